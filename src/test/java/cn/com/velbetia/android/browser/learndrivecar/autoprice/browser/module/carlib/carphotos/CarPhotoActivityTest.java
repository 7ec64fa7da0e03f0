package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import stubserver.StubServer;

/** J6: a series' photos (first angle, any colour, any model); a photo opens the full-screen viewer, which saves it to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class CarPhotoActivityTest {
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void seriesPhotosOpenTheViewerAtThePhotoTapped() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPhotoActivity.class);
		intent.putExtra("fromType", 0);
		intent.putExtra("carSeriesId", "101");
		intent.putExtra("carModelId", "");
		intent.putExtra("carTitle", "速腾");
		CarPhotoActivity activity = Robolectric.buildActivity(CarPhotoActivity.class, intent).setup().get();
		ListView grid = (ListView) activity.findViewById(R.id.car_photo_gridview);
		CarPhotosGridViewAdapter adapter = (CarPhotosGridViewAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		// Photos arrive asynchronously. Wait for the first row before counting.
		await(() -> adapter.getCount() >= 1);
		// 外观（第一个角度）下三款车型各一张：三张一行
		assertEquals(1, adapter.getCount());

		// Each adapter row holds up to three photos, so one row means three photos.
		View row = adapter.getView(0, null, grid);
		// image2 is the second cell of row 0, so the viewer must open at position 1.
		row.findViewById(R.id.car_photos_gridview_item_image2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), next.getComponent().getClassName());
		// pos is 0-based while the counter shows 1-based, so pos 1 displays as "2/3".
		assertEquals(1, next.getIntExtra("pos", -1));
		assertEquals("101", next.getStringExtra("seriesId"));
		ArrayList<String> urls = next.getStringArrayListExtra("images");
		// The viewer receives every photo of the grid, not just the one tapped, so it can page
		// through all three.
		assertEquals(3, urls.size());
		assertEquals(3, next.getIntExtra("total", -1));

		// 大图页：点中的那张，保存进相册
		ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.images_page);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", ((TextView) viewer.findViewById(R.id.image_show_current_nums)).getText().toString());
		// The pager must have created its pages before the save button can find the current photo.
		assertTrue(pager.getChildCount() > 0);
		// the gallery's first new picture (content://media/external/images/media/1) is written here
		ShadowContentResolver gallery = shadowOf(viewer.getContentResolver());
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		// The stream has to be registered before the click, or the saved bytes have nowhere to go
		// and the size check fails.
		gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
		viewer.findViewById(R.id.image_show_download).performClick();
		// Saving runs off the click, so wait for its toast before checking the result.
		assertTrue(await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
		// The save must first insert a row into the external images table, and only then write the
		// bytes.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
		assertTrue(picture.size() > 0);
	}

	/** With the server down the page stops its spinner and shows the network error (tap to retry). */
	@Test
	public void serverDownShowsTheErrorInsteadOfASpinner() throws Exception {
		// No server is started, so every request fails.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPhotoActivity.class);
		intent.putExtra("fromType", 0);
		intent.putExtra("carSeriesId", "101");
		intent.putExtra("carModelId", "");
		CarPhotoActivity activity = Robolectric.buildActivity(CarPhotoActivity.class, intent).setup().get();
		View error = activity.findViewById(R.id.exception_view);
		// On failure the error view shows and the spinner is hidden. The page must not keep
		// loading forever.
		assertTrue(await(() -> error.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, activity.findViewById(R.id.app_progressbar).getVisibility());
	}
}
