/*
 * Shared constants and file helpers for the take-photo and crop flow. They include the Intent
 * extra keys read by CropPhotoActivity, the two photo-source codes, and the rule that files are
 * named <name>.jpg. getOutputMediaFileUri records the chosen directory and name in static fields
 * that getPhotoFileDir and getPhotoFileName read later, so it must be called first. getUriString
 * turns a file or content Uri into a filesystem path, and preCrop uses that path to derive a
 * sibling "_duplicate" Uri.
 */
package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CropPhotoUtils {
    public static String CROP_RECT_KEY = "crop_rect_key";
    public static final String IMAGE_URI = "image_uri";
    public static final String CROP_IMAGE_URI = "crop_image_uri";

    /**
     * Source codes passed under CROP_PHOTO_FROM. ClipImageLayout decodes from a file path only for
     * the take-photo code.
     */
    public static final int PHTOTO_REQUEST_TAKEPHOTO = 100;
    public static final int PHOTO_REQUEST_GALLERY = 200;
    public static final int PIC_REQUEST_CROP = 2;

    private static final int ONE_M = 1024 * 1024;
    private static final int ONE_K = 1024;
    // 最大尺寸2M
    private static final int MAX_AVATAR_SIZE = 2 * ONE_M;
    /**
     * Set by getOutputMediaFileUri and shared by every caller in the process.
     */
    public static String name;
    public static File dir;

    public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP_XCBD";
    public static final String CROP_PHOTO_DIR_PATH = "path";
    public static final String CROP_PHOTO_NAME = "name";
    public static final String CROP_PHOTO_FROM = "from";

    public static File getCropPhoto(File dir, String fileName) {
        // Returns null when the directory is null or not an existing directory; it is not created
        // here.
        if(dir != null && dir.isDirectory()) {
            return new File(dir.getPath() + File.separator + getCropPhotoFileName(fileName));
        }
        return null;
    }

    public static String getPhotoFileName() {
        if (name != null && !"".equals(name)) {
            return name + ".jpg";
        }
        return "photo.jpg";
    }

    public static File getPhotoFileDir() {
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        return null;
    }

    public static String getCropPhotoFileName(String name) {
        if (name != null && !"".equals(name)) {
            return name + ".jpg";
        }
        return "crop_photo.jpg";
    }

    /** Create a file Uri for saving an image */
    public static Uri getOutputMediaFileUri(File dir, String name) {
        // Stored before the file is built, so getPhotoFileName and getPhotoFileDir reflect this
        // call.
        CropPhotoUtils.dir = dir;
        CropPhotoUtils.name = name;
        return Uri.fromFile(getOutputMediaFile(dir, name));
    }

    /** Create a File for saving an image */
    public static File getOutputMediaFile(File mediaStorageDir, String fileName) {
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the directory cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                Log.e("CropPhotoUtils", "failed to create directory");
                return null;
            }
        }

        // Appends .jpg itself, matching getPhotoFileName for a non-empty name. For example, dir /x
        // and "me" give /x/me.jpg.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName + ".jpg");
        if (mediaFile != null && mediaFile.isFile()) {
            // A leftover file with the same name is deleted, so the next write starts fresh.
            mediaFile.delete();
        }

        return mediaFile;
    }

    public static String getUriString(Context context, Uri uri) {
        String pathString = null;
        if (uri != null) {
            String u = uri.toString();
            if (u.startsWith("file")) {
                pathString = u.substring(7, u.length());
            } else {
                Cursor cursor = context.getContentResolver().query(uri,null, null, null, null);
                // Any Uri not starting with "file" is queried, and the DATA column of the first
                // row is taken as the path.
                cursor.moveToFirst();
                // Reads the data column of the first row of the query.
                int col = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                pathString = cursor.getString(col);
            }
        }
        // Null when uri is null.
        return pathString;
    }

    public static Uri preCrop(Context context, Uri uri, String uriString) {
        if (uriString == null) {
            return getDuplicateUri(context, uri);
        } else {
            return getDuplicateUri(uri, uriString);
        }
    }

    private static Uri getDuplicateUri(Context context, Uri uri) {
        String uriString = getUriString(context, uri);
        return getDuplicateUri(uri, uriString);
    }

    private static Uri getDuplicateUri(Uri uri, String uriString) {
        // Every dot is replaced: /x/a.jpg becomes /x/a_duplicate.jpg, and /x/b.c/a.jpg becomes
        // /x/b_duplicate.c/a_duplicate.jpg. Only the Uri is built; no file is copied here.
        String duplicatePath = uriString.replace(".", "_duplicate.");
        // The EXIF step runs on the source path, not on the duplicate.
        rotateImage(uriString);
        return Uri.fromFile(new File(duplicatePath));
    }

    public static void rotateImage(String filepath) {
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the 90, 180 and 270 rotations lead to a write. The value read is written back
            // and the attributes saved.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270){
                String s = String.valueOf(orientation);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, s);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            // Read or save errors are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

}
