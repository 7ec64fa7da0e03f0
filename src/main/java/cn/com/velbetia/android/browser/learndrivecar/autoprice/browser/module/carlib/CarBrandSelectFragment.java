/*
 * Brand picker screen built on CarLibFragment. It takes a mode from its arguments, loads the brand
 * list from a local file and hands the chosen brand back over the event bus. getBrandLists reads
 * and parses the file through a callback. It then builds a flat brand list and an ordered map of
 * section key to brands, puts an all-brands entry first, and installs a CarBrandListAdapter in the
 * given mode. A tap posts the brand at that position and closes the activity.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.Brand;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandItem;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.BrandList;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.utils.AsyncResonseHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.InternalStorageUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 汽车品牌选择界面
 */
public class CarBrandSelectFragment extends CarLibFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The mode becomes the adapter's option, which decides the alphabet bar labels and
			// whether header views are offset.
			option = getArguments().getInt("mode");
		}
		// have not my car libraryMark
		needMark = false;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	protected void excuteBrandItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
		// position indexes the flat brands list directly, and that list is built in the same order
		// as the map. An out-of-range tap posts nothing.
		if (brands != null && position < brands.size()) {
			BrandItem brandItem = brands.get(position);
			if (brandItem != null) {
				BusProvider.getEventBusInstance().post(brandItem);
			}
		}
		// The activity finishes whether or not a brand was posted.
		mActivity.finish();
	}

	/*
	 * 异步读取本地品牌配置并填充列表
	 */
	@Override
	protected void getBrandLists(){
		InternalStorageUtils.asynReadInternalFile(mActivity, "brand.config", new AsyncResonseHandler(){
            @Override
            protected void onSuccess(final String content) {
                super.onSuccess(content);

                    Gson gson = new Gson();
                    // The file content is JSON for a Brand whose sections each carry an index key
                    // and a brand list.
                    Brand brand = gson.fromJson(content,
                        	new TypeToken<Brand>() {}.getType());
                    List<BrandList> brandList = brand.getSections();
                    brands = new ArrayList<BrandItem>();
                    brandMpas = new LinkedHashMap<String, List<BrandItem>>();

                    // 添加全部品牌
                    List<BrandItem> allBrand = new ArrayList<BrandItem>();
                    // This added item, named with the all-brands string, is the first entry in
                    // both structures, so it appears at position 0 under its own section.
                    BrandItem hotSale = new BrandItem();
                    if(mActivity!=null){
                    	hotSale.setName(mActivity.getString(R.string.all_brand));
                    }
                    else{
                    	hotSale.setName("全部品牌");
                    }
                    hotSale.setLogoResource(R.drawable.auto_all_brand_icon);
                    allBrand.add(hotSale);
                    // The map key equals the item name, so the adapter's all-brands name check
                    // matches this row.
                    brandMpas.put(mActivity.getString(R.string.all_brand), allBrand);
                    brands.addAll(allBrand);

                    for (int i = 0; i < brandList.size(); i++) {
                        List<BrandItem> bandItems = brandList.get(i).getBrands();
                        brands.addAll(bandItems);
                        // LinkedHashMap keeps the sections in file order, and the flat list
                        // follows the same order.
                        brandMpas.put(brandList.get(i).getIndex(), bandItems);
                    }
                carBrandProgress.setVisibility(View.GONE);
                // The adapter is built only once the data exists, and it also serves as the list's
                // scroll listener.
                brandListAdapter =  new CarBrandListAdapter<BrandItem>(mActivity, brandMpas, brandListView, alphabetListView, option);
                brandListView.setOnScrollListener(brandListAdapter);
                brandListView.setAdapter(brandListAdapter);
            }
		});
	}
}
