package cn.com.velbetia.android.browser;

/**
 * Resource identifier constants.
 */
public final class R {
	public static final class styleable {

		public static final int[] CircleImageView = {
				2130771974, 2130771975, 2130771976 };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_overlay = 2;
		public static final int CircleImageView_border_width = 0;

		public static final int[] CirclePageIndicator = {
				16842948, 16842964,
				2130771968, 2130771969, 2130771977,
				2130771978, 2130771979, 2130771980,
				2130771981 };
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_mRadius = 6;
		public static final int CirclePageIndicator_mStrokeColor = 8;
		public static final int CirclePageIndicator_mStrokeWidth = 3;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_snap = 7;

		public static final int[] CircleProgressBar = {
				2130771982, 2130771983, 2130771984,
				2130771985, 2130771986, 2130771987,
				2130771988, 2130771989 };
		public static final int CircleProgressBar_circletextSize = 4;
		public static final int CircleProgressBar_max = 5;
		public static final int CircleProgressBar_roundColor = 0;
		public static final int CircleProgressBar_roundProgressColor = 1;
		public static final int CircleProgressBar_roundWidth = 2;
		public static final int CircleProgressBar_style = 7;
		public static final int CircleProgressBar_textColor = 3;
		public static final int CircleProgressBar_textIsDisplayable = 6;

		public static final int[] CustomTheme = { 2130771990 };
		public static final int CustomTheme_gifViewStyle = 0;

		public static final int[] GifView = {
				2130771991, 2130771992 };
		public static final int GifView_gif = 0;
		public static final int GifView_paused = 1;

		public static final int[] LinePageIndicator = {
				16842964, 2130771968,
				2130771969, 2130771970, 2130771973,
				2130771993, 2130771994 };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_mStrokeWidth = 2;
		public static final int LinePageIndicator_selectedColor = 3;
		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int[] LinearLayout = {
				2130771995, 2130771996,
				2130771997, 2130771998 };
		public static final int LinearLayout_dividerPadding = 3;
		public static final int LinearLayout_mDividerPadding = 1;
		public static final int LinearLayout_mShowDividers = 0;
		public static final int LinearLayout_showDividers = 2;

		public static final int[] MaterialEditText = {
				2130771999, 2130772000, 2130772001,
				2130772002, 2130772003,
				2130772004, 2130772005,
				2130772006 };
		public static final int MaterialEditText_baseColor = 0;
		public static final int MaterialEditText_errorColor = 3;
		public static final int MaterialEditText_extendBottom = 6;
		public static final int MaterialEditText_floatingLabel = 2;
		public static final int MaterialEditText_helperText = 7;
		public static final int MaterialEditText_maxCharacters = 4;
		public static final int MaterialEditText_primaryColor = 1;
		public static final int MaterialEditText_singleLineEllipsis = 5;

		public static final int[] PhotosPagerIndicator = { 2130772007,
				2130772008,
				2130772009,
				2130772010,
				2130772011,
				2130772012,
				2130772013 };
		public static final int PhotosPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int PhotosPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int PhotosPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int PhotosPagerIndicator_vpiRankTabPageIndicatorStyle = 5;
		public static final int PhotosPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int PhotosPagerIndicator_vpiTitlePageIndicatorStyle = 3;

		public static final int PhotosPagerIndicator_vpiUnderlinePageIndicatorStyle = 6;

		public static final int[] PiegraphView = {
				2130772014, 2130772015, 2130772016 };
		public static final int PiegraphView_moveSpeed = 0;
		public static final int PiegraphView_radius = 1;
		public static final int PiegraphView_strokeWidth = 2;

		public static final int[] PtrClassicHeader = {
				2130772017 };
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

		public static final int[] PtrFrameLayout = {
				2130772018, 2130772019,
				2130772020,
				2130772021,
				2130772022, 2130772023,
				2130772024, 2130772025 };
		public static final int PtrFrameLayout_ptr_content = 1;
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		public static final int PtrFrameLayout_ptr_header = 0;
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		public static final int PtrFrameLayout_ptr_resistance = 2;

		public static final int[] PullToRefresh = {
				2130772026, 2130772027,
				2130772028, 2130772029 };

		public static final int PullToRefresh_adapterViewBackground = 0;

		public static final int PullToRefresh_headerTextColor = 2;
		public static final int PullToRefresh_model = 3;
		public static final int PullToRefresh_pheaderBackground = 1;

		public static final int[] RingProgressBar = {
				2130772030, 2130772031,
				2130772032, 2130772033,
				2130772034, 2130772035, 2130772036,
				2130772037, 2130772038, 2130772039 };
		public static final int RingProgressBar_rCircletextSize = 5;
		public static final int RingProgressBar_rDirection = 8;
		public static final int RingProgressBar_rMax = 6;
		public static final int RingProgressBar_rRoundColor = 0;
		public static final int RingProgressBar_rRoundProgressColor = 1;
		public static final int RingProgressBar_rRoundProgressMargin = 2;
		public static final int RingProgressBar_rRoundWidth = 3;
		public static final int RingProgressBar_rStyle = 9;
		public static final int RingProgressBar_rTextColor = 4;
		public static final int RingProgressBar_rTextIsDisplayable = 7;

		public static final int[] RippleView = {
				2130772040, 2130772041,
				2130772042, 2130772043,
				2130772044, 2130772045,
				2130772046, 2130772047,
				2130772048, 2130772049 };
		public static final int RippleView_rv_alpha = 0;
		public static final int RippleView_rv_centered = 5;
		public static final int RippleView_rv_color = 4;
		public static final int RippleView_rv_framerate = 1;
		public static final int RippleView_rv_rippleDuration = 2;
		public static final int RippleView_rv_ripplePadding = 7;
		public static final int RippleView_rv_type = 6;
		public static final int RippleView_rv_zoom = 8;
		public static final int RippleView_rv_zoomDuration = 3;
		public static final int RippleView_rv_zoomScale = 9;

		public static final int[] Rotate3dAnimation = {
				2130772050, 2130772051, 2130772052,
				2130772053, 2130772054 };
		public static final int Rotate3dAnimation_fromDeg = 1;
		public static final int Rotate3dAnimation_pivotX = 3;
		public static final int Rotate3dAnimation_pivotY = 4;
		public static final int Rotate3dAnimation_rollType = 0;
		public static final int Rotate3dAnimation_toDeg = 2;

		public static final int[] ShapedImageView = {
				2130772055, 2130772056,
				2130772057, 2130772058,
				2130772059 };
		public static final int ShapedImageView_civ_border_color = 1;
		public static final int ShapedImageView_civ_border_overlay = 2;
		public static final int ShapedImageView_civ_border_width = 0;
		public static final int ShapedImageView_civ_fill_color = 3;
		public static final int ShapedImageView_civ_shape = 4;

		public static final int[] SlidingLayer = {
				2130772060, 2130772061,
				2130772062,
				2130772063, 2130772064,
				2130772065 };
		public static final int SlidingLayer_closeOnTapEnabled = 2;
		public static final int SlidingLayer_offsetWidth = 4;
		public static final int SlidingLayer_openOnTapEnabled = 3;
		public static final int SlidingLayer_shadowDrawables = 0;
		public static final int SlidingLayer_shadowWidths = 1;
		public static final int SlidingLayer_stickTo = 5;

		public static final int[] SlidingMenu = {
				2130772066, 2130772067,
				2130772068, 2130772069,
				2130772070, 2130772071,
				2130772072, 2130772073,
				2130772074, 2130772075,
				2130772076, 2130772077,
				2130772078, 2130772079 };
		public static final int SlidingMenu_SlidingMenuMode = 0;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;

		public static final int[] SlidingUpPanelLayout = {
				2130772080,
				2130772081,
				2130772082,
				2130772083,
				2130772084,
				2130772085,
				2130772086,
				2130772087,
				2130772088
		};
		public static final int SlidingUpPanelLayout_anchorPoint = 7;
		public static final int SlidingUpPanelLayout_dragView = 5;
		public static final int SlidingUpPanelLayout_fadeColor = 3;
		public static final int SlidingUpPanelLayout_flingVelocity = 4;
		public static final int SlidingUpPanelLayout_initialState = 8;
		public static final int SlidingUpPanelLayout_overlay = 6;
		public static final int SlidingUpPanelLayout_panelHeight = 0;
		public static final int SlidingUpPanelLayout_paralaxOffset = 2;
		public static final int SlidingUpPanelLayout_shadowHeight = 1;
 
		public static final int[] SmoothProgressBar = {
				2130772089, 2130772090,
				2130772091,
				2130772092,
				2130772093, 2130772094,
				2130772095,
				2130772096,
				2130772097, 2130772098,
				2130772099, 2130772100,
				2130772101,
				2130772102, 2130772103,
				2130772104 };
		public static final int SmoothProgressBar_spbStyle = 0;
		public static final int SmoothProgressBar_spb_background = 13;
		public static final int SmoothProgressBar_spb_color = 1;
		public static final int SmoothProgressBar_spb_colors = 11;
		public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
		public static final int SmoothProgressBar_spb_gradients = 15;
		public static final int SmoothProgressBar_spb_interpolator = 8;
		public static final int SmoothProgressBar_spb_mirror_mode = 10;
		public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
		public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
		public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
		public static final int SmoothProgressBar_spb_reversed = 9;
		public static final int SmoothProgressBar_spb_sections_count = 4;
		public static final int SmoothProgressBar_spb_speed = 5;
		public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
		public static final int SmoothProgressBar_spb_stroke_width = 2;

		public static final int[] Switch = {
				2130772105, 2130772106, 2130772107,
				2130772108, 2130772109,
				2130772110, 2130772111,
				2130772112 };
		public static final int Switch_switchMinWidth = 6;
		public static final int Switch_switchPadding = 7;
		public static final int Switch_switchTextAppearance = 5;
		public static final int Switch_textOff = 3;
		public static final int Switch_textOn = 2;
		public static final int Switch_thumb = 0;
		public static final int Switch_thumbTextPadding = 4;
		public static final int Switch_track = 1;

		public static final int[] TextAppearanceSwitch = {
				2130772113, 2130772114,
				2130772115, 2130772116, 2130772117,
				2130772118, 2130772119,
				2130772120, 2130772121 };
		public static final int TextAppearanceSwitch_fontFamily = 4;
		public static final int TextAppearanceSwitch_textAllCaps = 8;
		public static final int TextAppearanceSwitch_textColorHighlight = 5;
		public static final int TextAppearanceSwitch_textColorHint = 6;
		public static final int TextAppearanceSwitch_textColorLink = 7;
		public static final int TextAppearanceSwitch_textColors = 0;
		public static final int TextAppearanceSwitch_textSize = 1;
		public static final int TextAppearanceSwitch_textStyle = 2;
		public static final int TextAppearanceSwitch_typeface = 3;

		public static final int[] TitlePageIndicator = {
				16842901, 16842904,
				16842964, 2130771970,
				2130772122,
				2130772123, 2130772124,
				2130772125,
				2130772126, 2130772127,
				2130772128, 2130772129,
				2130772130, 2130772131, 2130772132 };
		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] UnderlinePageIndicator = {
				16842964, 2130771970,
				2130772133, 2130772134, 2130772135 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor = 1;

		public static final int[] composstext = {
				2130772136, 2130772137,
				2130772138, 2130772139,
				2130772140, 2130772141 };
		public static final int composstext_marginLefts = 4;
		public static final int composstext_marginRights = 5;
		public static final int composstext_paddingLefts = 2;
		public static final int composstext_paddingRights = 3;
		public static final int composstext_textColors1 = 1;
		public static final int composstext_textSizes = 0;

	}
	
	public static final class style {

		public static final int AnimationActivity=0x7f080001;
		public static final int AnimationActivityForImageShowActivity=0x7f080002;
		public static final int AppActivity=0x7f080003;
		public static final int AppBaseTheme=0x7f080004;
		public static final int AutoPopRightFadeAnimation=0x7f080005;
		public static final int BasicknowDialog=0x7f080006;
		public static final int ChannelModeOutAndIn=0x7f080007;
		public static final int DialogStyle=0x7f080008;
		public static final int DriverTheme=0x7f080009;
		public static final int ImageShowActivityStyle=0x7f08000a;
		public static final int LaucherTheme=0x7f08000b;
		public static final int MyRadioGroup=0x7f08000c;
		public static final int NoTitleBar=0x7f08000d;
		public static final int NoTitleDialog=0x7f08000e;
		public static final int SmoothProgressBar=0x7f080000;
		public static final int SubjectOneIconAndWord=0x7f08000f;
		public static final int SubjectOneMainIcon1=0x7f080010;
		public static final int SubjectOneMainIcon2=0x7f080011;
		public static final int SubjectOneMainLayout=0x7f080012;
		public static final int SubjectOneMainLayout1=0x7f080013;
		public static final int SubjectOneMainLayout1_Left=0x7f080014;
		public static final int SubjectOneMainLayout1_Right=0x7f080015;
		public static final int SubjectOneMainLayout2=0x7f080016;
		public static final int SubjectOneMainLayout2_Horizontal=0x7f080017;
		public static final int SubjectOneMainLayout2_Vertical=0x7f080018;
		public static final int SubjectOneMainLayout3=0x7f080019;
		public static final int SubjectOneMainLine1=0x7f08001a;
		public static final int SubjectOneMainText=0x7f08001b;
		public static final int SubjectOneMainText1=0x7f08001c;
		public static final int SubjectOneMainText2=0x7f08001d;
		public static final int SubjectOneMainText3=0x7f08001e;
		public static final int TabIndicator_with_up300_theme=0x7f08001f;
		public static final int TabIndicator_with_up300_theme_tabTwoLines=0x7f080020;
		public static final int TextAppearance_TabPageIndicator=0x7f080021;
		public static final int Theme_PageIndicatorDefaults=0x7f080022;
		public static final int Theme_PageIndicatorDefaultsNew=0x7f080023;
		public static final int Theme_PageIndicatorDefaultsNews=0x7f080024;
		public static final int Theme_SmoothProgressBarDefaults=0x7f080025;
		public static final int ToastAnimation=0x7f080026;
		public static final int Widget_IconPageIndicator=0x7f080027;
		public static final int Widget_RankTabPageIndicator=0x7f080028;
		public static final int Widget_TabPageIndicator=0x7f080029;
		public static final int Widget_TabPageIndicator_TabTwoLines=0x7f08002a;
		public static final int Widget_TabPageIndicators=0x7f08002b;
		public static final int custome_dialog=0x7f08002c;
		public static final int dialog=0x7f08002d;
		public static final int easy_checkbox_a=0x7f08002e;
		public static final int easy_checkbox_b=0x7f08002f;
		public static final int easy_checkbox_c=0x7f080030;
		public static final int easy_checkbox_d=0x7f080031;
		public static final int easy_to_learn_dialog=0x7f080032;
		public static final int easy_toast_dialog=0x7f080033;
		public static final int guideDialog=0x7f080034;
		public static final int lightint_checkbox_a=0x7f080035;
		public static final int lightint_checkbox_b=0x7f080036;
		public static final int lightint_checkbox_c=0x7f080037;
		public static final int lightint_checkbox_d=0x7f080038;
		public static final int practice_dialog_anim=0x7f080039;
		public static final int refresh_view_header_progress=0x7f08003a;
		public static final int s_radioButton=0x7f08003b;
		public static final int lorleza_sdk_check_box=0x7f08003c;
		public static final int lorleza_sdk_common_edit_text=0x7f08003d;
		public static final int lorleza_sdk_dialog_item_button=0x7f08003e;
		public static final int lorleza_sdk_dialog_style=0x7f08003f;
		public static final int lorleza_sdk_divide_line=0x7f080040;
		public static final int lorleza_sdk_label_view=0x7f080041;
		public static final int lorleza_sdk_large_button=0x7f080042;
		public static final int lorleza_sdk_plain_button=0x7f080043;
		public static final int lorleza_sdk_plain_button_with_light_color=0x7f080044;
		public static final int lorleza_sdk_pocket_progress_bar=0x7f080045;
		public static final int lorleza_sdk_value_view=0x7f080046;
		public static final int simple_dialog=0x7f080047;
		public static final int subject_buttom_question_text=0x7f080048;
		public static final int subject_video_three_light_or_voice=0x7f080049;
		public static final int subject_video_two_manager_GMdisc=0x7f08004a;
		public static final int subject_video_two_manager_GMtitle=0x7f08004b;
		public static final int subject_video_two_manager_distabl=0x7f08004c;
		public static final int subject_video_two_manager_lltab=0x7f08004d;
		public static final int subject_video_two_manager_titletab=0x7f08004e;
		public static final int textview_setting_item=0x7f08004f;
		public static final int transparentFrameWindowStyle=0x7f080050;
		public static final int update_delete_dialog=0x7f080051;
		public static final int update_online_dialog=0x7f080052;
		public static final int ysf_custom_dialog_message_text_style=0x7f080053;
		public static final int ysf_dialog_button_text_style=0x7f080054;
		public static final int ysf_dialog_default_style=0x7f080055;
		public static final int ysf_dialog_message_text_style=0x7f080056;
		public static final int ysf_dialog_title_text_style=0x7f080057;
		public static final int ysf_horizontal_light_thin_divider=0x7f080058;
		public static final int ysf_list_view=0x7f080059;
		public static final int ysf_title_bar_background=0x7f08005a;
		public static final int ysf_window_theme=0x7f08005b;
	}
	
	public static final class string {

		public static final int aboutus=0x7f0a0009;
		public static final int action_settings=0x7f0a000a;
		public static final int all_brand=0x7f0a000b;
		public static final int all_carmodel=0x7f0a000c;
		public static final int all_carserial=0x7f0a000d;
		public static final int almost_ready_label=0x7f0a000e;
		public static final int app_back=0x7f0a000f;
		public static final int app_exit=0x7f0a0010;
		public static final int app_modifypwd_tip=0x7f0a0011;
		public static final int app_name=0x7f0a0012;
		public static final int authorize_failure=0x7f0a0013;
		public static final int btn_mnks=0x7f0a0014;
		public static final int btn_sjlx=0x7f0a0015;
		public static final int btn_sxlx=0x7f0a0016;
		public static final int btn_zjlx=0x7f0a0017;
		public static final int btn_zxlx=0x7f0a0018;
		public static final int cancel=0x7f0a0019;
		public static final int car_model_lib=0x7f0a001a;
		public static final int car_params_tips=0x7f0a001b;
		public static final int check_result=0x7f0a001c;
		public static final int checkupdate=0x7f0a001d;
		public static final int coming_soon_text=0x7f0a001e;
		public static final int crop_discard_text=0x7f0a001f;
		public static final int crop_rotate_text=0x7f0a0020;
		public static final int crop_save_text=0x7f0a0021;
		public static final int cube_ptr_hours_ago=0x7f0a0000;
		public static final int cube_ptr_last_update=0x7f0a0001;
		public static final int cube_ptr_minutes_ago=0x7f0a0002;
		public static final int cube_ptr_pull_down=0x7f0a0003;
		public static final int cube_ptr_pull_down_to_refresh=0x7f0a0004;
		public static final int cube_ptr_refresh_complete=0x7f0a0005;
		public static final int cube_ptr_refreshing=0x7f0a0006;
		public static final int cube_ptr_release_to_refresh=0x7f0a0007;
		public static final int cube_ptr_seconds_ago=0x7f0a0008;
		public static final int define_smoothprogressbar=0x7f0a0022;
		public static final int delete=0x7f0a0023;
		public static final int entire=0x7f0a0024;
		public static final int errcode_cancel=0x7f0a0025;
		public static final int errcode_deny=0x7f0a0026;
		public static final int errcode_success=0x7f0a0027;
	}
	
}
