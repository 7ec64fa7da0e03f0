// Stand-in for the app framework's CacheManager (cn.com.pcgroup.android.framework.cache), written
// from the app's calls: where the app's cache folders are. userAvatar is the folder of the user's
// avatar pictures (e.g. the cropped "crop_avatar.jpg"); the Application sets it, to the folder it
// also keeps in Env.userAvatar. Null before that.
package cn.com.pcgroup.android.framework.cache;

import java.io.File;

public class CacheManager {
    public static File userAvatar;
}
