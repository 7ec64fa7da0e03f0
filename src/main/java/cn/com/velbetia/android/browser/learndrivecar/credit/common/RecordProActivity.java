/*
 * Runs one screen in two modes, chosen by the "duiOrLing" extra: redeeming a credit-mall gift for
 * points (DUIHUAN) or claiming a won prize (LINGJIANG). In redeem mode init loads the gift detail
 * and then the user's score. It resets a quantity stepper that keeps count, tempScore, maxCount
 * and curNum consistent, and showPage enables or disables the submit button. Both modes share a
 * contact form (region, address, name, phone, postcode). getStrs copies that form into the
 * name/phone/address/no/diqu fields, faultView and isAllReady validate them, and deleteSelectCity
 * saves them to preferences so they survive a trip to the city picker. A redeem submit goes
 * through a ConvertDialog confirmation whose buttons come back through onClick, while a prize
 * claim posts straight away. Server outcomes of a redemption end in showConvertResult, whose tip
 * dialog answers through onContentOneClick.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.CreditProDetailModel;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.good.RecordConversionSuccessActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.price.PriceListActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SelectCityActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.ScrollViewEditView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.ContentOneButtonDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.ConvertDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *   兑换、领奖
 */
public class RecordProActivity extends BaseActivity implements ConvertDialog.ConverDialogListener, ContentOneButtonDialog.ContentOneDialogListener, View.OnLayoutChangeListener {
      /***
       * 0、兑换
       * 1、领奖
       */
      public static final  int DUIHUAN=0;
      public static final  int LINGJIANG=1;

      private ImageView iv_pro_img;
      private TextView tv_proname;
      private TextView tv_score;
      private TextView tv_shengyu;
      private TextView tv_duihuan;
      private CustomException loadView;
      private EditText et_address;
      private EditText et_no;
      private EditText et_phone;
      private EditText et_name;
      private TextView tv_diqu;
      private View view_lines;
      private ImageView common_back_btn;
      private TextView common_tv_title;

      private ImageView iv_add;
      private ImageView iv_sub;
      private TextView tv_count;
      private TextView tv_count_tip;

      private ScrollView scrollViewParent;
      private ScrollViewEditView scrollviewEdit;

      private LinearLayout ll_price;
      private ImageView common_back_btn_price;
      private TextView common_tv_title_price;
      private TextView tv_price_tip;

      private RelativeLayout ll_top;
      private LinearLayout ll_record;

      private RelativeLayout re_count;
      private RelativeLayout re_select_city;
      private RelativeLayout re_bottom;


      /**
       * Mode switch compared in every switch of this class. init overwrites it from the
       * "duiOrLing" extra, and Bundle.getInt yields 0, which is DUIHUAN, when that extra is
       * absent.
       */
      private int duiOrLing=DUIHUAN;
      /**
       * Sent as giftId when redeeming and as awardLogId when claiming a prize. init overwrites it
       * from the "proId" extra.
       */
      private String proId="1";
      /**
       * Quantity currently chosen. The stepper listeners keep it at 1 or more and no higher than
       * maxCount, curNum or what tempScore can pay for.
       */
      private int count=1;
      /**
       * Per-user redemption limit, taken from the gift detail's limitNum. A value of 1 locks the
       * add button in requestData and reload.
       */
      private int maxCount=1;
      /**
       * Stock left, taken from the gift detail's curNum. showConvertResult also sets it from the
       * conversion reply before the detail is reloaded.
       */
      private int curNum=0;
      /**
       * Score passed in through the "UserScore" extra. reload uses it to rebuild tempScore each
       * time the stepper is reset.
       */
      private int constantScore=0;
      //当前拥有的分数
      private int tempScore=0;
      //本次兑换扣除的分数
      private int currentConvertScore=0;
      /**
       * Set by checkLogin. Every request method sends nothing unless it is true.
       */
      boolean isLogin;
      /**
       * Quantity text last sent as "num" by convertGift.
       */
      private String convertCount="1";

      /**
       * Each of the four contact values lives in its own preference file under its own key. These
       * names are paired with the keys below in readSelectCity and deleteSelectCity.
       */
      private String info_name_prefence="info_name_prefence";
      private String info_phone_prefence="info_phone_prefence";
      private String info_address_prefence="info_address_prefence";
      private String info_no_prefence="info_no_prefence";

      private String info_name_key="info_name_key";
      private String info_phone_key="info_phone_key";
      private String info_address_key="info_address_key";
      private String info_no_key="info_no_key";

      /**
       * Reassigned for both confirmation types, so cancel and dismiss calls always act on the most
       * recently built dialog.
       */
      private ConvertDialog convertDialog;
      private ContentOneButtonDialog contentOneButtonDialog;
      /**
       * onBackPressed uses index 0 in redeem mode and index 2 in prize mode. The redeem
       * confirmation text is built at submit time from currentConvertScore instead.
       */
      private String[] strTexts={"商品还未兑换成功，确认放弃填写？","兑换成功将扣除500学分\n确定兑换吗？","商品还未领取成功，确认放弃填写？"};
      private String[] btnTexts={"放弃","兑换"};
      //弹框类型：1 放弃填写确认，2 兑换确认
      private int[] types={1,2};

      /**
       * Starts as the "model" extra and is replaced by a freshly parsed object when the gift
       * detail request succeeds. Its gold value prices each quantity step.
       */
      private CreditProDetailModel model;
      /**
       * This field and the four below hold a snapshot of the form. They are refreshed only by
       * getStrs and the city-row click, and both the validation and the request bodies read them.
       */
      private String name;
      private String phone;
      private String address;
      private String no;
      private String diqu;

      private Account account;

      /**
       * Region name read from the "last_scancity" preference file on every resume.
       */
      private String selectCityName="";
      private View activityRootView;
      private int screenHeight=0;   //屏幕高度
      /**
       * Meant to be one third of the screen height once initInput runs. onLayoutChange compares
       * bottom-edge jumps against it.
       */
      private int keyHeight = 0;    //软件盘弹起后所占高度阀值
      private int srcHeight=0;

      /**
       * Name of the calling screen, from the "whereIn" extra. postPersonInfo matches it against
       * "PriceListActivity" and "CreditDrawActivity" to decide where to go after a successful
       * claim.
       */
      private String whereIn;          //从哪个页面来的
      private String awardName;

    @Override
    protected void loadViewLayout() {
        // One layout serves both modes, and initVisileAndVisible hides the sections that belong to
        // the other mode.
        setContentView(R.layout.for_good_layout);
    }

    @Override
    protected void findViewById() {
        // Each cast must match the widget type declared in for_good_layout, or a
        // ClassCastException is thrown while the screen is being built.
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        iv_pro_img= (ImageView) findViewById(R.id.iv_pro_img);
        tv_proname= (TextView) findViewById(R.id.tv_proname);
        tv_score= (TextView) findViewById(R.id.tv_score);
        tv_shengyu= (TextView) findViewById(R.id.tv_shengyu);
        tv_duihuan= (TextView) findViewById(R.id.tv_duihuan);
        loadView= (CustomException) findViewById(R.id.load_view);
        et_address= (EditText) findViewById(R.id.et_address);
        et_no= (EditText) findViewById(R.id.et_no);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_name= (EditText) findViewById(R.id.et_name);
        tv_diqu= (TextView) findViewById(R.id.tv_diqu);
        view_lines=findViewById(R.id.view_lines);
        iv_add= (ImageView) findViewById(R.id.iv_add);
        iv_sub= (ImageView) findViewById(R.id.iv_sub);
        tv_count= (TextView) findViewById(R.id.tv_count);
        tv_count_tip= (TextView) findViewById(R.id.tv_count_tip);
        scrollViewParent= (ScrollView) findViewById(R.id.scrollview);
        scrollviewEdit= (ScrollViewEditView) findViewById(R.id.scrollviewEdit);

        ll_price= (LinearLayout) findViewById(R.id.ll_price);
        common_back_btn_price= (ImageView) findViewById(R.id.common_back_btn_price);
        common_tv_title_price= (TextView) findViewById(R.id.common_tv_title_price);
        tv_price_tip= (TextView) findViewById(R.id.tv_price_tip);

        ll_top= (RelativeLayout) findViewById(R.id.ll_top);
        ll_record= (LinearLayout) findViewById(R.id.ll_record);

        re_count= (RelativeLayout) findViewById(R.id.re_count);
        re_select_city= (RelativeLayout) findViewById(R.id.re_select_city);
        re_bottom= (RelativeLayout) findViewById(R.id.re_bottom);
        activityRootView= (RelativeLayout) findViewById(R.id.activityRootView);

    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //商品数量减小
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button never goes below 1. Each step gives one unit of gold back: with
                // gold 500, tempScore 1000 and count 2, the result is count 1 and tempScore 1500.
                if(count>1){
                    count--;
                    tv_count.setText(""+count);
                    ivCountState();
                    tempScore=tempScore+model.getGold();
                }
            }
        });

        //商品数量增加
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments first and rolls back on any refusal, checking the per-user limit,
                // then stock, then points. Example: maxCount 3, curNum 2, count 2 makes count 3,
                // which passes the limit check but fails the stock check, so the stock toast shows
                // and count returns to 2.
                count++;
                if(count>maxCount){
                    ToastUtils.show(RecordProActivity.this, "已达到兑换上限");
                    count--;
                }else if(count>curNum){
                    ToastUtils.show(RecordProActivity.this,"兑换数量不能大于库存量");
                    count--;
                }else{
                    // tempScore is what is left after paying for the current quantity, so one more
                    // unit needs at least gold left. With tempScore 400 and gold 500 the points
                    // toast shows and count is rolled back.
                    if(tempScore>=model.getGold()){
                        iv_add.setEnabled(true);
                        tempScore=tempScore-model.getGold();
                        tv_count.setText(""+count);
                        ivCountState();
                    }else{
                        ToastUtils.show(RecordProActivity.this,"学分不足");
                        count--;
                    }
                }
            }
        });

        //城市选择
        re_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is copied and saved before leaving because onResume calls
                // readSelectCity, which rewrites every field from preferences on return; without
                // this, unsaved typing would be lost.
                diqu=tv_diqu.getText().toString().trim();
                address=et_address.getText().toString().trim();
                name=et_name.getText().toString().trim();
                phone=et_phone.getText().toString().trim();
                no=et_no.getText().toString().trim();
                deleteSelectCity();
                Intent intent=new Intent(RecordProActivity.this,SelectCityActivity.class);
                // The picker is asked not to continue to school selection. On return,
                // readSelectCity takes the region from the "last_scancity" preference.
                intent.putExtra("isNeedToSelectSchool",0);
                startActivity(intent);
            }
        });

        // A view keeps only its last click listener, so this is what the header back button runs:
        // onBackPressed and its abandon prompt.
        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        common_back_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAllReady refreshes the snapshot fields through getStrs before faultView reads
                // them below. Calling faultView first would validate stale values.
                boolean isAllReady=isAllReady();
                switch (duiOrLing){
                    case DUIHUAN:
                        String str=faultView();
                        if(str!=null){
                            ToastUtils.show(RecordProActivity.this,str);
                            return;
                        }
                        if(!isAllReady){
                            ToastUtils.show(RecordProActivity.this,"请填写完整信息");
                            return;
                        }
                        Mofang.onEvent(RecordProActivity.this, "mall", "马上兑换");
                        // The price is read from the displayed count. With gold 500 and count 3
                        // the dialog asks to deduct 1500 points, and confirming it reaches onClick
                        // with type 2.
                        int count=0;
                        if(tv_count.getText()!=null){
                            count=Integer.parseInt(tv_count.getText().toString());
                        }
                        currentConvertScore=model.getGold()*count;
                        convertDialog = new ConvertDialog(RecordProActivity.this,"兑换成功将扣除"+currentConvertScore+"学分\n确定兑换吗?",RecordProActivity.this,types[1]);
                        if(convertDialog!=null&&!convertDialog.isShowing()){
                            convertDialog.show();
                        }
                        break;
                    case LINGJIANG:
                        // A prize claim passes the same two checks as a redemption, but posts with
                        // no confirmation dialog.
                        CountUtils.incCounterAsyn(RecordProActivity.this, Config.queren_lingjiang);
                        str=faultView();
                        if(str!=null){
                            ToastUtils.show(RecordProActivity.this,str);
                            return;
                        }
                        if(!isAllReady){
                            ToastUtils.show(RecordProActivity.this,"请填写完整信息");
                            return;
                        }
                        postPersonInfo();
                }
            }
        });
    }

    private void ivCountState(){
        // At quantity 1 only the minus button is greyed out and disabled. Any higher quantity
        // enables both buttons; the add button's limits are enforced by its listener, not by its
        // enabled state.
        if(count==1){
            iv_sub.setBackgroundResource(R.mipmap.gray_sub);
            iv_sub.setEnabled(false);
            iv_add.setEnabled(true);
            iv_add.setBackgroundResource(R.mipmap.blue_add);
        }else{
            iv_sub.setBackgroundResource(R.mipmap.blue_sub);
            iv_add.setBackgroundResource(R.mipmap.blue_add);
            iv_sub.setEnabled(true);
            iv_add.setEnabled(true);
        }
    }
    /***
     * 设置父ScrollView在editview滑动时失效
     */
    private void setParentScrollView(){
        scrollviewEdit.setParent_scrollview(scrollViewParent);
    }

    @Override
    protected void init() {
        // Must run before requestData, which reads isLogin and uses the account set here.
        checkLogin();
        setParentScrollView();
        Bundle bundle=getIntent().getExtras();
        duiOrLing=bundle.getInt("duiOrLing");
        awardName=bundle.getString("awardName");
        if(bundle!=null){
            whereIn=bundle.getString("whereIn");
        }
        // Visibility is settled before the mode switch. Redeem mode writes its title to
        // common_tv_title and prize mode to common_tv_title_price, because each mode shows a
        // different header.
        initVisileAndVisible();
        proId=bundle.getString("proId");
        loadView.setVisibility(View.GONE);
        switch (duiOrLing){
            case DUIHUAN:
                CountUtils.incCounterAsyn(this,Config.duihuan);
                common_tv_title.setText("兑换商品");
                // The starting score comes from the caller. It seeds both tempScore and
                // constantScore before requestData runs reload.
                tempScore=bundle.getInt("UserScore");
                constantScore=tempScore;
                model= (CreditProDetailModel) bundle.getSerializable("model");
                requestData();
                // Registered with ActivityManagerUtils only in redeem mode, matching the
                // redeem-only finishActivity call in onDestroy.
                ActivityManagerUtils.addActivity(this);
                break;
            case LINGJIANG:
                CountUtils.incCounterAsyn(this,Config.lingjiang);
                tv_duihuan.setText("确认领奖");
                common_tv_title_price.setText("领奖");
                tv_price_tip.setText("恭喜您，中得了"+awardName+"一个");
               break;
        }
    }

    /***
     * 自动设置商品数量和减小按钮不可用
     */
    private void reload(){
        // Resets the stepper to one unit and charges it at once: tempScore = constantScore − gold,
        // so constantScore 2000 and gold 500 give 1500. A limit of 1 also greys out and disables
        // the add button.
        iv_sub.setEnabled(false);
        iv_sub.setBackgroundResource(R.mipmap.gray_sub);
        tv_count.setText("1");
        tempScore=constantScore;
        tempScore=tempScore-model.getGold();
        count=1;
        if(maxCount==1){
            tv_count_tip.setText("此商品只能兑换一份");
            iv_add.setBackgroundResource(R.mipmap.gray_add);
            iv_add.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the region picked in SelectCityActivity and any saved contact
        // values appear as soon as the screen returns.
        readSelectCity();
        activityRootView.addOnLayoutChangeListener(this);
        // The analytics page name depends on the mode and pairs with Mofang.onPause in onPause.
        switch (duiOrLing){
            case DUIHUAN:
                Mofang.onResume(this, "兑换商品");
                break;
            case LINGJIANG:
                Mofang.onResume(this, "领奖");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open confirmation so its window does not outlive the activity.
        if(convertDialog!=null&&convertDialog.isShowing()){
            convertDialog.dismiss();
        }
        switch (duiOrLing){
            case DUIHUAN:
                ActivityManagerUtils.finishActivity(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when every field is empty, with the region placeholder counting as
        // empty. Otherwise a type 1 dialog asks for confirmation, and its confirm button saves the
        // form and finishes in onClick.
        boolean isLessOneHave=isLessOneHave();
        if(isLessOneHave){
            finish();
        }else{
            String btnText="";
            switch (duiOrLing){
                case DUIHUAN:
                    btnText=strTexts[0];
                    break;
                case LINGJIANG:
                    btnText=strTexts[2];
                    break;
            }
            convertDialog = new ConvertDialog(this,btnText,this,types[0]);
            if(convertDialog!=null&&!convertDialog.isShowing()){
                convertDialog.show();
            }
        }
    }

    /***
     * 根据类型控制图标显示与隐藏
     */
    private void initVisileAndVisible(){
        switch (duiOrLing){
            case DUIHUAN:
                ll_price.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                ll_record.setVisibility(View.VISIBLE);

                tv_price_tip.setVisibility(View.GONE);

                re_count.setVisibility(View.VISIBLE);
                view_lines.setVisibility(View.GONE);
                break;
            case LINGJIANG:
                ll_top.setVisibility(View.GONE);
                ll_record.setVisibility(View.GONE);
                re_count.setVisibility(View.GONE);

                ll_price.setVisibility(View.VISIBLE);
                tv_price_tip.setVisibility(View.VISIBLE);
                view_lines.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initInput(){
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight/3;
    }

    /***
     * 获取所选城市
     */
    private void readSelectCity(){
        // Falls back to "" when nothing is stored. An empty value shows the grey "请选择"
        // placeholder, which the form checks treat as no region.
        selectCityName= PreferencesUtils.getPreference(mContext, "last_scancity", "last_scan_city", "");
        if(selectCityName!=null&&!selectCityName.equals("")){
            tv_diqu.setText(selectCityName);
            tv_diqu.setTextColor(getResources().getColor(R.color.common_color_333333));
        }else{
            tv_diqu.setText("请选择");
            tv_diqu.setTextColor(getResources().getColor(R.color.grey_txt));
        }
        PreferencesUtils.getPreference(mContext, info_phone_prefence, info_phone_key, "");
        // The text views are always overwritten from preferences, so the preferences, not the
        // views, are the lasting store for the form.
        et_name.setText(PreferencesUtils.getPreference(mContext, info_name_prefence, info_name_key, ""));
        et_phone.setText(PreferencesUtils.getPreference(mContext, info_phone_prefence, info_phone_key, ""));
        et_address.setText(PreferencesUtils.getPreference(mContext, info_address_prefence, info_address_key, ""));
        et_no.setText(PreferencesUtils.getPreference(mContext, info_no_prefence, info_no_key, ""));
    }

    /***
     * 保存当前填写的联系人信息
     */
    private void deleteSelectCity(){
        // Writes, not deletes: the current snapshot fields go to the four preference files.
        // Callers must refresh the snapshot first, through getStrs or the city-row click, or older
        // values are stored.
        PreferencesUtils.setPreferences(mContext, info_name_prefence, info_name_key, name);
        PreferencesUtils.setPreferences(mContext, info_phone_prefence, info_phone_key, phone);
        PreferencesUtils.setPreferences(mContext, info_address_prefence, info_address_key, address);
        PreferencesUtils.setPreferences(mContext, info_no_prefence, info_no_key, no);
    }

    /***
     * 请求数据
     */
    private void requestData(){
        // Fetches the gift detail when the network is up and the user is logged in; otherwise it
        // opens LoginActivity or shows the retry hint. On success it rebuilds model and the
        // stepper limits, then starts loadUserScore, resets through reload and redraws through
        // showPage.
        boolean isNetWorkAvilible=NetworkUtils.isNetworkAvailable(this);
        if(isNetWorkAvilible){
            account= AccountUtils.getLoginAccount(this);
            if(isLogin){
                Map<String,String> header=new HashMap<String,String>();
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE+account.getSessionId());
                Map<String, String> bodyMap = new HashMap<String, String>();
                bodyMap.put("giftId", proId);
                bodyMap.put("accountId", account.getUserId());

                HttpUtils.get("http://mrobot.carsite.example/s/xcbd/nocache/xueche/getGiftDetailById.xsp", "", header, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                        loadView.setNoDataDefaultHit();
                        loadView.setVisible(false, true);
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            // Only HTTP 200 with a body code of 0 counts as success. A different
                            // body code shows the no-data view, while a non-200 reply changes
                            // nothing on screen.
                            if (pcResponse.getCode() == 200) {
                                JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                                if (jsonObject != null) {
                                    if (jsonObject.getInt("code") == 0) {
                                        loadView.setVisibility(View.GONE);
                                        model=new CreditProDetailModel();
                                        JSONObject json=jsonObject.optJSONObject("data");
                                        // Each getString or getInt throws JSONException when its
                                        // key is missing, and that lands in the catch below, which
                                        // shows the no-data view.
                                        model.setName(json.getString("name"));
                                        model.setDescription(json.getString("description"));
                                        model.setCurNum(json.getInt("curNum"));
                                        model.setExchangeStatus(json.getInt("exchangeStatus"));
                                        model.setGold(json.getInt("gold"));
                                        model.setImagePath(json.getString("imagePath"));
                                        model.setLimitNum(json.getInt("limitNum"));
                                        model.setSmallCoverImg(json.getString("smallCoverImg"));
                                        curNum=model.getCurNum();
                                        maxCount=model.getLimitNum();
                                        iv_sub.setEnabled(false);
                                        iv_sub.setBackgroundResource(R.mipmap.gray_sub);
                                        if(maxCount==1){
                                            tv_count_tip.setText("此商品只能兑换一份");
                                            iv_add.setBackgroundResource(R.mipmap.gray_add);
                                            iv_add.setEnabled(false);
                                        }
                                        // loadUserScore only starts an asynchronous request, so
                                        // reload runs next with constantScore. When the score
                                        // reply arrives later, it replaces tempScore with the
                                        // server value.
                                        loadUserScore();
                                        reload();
                                        showPage(model);
                                    } else {
                                        loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                        loadView.setNoDataDefaultHit();
                                        loadView.setVisible(false, true);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        }catch (Exception e){
                            loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                            loadView.setNoDataDefaultHit();
                            loadView.setVisible(false, true);
                        }
                    }
                });
            }else{
                IntentUtils.startActivity(this, LoginActivity.class,null);
            }
        }else{
            loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
            loadView.setVisible(false,true);
        }
    }

    /***
     * 加载用户学分数
     */
    private void loadUserScore() {
        // Relies on account having been set by checkLogin or requestData. A request failure is
        // ignored, while a missing network shows a toast.
        boolean isNetWorkAvilible = NetworkUtils.isNetworkAvailable(this);
        if (isNetWorkAvilible) {
            if (isLogin) {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
                Map<String, String> bodyMap = new HashMap<String, String>();
                bodyMap.put("appCode", "driver");
                bodyMap.put("userId", account.getUserId());

                HttpUtils.get("http://mrobot.carsite.example/s/xcbd/nocache/task/myScore.xsp", "", header, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {

                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            if (jsonObject != null) {
                                // The raw server score overwrites whatever the stepper has charged
                                // so far. A reply without "score" throws JSONException, which is
                                // only logged.
                                tempScore = jsonObject.getInt("score");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("CreditMallActivity", e.getMessage());
                        }
                    }
                });
            }
        }else{
            ToastUtils.show(this, "网络异常");
        }
    }
    /***
     * 兑换商品
     */
    private void convertGift(){
        // Sends the form snapshot and the displayed quantity. isLogin false means no request and
        // no feedback.
        boolean isNetWorkAvilible=NetworkUtils.isNetworkAvailable(this);
        if(isNetWorkAvilible){
            if(isLogin){
                Map<String,String> header=new HashMap<String,String>();
                header.put("Cookie",Env.COMMON_SESSION_ID_IN_COOKIE+account.getSessionId());
                Map<String,String> parmas=new HashMap<String,String>();
                parmas.put("accountId",account.getUserId());
                parmas.put("giftId",""+proId);
                parmas.put("trueName",name);
                parmas.put("postcode",no);
                parmas.put("address",address);
                parmas.put("provinceCityName",diqu);
                parmas.put("phone",phone);
                convertCount=tv_count.getText().toString();
                parmas.put("num",convertCount);

                HttpUtils.post("http://xueche.carsite.example/appapi/1.0/gift/createConversion.do", "", header, parmas, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        if(contentOneButtonDialog!=null&&contentOneButtonDialog.isShowing()){
                            contentOneButtonDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        // The confirmation is closed only once a reply arrives. The failure path
                        // above closes only the tip dialog.
                        if(convertDialog!=null&&convertDialog.isShowing()){
                            convertDialog.dismiss();
                        }
                        int statusCode=0;
                        int field=0;
                        int curNum=0;
                        try{
                            JSONObject jsonObject=new JSONObject(pcResponse.getResponse());
                            if(jsonObject!=null){
                                // optInt yields 0 for a missing key, and 0 is the success code in
                                // showConvertResult.
                                statusCode=jsonObject.optInt("statusCode");
                                field=jsonObject.optInt("field");
                                curNum=jsonObject.optInt("curNum");
                            }
                            showConvertResult(statusCode,curNum,field);
                        }catch (Exception e){
                            Log.d("CreditMallActivity",e.getMessage());
                        }
                    }
                });
            }
        }else {
            ToastUtils.show(this, "网络异常");
        }
    }
    /****
     * 提交个人信息
     */
    private void postPersonInfo(){
        // Claims the prize identified by proId with the form snapshot. Whatever the reply code,
        // the server's "msg" is toasted.
        boolean isNetWorkAvilible=NetworkUtils.isNetworkAvailable(this);
        if(isNetWorkAvilible){
            if(isLogin){
                Map<String,String> header=new HashMap<String,String>();
                header.put("Cookie",Env.COMMON_SESSION_ID_IN_COOKIE+account.getSessionId());
                header.put("referer", "http://www.carsite.example");
                Map<String,String> parmas=new HashMap<String,String>();
                parmas.put("accountId",account.getUserId());
                parmas.put("awardLogId",proId);
                parmas.put("realName",name);
                parmas.put("zipCode",no);
                parmas.put("area",diqu);
                parmas.put("address",address);
                parmas.put("phone",phone);

                HttpUtils.post("http://activity.carsite.example/auto151019/action/regist.jsp", "", header, parmas, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Exception e) {

                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try{
                            JSONObject jsonObject=new JSONObject(pcResponse.getResponse());
                            if(jsonObject!=null){
                                int statusCode=jsonObject.optInt("code");
                                String message=jsonObject.optString("msg");
                                ToastUtils.show(RecordProActivity.this, message);
                                // Code 1 means the claim was accepted. The contact data is saved,
                                // then PriceListActivity callers get result 202 and
                                // CreditDrawActivity callers get a fresh PriceListActivity; any
                                // other caller stays on this screen.
                                if(statusCode==1){ //提交成功
                                    deleteSelectCity(); //保存联系人信息
                                    if(whereIn!=null&&whereIn.equals("PriceListActivity")) {
                                        setResult(202, null);
                                        finish();
                                    }else if(whereIn!=null&&whereIn.equals("CreditDrawActivity")){
                                        finish();
                                        IntentUtils.startActivity(RecordProActivity.this,PriceListActivity.class,null);
                                    }
                                }
                            }
                        }catch (Exception e){
                            Log.d("CreditMallActivity",e.getMessage());
                        }
                    }
                });
            }
        }else {
            ToastUtils.show(this, "网络异常");
        }

    }
    /***
     * 显示兑换结果
     * @param code
     * @param curNum
     * @param field
     */
    private void showConvertResult(int code,int curNum,int field){
        // Out-of-stock (-5) and sold-out (-1) get a one-button dialog, codes -4, -3 and -2 get a
        // toast, and 0 saves the form and opens the success page with field as conversionId. Any
        // other code only triggers the refresh below.
        String toastTxt="";
        String showTxt="";
        switch (code){
            case -5: //库存不足
                toastTxt="很抱歉,库存不足";
                showTxt="我知道了";
                showTipDialog(toastTxt, showTxt, code);
                break;
            case -4: //商品已经下架
                toastTxt="该商品已经下架";
                ToastUtils.show(this, toastTxt);
                break;
            case -3: //表单验证错误
                toastTxt="表单验证错误";
                ToastUtils.show(this, toastTxt);
                break;
            case -2: //金币不足
                toastTxt="金币不足";
                ToastUtils.show(this, toastTxt);
                break;
            case -1: //商品已被抢光
                toastTxt="商品已被抢光";
                showTxt="去看看其他商品";
                showTipDialog(toastTxt,showTxt,code);
                break;
            case 0: //兑换成功,跳转到兑换详情页
                // Case 0 has no break, but it only runs on into the empty default.
                deleteSelectCity();
                Bundle bundle=new Bundle();
                bundle.putString("conversionId", field + "");
                bundle.putInt("type", 0);
                IntentUtils.startActivity(this,RecordConversionSuccessActivity.class,bundle);
            default:
                break;
        }
        // Every outcome stores the reply's stock and reloads the detail, so the stepper limits,
        // points and button state are rebuilt from the server.
        this.curNum=curNum;
        requestData();
    }
    /***
     * 显示提示弹框
     * @param toastTxt
     * @param showTxt
     * @param statusCode
     */
    private void showTipDialog(String toastTxt,String showTxt,int statusCode){
        // The status code is handed to the dialog and comes back unchanged in onContentOneClick,
        // where it selects the follow-up action.
        contentOneButtonDialog = new ContentOneButtonDialog(this,toastTxt,showTxt,this,statusCode);
        if(contentOneButtonDialog!=null&&!contentOneButtonDialog.isShowing()){
            contentOneButtonDialog.show();
        }
    }

    /***
     * 检查用户是否登录
     */
    private void checkLogin(){
        account= AccountUtils.getLoginAccount(this);
        // Logged in means an account exists and its session id is not empty.
        if(account!=null&&!account.getSessionId().equals("")){
            isLogin=true;
        }else{
            isLogin=false;
        }
    }

    /***
     * 显示界面
     * @param model
     */
    private void showPage(CreditProDetailModel model){
        // exchangeStatus picks the button's label, colour and enabled state: -2, -6 and -5 grey it
        // out and disable it, and 0 enables it in red. Any other status leaves the text empty, the
        // background red and the enabled state as before.
        if(model!=null){
            Picasso.with(this).load(model.getSmallCoverImg()).into(iv_pro_img);
            tv_proname.setText(model.getName());
            tv_score.setText(""+model.getGold()+"分");
            tv_shengyu.setText("剩余"+model.getCurNum()+"份");
            String convertStr="";
            int toToImg=R.drawable.common_f65f5f_bg_corner20; //红色
            switch (model.getExchangeStatus()){
                case -2: //学分不足
                    convertStr="学分不足";
                    toToImg=R.drawable.common_aaaaaa_bg_corner20;
                    tv_duihuan.setEnabled(false);
                    break;
                case -6: //已兑换
                    convertStr="已兑换";
                    toToImg=R.drawable.common_aaaaaa_bg_corner20;
                    tv_duihuan.setEnabled(false);
                    break;
                case -5: //库存不足
                    convertStr="库存不足";
                    toToImg=R.drawable.common_aaaaaa_bg_corner20;
                    tv_duihuan.setEnabled(false);
                    break;
                case 0: //可兑换
                    convertStr="马上兑换";
                    tv_duihuan.setEnabled(true);
                    break;
            }
            tv_duihuan.setText(convertStr);
            tv_duihuan.setBackgroundResource(toToImg);
        }
    }

    @Override
    public void onClick(int id, DialogInterface dialog, int type) {
        // Confirm with type 1 saves the form and leaves. Confirm with type 2 saves it and, if the
        // network is up, starts convertGift; cancel only closes the dialog.
        switch (id){
            case R.id.tv_convert:
                switch (type){
                    case 1: //放弃填写
                        deleteSelectCity();
                        finish();
                        break;
                    case 2: //执行兑换功能
                        deleteSelectCity();
                        boolean isNetWorkAvilible=NetworkUtils.isNetworkAvailable(this);
                        if(isNetWorkAvilible){
                            convertGift();
                            Mofang.onEvent(this, "mall", "确认兑换");
                        }else{
                            ToastUtils.show(this, "网络异常");
                        }
                        break;
                }
                break;
            case R.id.tv_cancel: //取消
                if(convertDialog!=null){
                    convertDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onContentOneClick(int id, DialogInterface dialog, int statusCode) {
        switch (id){
            case R.id.tv_convert:
                // Out of stock just closes the tip. Sold out sends the user back to the mall after
                // ActivityManagerUtils.finishAllActivity.
                switch (statusCode){
                    case -5: //库存不足
                        if(contentOneButtonDialog!=null&&contentOneButtonDialog.isShowing()){
                            contentOneButtonDialog.dismiss();
                        }
                        break;
                    case -1: //商品已被抢光
                        ToastUtils.show(this,"商品已被抢光");
                        Bundle bundle=new Bundle();
                        if(isLogin&&tempScore>=0){
                            // Adds back the one unit that reload charged: tempScore 1500 with gold
                            // 500 passes 2000 as "userscore".
                            bundle.putInt("userscore",tempScore+model.getGold());
                        }
                        if(contentOneButtonDialog!=null&&contentOneButtonDialog.isShowing()){
                            contentOneButtonDialog.dismiss();
                        }
                        ActivityManagerUtils.finishAllActivity();
                        IntentUtils.startActivity(this, CreditMallActivity.class,bundle);
                        break;
                }
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
        }else if(oldBottom==0||bottom==0){
        }
    }

    //校验手机号码
    private boolean isPhone(String str){
        // Needs a non-empty string, because substring(0, 1) throws on "". faultView checks for
        // empty first, and isAllReady calls this only after isAllNotNull passes. "13800000000"
        // passes, while a 10-digit number or one starting with 2 fails.
        str=str.trim();
        boolean regexIf=false;
        String head=str.substring(0,1);
        if(str.length()==11&&isNumeric(str)&&head.equals("1")){
            regexIf=true;
        }
        return regexIf;
    }

    /***
     * 判断是否位数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str){
        // The whole string must be digits, and "[0-9]*" also matches the empty string.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    //输入框接合判断
    private boolean isAllNotNull(){
        // Stops at the first empty value. The region placeholder is not empty here, so faultView
        // is what rejects it.
        boolean ifTrue=true;
        ArrayList<String> list=getStrs();
        for(int i=0,length=list.size();i<length;i++){
            String str=list.get(i);
            if (str == null || str.equals("")) {
                ifTrue = false;
                break;
            }
        }
        return ifTrue;
    }

    /***
     * 只要有一项内容有输入，就禁止退出
     * @return
     */
    private boolean isLessOneHave(){
        // True only when every value is empty after the region placeholder is mapped to "". A
        // single typed character makes back navigation ask for confirmation.
        boolean ifTrue=true;
        ArrayList<String> list=getStrs();
        for(int i=0,length=list.size();i<length;i++){
            String str=list.get(i);
            if(str!=null&&str.equals("请选择")){
               str="";
            }
            if(str!=null&&!str.equals("")){
                ifTrue = false;
                break;
            }
        }
        return ifTrue;
    }

    //校验邮编
    public boolean isZipNO(String str) {
        // Exactly six digits, the first from 1 to 9, after trimming: "100000" passes, while
        // "012345" and "10000" fail.
        str = str.trim();
        String reg = "^[1-9][0-9]{5}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private ArrayList<String> getStrs(){
        // Has a side effect: it refreshes all five snapshot fields from the views, and every
        // validation path depends on that. The list order is region, address, name, phone,
        // postcode.
        ArrayList<String> list=new ArrayList<String>();
        diqu=tv_diqu.getText().toString().trim();
        address=et_address.getText().toString().trim();
        name=et_name.getText().toString().trim();
        phone=et_phone.getText().toString().trim();
        no=et_no.getText().toString().trim();
        if(address!=null&&address.equals("请选择")){
            address="";
        }

        list.add(diqu);
        list.add(address);
        list.add(name);
        list.add(phone);
        list.add(no);
        return list;
    }

    /***
     * 判断填写是否完整
     * @return boolean
     */
    private boolean isAllReady(){
        boolean ready=false;
        boolean isNotNull=isAllNotNull();
        // The && short-circuit checks the postcode and phone only after every field is known to be
        // non-empty, which keeps isPhone away from an empty string.
        if(isNotNull&&isZipNO(no)&&isPhone(phone)){
            ready=true;
        }
        return ready;
    }

    /***
     * 表单出错信息提示
     * @return
     */
    private String faultView(){
        // Returns the first problem in form order: name, phone, phone format, region (including
        // the placeholder), address, postcode, postcode format. It returns null when all pass, and
        // it reads the snapshot, so getStrs must run first.
        String errorMsg=null;
        if(name==null||name.equals("")){
            errorMsg="请输入收货人姓名";
        }else if(phone==null||phone.equals("")){
            errorMsg="请输入手机号码";
        }else if(phone!=null&&!phone.equals("")&&!isPhone(phone)){
            errorMsg="请填写正确的手机号码";
        }else if(diqu==null||diqu.equals("")||diqu.equals("请选择")){
            errorMsg="请选择地区";
        }else if(address==null||address.equals("")){
            errorMsg="请输入详细地址";
        }else if(no==null||no.equals("")){
            errorMsg="请输入邮政编码";
        }else if(no!=null&&!no.equals("")&&!isZipNO(no)){
            errorMsg="请填写正确的邮政编码";
        }
        return errorMsg;
    }
}
