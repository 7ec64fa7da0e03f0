package cn.com.velbetia.android.browser.learndrivecar.buyCar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.velbetia.android.browser.R;

/**
 * 购车流程：按步骤列出
 */
public class buyingProcessActivity extends Activity {
	/**
	 * The array order is the order shown in the list.
	 */
	private static final String[] STEPS = {"选车", "询价", "试驾", "签约付款", "验车提车", "上牌"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_process);
		ListView listView = (ListView) findViewById(R.id.lv_buying_process);
		// With this ArrayAdapter constructor, buying_process_item must have a TextView as its root
		// view.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.buying_process_item, STEPS));
	}
}
