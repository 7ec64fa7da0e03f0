package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;

/** J6: a post's pictures full screen, as a feed image tap or the page's big-photo link opens them. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

	private static ImageItem image(String url) {
		ImageItem item = new ImageItem();
		item.setUrl(url);
		return item;
	}

	@Test
	public void picturesPageThroughFromTheTappedOne() {
		Activity from = Robolectric.setupActivity(Activity.class);
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		images.add(image("http://upload.example/pics/1_1024x1024.jpg"));
		images.add(image("http://upload.example/pics/2_1024x1024.jpg"));
		images.add(image("http://upload.example/pics/3_1024x1024.jpg"));
		// Index 1 is the second picture; the counter is one-based, so it reads "2 / 3".
		ImageShowActivity.startActivity(from, images, 1);
		Intent intent = shadowOf(from).getNextStartedActivity();

		ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
		TextView pageNo = (TextView) activity.findViewById(R.id.image_show_page_no);
		assertEquals("2 / 3", pageNo.getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.image_show_viewpager);
		// Changing the page updates the counter at once, so there is nothing to wait for.
		pager.setCurrentItem(2);
		assertEquals("3 / 3", pageNo.getText().toString());
	}

	@Test
	public void noPicturesShowsAnEmptyPager() {
		// An intent with no extras must not crash the page: it gives an empty pager, and the
		// counter stays visible.
		ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, new Intent()).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_show_page_no).getVisibility());
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.image_show_viewpager)).getAdapter().getCount());
	}
}
