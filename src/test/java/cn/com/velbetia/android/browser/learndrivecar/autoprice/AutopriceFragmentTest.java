package cn.com.velbetia.android.browser.learndrivecar.autoprice;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarserialList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.CarSelectorActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelSummarizeActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.CarseriesSummarizeActivity;
import cn.com.velbetia.android.browser.learndrivecar.buyCar.CarLoanWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.buyCar.buyingProcessActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.InitUtils;
import stubserver.StubServer;

/** J1: the 车价 tab: brands A-Z (brand.config, shipped in the assets until the preload has fetched it), a brand's series in sale, a series opens. */
@RunWith(RobolectricTestRunner.class)
public class AutopriceFragmentTest {
	/**
	 * Started only by the tests that need it; the others run with the server down.
	 */
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** The 车价 tab as the main screen holds it: AutopriceFragment in a FragmentActivity. */
	private FragmentActivity openCarPriceTab() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AutopriceFragment()).commit();
		// Runs the committed transaction so the fragment's views exist before the test looks them
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void brandOpensItsSeriesInSaleAndASeriesOpensItsPage() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// 第一次打开：预加载还没下载 brand.config，品牌表是安装包里带的那份
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "brand.config").exists());
		FragmentActivity activity = openCarPriceTab();
		final ListView brands = (ListView) activity.findViewById(R.id.brand_pinnedheaderlistview);
		// Waits until rows beyond the headers exist; the first brand sits at the header count, so
		// header + 4 is the fifth brand.
		assertTrue(await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > brands.getHeaderViewsCount()));
		int header = brands.getHeaderViewsCount();
		assertEquals("奥迪", ((BrandItem) brands.getAdapter().getItem(header)).getName());
		assertEquals("大众", ((BrandItem) brands.getAdapter().getItem(header + 4)).getName());

		// 大众：在售（sellStatus 3、4）的车系，按厂商分组；全是停售车系的厂商不出现
		brands.performItemClick(brands, header + 4, 0);
		final ListView serials = (ListView) activity.findViewById(R.id.car_serial_pinnedheaderlistview);
		assertTrue(await(() -> serials.getAdapter() != null && serials.getAdapter().getCount() > 0));
		ListAdapter adapter = serials.getAdapter();
		// Five rows in all; rows 0, 2 and 4 are checked by name, and row 3 is opened below.
		assertEquals(5, adapter.getCount());
		assertEquals("速腾", ((CarserialList.CarSerialItem) adapter.getItem(0)).getName());
		assertEquals("捷达", ((CarserialList.CarSerialItem) adapter.getItem(2)).getName());
		assertEquals("帕萨特", ((CarserialList.CarSerialItem) adapter.getItem(4)).getName());

		// getItem(0) is already a series, so this list's positions need no header offset; row 3 is
		// 朗逸, id 111.
		serials.performItemClick(serials, 3, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarseriesSummarizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("111", next.getStringExtra("carSerialId"));
		assertEquals("朗逸", next.getStringExtra("carSerialName"));
	}

	/** Tapping the tools header above the brands (no brand there) opens nothing and keeps the tab. */
	@Test
	public void tappingTheBrandListsHeaderOpensNothing() throws Exception {
		// No server is started: the brand list fills from the assets copy alone, and position 0 is
		// the header row.
		FragmentActivity activity = openCarPriceTab();
		final ListView brands = (ListView) activity.findViewById(R.id.brand_pinnedheaderlistview);
		assertTrue(await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > brands.getHeaderViewsCount()));
		brands.performItemClick(brands, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** J8: the 优惠 tab lists the discounted models of the current city (广州); a model opens its page. */
	@Test
	public void discountTabListsTheCitysModelsAndOpensAModel() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		FragmentActivity activity = openCarPriceTab();
		activity.findViewById(R.id.pcauto_choice_discount).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		// Counts the wrapped adapter, so header and footer rows are left out; two models are
		// expected for 广州.
		final Callable<Integer> count = () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
		assertTrue(await(() -> count.call() > 0));
		assertEquals(2, (int) count.call());

		// Position header count is the first model row; a null convertView makes a fresh row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("速腾 2016款 1.4TSI 自动舒适型", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
		assertEquals("¥13.98万起", ((TextView) row.findViewById(R.id.discountPriceTV)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.dealerNumTv)).getText().toString());
		row.findViewById(R.id.itemLayout).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarModelSummarizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("carModelId"));

		// 选择车型：打开品牌/车系/车型选择页（模式 5）
		activity.findViewById(R.id.select_car_model_layout).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarSelectorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("mode", -1));
	}

	/** J8: with the server down the 优惠 tab shows its error view, which reloads the list when tapped. */
	@Test
	public void discountTabFailsThenReloadsOnTap() throws Exception {
		// The server is down here, so the load fails and the error view shows.
		FragmentActivity activity = openCarPriceTab();
		activity.findViewById(R.id.pcauto_choice_discount).performClick();
		final View error = activity.findViewById(R.id.exception_view);
		assertTrue(await(() -> error.getVisibility() == View.VISIBLE));

		// Started only after the failure, so the reload from the tap reaches it; the list then
		// holds the same two models.
		server = StubServer.start(Paths.get("stubs/server/data"));
		error.performClick();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		assertTrue(await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** J9: the selector (mode 5) picks 大众 → 速腾 → a model; the 优惠 tab then lists only that model. */
	@Test
	public void selectorPicksAModelForTheDiscountTab() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// Waits for the preload to write a non-empty brand.config before the tab opens.
		InitUtils.preload(RuntimeEnvironment.getApplication());
		final File brandConfig = new File(RuntimeEnvironment.getApplication().getFilesDir(), "brand.config");
		assertTrue(await(() -> brandConfig.length() > 0));
		FragmentActivity activity = openCarPriceTab();
		activity.findViewById(R.id.pcauto_choice_discount).performClick();
		activity.findViewById(R.id.select_car_model_layout).performClick();
		// Built from the intent the tab started, so the selector gets its extras, mode 5 included.
		FragmentActivity selector = Robolectric.buildActivity(CarSelectorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

		final ListView brands = (ListView) selector.findViewById(R.id.brand_pinnedheaderlistview);
		// More than five rows must exist, as 大众 sits at header + 5 here, one further on than in
		// the tab's own list.
		assertTrue(await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 5));
		int at = brands.getHeaderViewsCount() + 5; // after 全部品牌 and four brands
		assertEquals("大众", ((BrandItem) brands.getAdapter().getItem(at)).getName());
		brands.performItemClick(brands, at, 0);
		final ListView serials = (ListView) selector.findViewById(R.id.car_serial_pinnedheaderlistview);
		assertTrue(await(() -> serials.getAdapter() != null && serials.getAdapter().getCount() > 1));
		serials.performItemClick(serials, 1, 0); // 速腾, after the leading row
		final ListView models = (ListView) selector.findViewById(R.id.car_model_pinnedheaderlistview);
		assertTrue(await(() -> models.getAdapter() != null && models.getAdapter().getCount() > 1));
		models.performItemClick(models, 1, 0); // the first model, after 全部车型
		assertTrue(selector.isFinishing());

		// The label shows the model without the series name; the list row below puts 速腾 in front.
		assertEquals("2016款 1.4TSI 自动舒适型", ((TextView) activity.findViewById(R.id.select_car_model)).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		// The list now holds only the chosen model.
		assertTrue(await(() -> list.getVisibility() == View.VISIBLE && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("速腾 2016款 1.4TSI 自动舒适型", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
	}

	/** J13: the 选车 header's links: buying process, car news, car loan page, a buying-tip article. */
	@Test
	public void headerLinksOpenTheirPages() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		FragmentActivity activity = openCarPriceTab();
		activity.findViewById(R.id.hotsale_ll).performClick();
		assertEquals(buyingProcessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.carnews_ll).performClick();
		assertEquals(CarNewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.carloan_ll).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarLoanWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://loan.example", next.getStringExtra("htmlUrl"));
		CarLoanWebViewActivity loan = Robolectric.buildActivity(CarLoanWebViewActivity.class, next).setup().get();
		// The loan page's WebView is taken as the first child of the content view.
		WebView page = (WebView) ((ViewGroup) loan.findViewById(android.R.id.content)).getChildAt(0);
		// Reads the WebView's last loaded address back to check the page it got.
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<h1>汽车贷款</h1>"));
		activity.findViewById(R.id.buy_news_btn1).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
		// Read as an int extra; 0 would mean it was missing.
		assertEquals(7576304, next.getIntExtra("articleId", 0));
		assertEquals("4S店销售伎俩多", next.getStringExtra("title"));
	}
}
