package cn.com.velbetia.android.browser.learndrivecar.credit.good;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.RecordConversionModel;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J31: my exchange records. */
@RunWith(RobolectricTestRunner.class)
public class RecordConversionActicityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void myExchangeRecordsAreListed() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordConversionActicity.class);
		intent.putExtra("accountId", "1001");
		RecordConversionActicity activity = Robolectric.buildActivity(RecordConversionActicity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.record_listview);
		assertTrue(ForumTesting.await(() -> {
			ListAdapter a = list.getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				Object item = a.getItem(i);
				if (item instanceof RecordConversionModel.Record && "车载手机支架".equals(((RecordConversionModel.Record) item).getName())) return true;
			}
			return false;
		}));
	}
}
