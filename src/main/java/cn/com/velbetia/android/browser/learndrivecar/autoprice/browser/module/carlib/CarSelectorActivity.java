/*
 * Hosts the car selection screen: it reads a mode and title from its intent, places a brand-select
 * fragment for BRAND_SECLECT and a model-select fragment otherwise, and forwards both values as
 * fragment arguments. Back presses go first to the model fragment's back(), so open layers close
 * before the activity exits.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;

import com.imofan.android.basic.Mofang;

public class CarSelectorActivity extends CustomActionBarActivity {

   private int option;
   private String title;
   private Button leftButton;

   /**
    * 标题
    */
   protected TextView titleTextView;

   /**
    * 车型回退监听
    */
   private CarModelBackListener carModelBackListener;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.auto_car_mode_select_activity);
      this.initActionBar();

      if (getIntent() != null) {
         Bundle bundle = getIntent().getExtras();
         if (bundle != null) {
            // With no extras, option stays 0, which is CAR_MODEL, and a missing key also reads as
            // 0.
            option = bundle.getInt(CarSelctet.MODE);
            title = bundle.getString(CarSelctet.Title);
            if (option > -1) {
            }
         }
      }

      Fragment fragment;


      if (option == CarSelctet.BRAND_SECLECT) {
         fragment = new CarBrandSelectFragment();
         carModelBackListener = null;
      } else {
         fragment = new CarModelSelectFragment();
         // Only the model fragment gets back-press handling; brand selection keeps the default
         // behavior.
         carModelBackListener = (CarModelSelectFragment) fragment;
      }
      Bundle arguments = new Bundle();
      arguments.putInt(CarSelctet.MODE, option);
      arguments.putString(CarSelctet.Title, title);
      fragment.setArguments(arguments);

      FragmentManager fragmentManager = getSupportFragmentManager();

      FragmentTransaction fragmentTransaction = fragmentManager
              .beginTransaction();

      fragmentTransaction.replace(R.id.container_fragment, fragment);

      fragmentTransaction.commit();
   }

   /**
    * 初始化标题栏
    */
   private void initActionBar() {
      leftButton = (Button) findViewById(R.id.actionLeftIV);
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View arg0) {
            onBackPressed();
         }
      });
      titleTextView = (TextView) findViewById(R.id.titleTV);
      // The title text is fixed here; the title from the intent is only passed on to the fragment.
      titleTextView.setText("选择车型");
   }

   /**
    * 回退功能
    */
   @Override
   public void onBackPressed() {
      // For example, with the model layer open, back() closes it and returns false, so the
      // activity stays; a later press with no layer open returns true and exits.
      if (carModelBackListener != null && carModelBackListener.back()) {
         super.onBackPressed();
      } else if (carModelBackListener == null) {
         super.onBackPressed();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Each resume is paired with the pause call below for the imported tracking library, under a
      // fixed page label.
      Mofang.onResume(this, "选择车系");
   }

   @Override
   protected void onPause() {
      super.onPause();
      Mofang.onPause(this);

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * 车型回退接口监听
    */
   public interface CarModelBackListener {
      /**
       * Returns true when the caller may carry on with default back handling.
       */
      public boolean back();
   }

}
