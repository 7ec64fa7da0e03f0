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
	
        public static final int errcode_unknown = 0x7f0a0028;
        public static final int feedback = 0x7f0a0029;
        public static final int feedback_input_hint = 0x7f0a002a;
        public static final int force_modify_pwd_tip = 0x7f0a002b;
        public static final int group_buying_txt = 0x7f0a002c;
        public static final int hello_world = 0x7f0a002d;
        public static final int higher_result = 0x7f0a002e;
        public static final int hit_brought_up_by_tuhao = 0x7f0a002f;
        public static final int hit_load_data_failure = 0x7f0a0030;
        public static final int hit_load_failure = 0x7f0a0031;
        public static final int hit_network_failure = 0x7f0a0032;
        public static final int hit_network_failure_try_again = 0x7f0a0033;
        public static final int hit_no_data = 0x7f0a0034;
        public static final int hit_no_data_reload = 0x7f0a0035;
        public static final int hit_no_network = 0x7f0a0036;
        public static final int hit_reload = 0x7f0a0037;
        public static final int hot_sale = 0x7f0a0038;
        public static final int hot_sale_list_text = 0x7f0a0039;
        public static final int image = 0x7f0a003a;
        public static final int image_down_fail_txt = 0x7f0a003b;
        public static final int input_your_name = 0x7f0a003c;
        public static final int input_your_phone = 0x7f0a003d;
        public static final int input_your_serial = 0x7f0a003e;
        public static final int insale_carserial = 0x7f0a003f;
        public static final int inverted_order_txt = 0x7f0a0040;
        public static final int library_smoothprogressbar_author = 0x7f0a0041;
        public static final int library_smoothprogressbar_authorWebsite = 0x7f0a0042;
        public static final int library_smoothprogressbar_isOpenSource = 0x7f0a0043;
        public static final int library_smoothprogressbar_libraryDescription = 0x7f0a0044;
        public static final int library_smoothprogressbar_libraryName = 0x7f0a0045;
        public static final int library_smoothprogressbar_libraryVersion = 0x7f0a0046;
        public static final int library_smoothprogressbar_libraryWebsite = 0x7f0a0047;
        public static final int library_smoothprogressbar_licenseId = 0x7f0a0048;
        public static final int library_smoothprogressbar_repositoryLink = 0x7f0a0049;
        public static final int lower_result = 0x7f0a004a;
        public static final int media_downloading_manager = 0x7f0a004b;
        public static final int modify_pwd_tip = 0x7f0a004c;
        public static final int modifypwd_newpwd = 0x7f0a004d;
        public static final int my_carlib = 0x7f0a004e;
        public static final int no_carparams = 0x7f0a004f;
        public static final int no_way_to_share_image = 0x7f0a0050;
        public static final int positive_order_txt = 0x7f0a0051;
        public static final int process_nickname_default = 0x7f0a0052;
        public static final int process_sub_four_title = 0x7f0a0053;
        public static final int process_sub_one_title = 0x7f0a0054;
        public static final int process_sub_text1 = 0x7f0a0055;
        public static final int process_sub_text2 = 0x7f0a0056;
        public static final int process_sub_text3 = 0x7f0a0057;
        public static final int process_sub_three_title = 0x7f0a0058;
        public static final int process_sub_two_title = 0x7f0a0059;
        public static final int process_title = 0x7f0a005a;
        public static final int pull_to_refresh_label = 0x7f0a005b;
        public static final int pull_to_refreshing_label = 0x7f0a005c;
        public static final int record_check_detail = 0x7f0a005d;
        public static final int record_no_data = 0x7f0a005e;
        public static final int refreshing_complete_label = 0x7f0a005f;
        public static final int register_name_digits = 0x7f0a0060;
        public static final int release_to_refresh_label = 0x7f0a0061;
        public static final int return_text = 0x7f0a0062;
        public static final int runningFaceDetection = 0x7f0a0063;
        public static final int score = 0x7f0a0064;
        public static final int select_all = 0x7f0a0065;
        public static final int select_cancel = 0x7f0a0066;
        public static final int select_car_model = 0x7f0a0067;
        public static final int select_city = 0x7f0a0068;
        public static final int setting = 0x7f0a0069;
        public static final int share = 0x7f0a006a;
        public static final int lorleza_sdk_auth_status_desc_auth_result = 0x7f0a006b;
        public static final int lorleza_sdk_auth_status_desc_authing = 0x7f0a006c;
        public static final int lorleza_sdk_auth_status_desc_connect_timeout = 0x7f0a006d;
        public static final int lorleza_sdk_auth_status_desc_connected = 0x7f0a006e;
        public static final int lorleza_sdk_auth_status_desc_connecting = 0x7f0a006f;
        public static final int lorleza_sdk_auth_status_desc_connecting_after_5_second = 0x7f0a0070;
        public static final int lorleza_sdk_auth_status_desc_ip_obtaining = 0x7f0a0071;
        public static final int lorleza_sdk_auth_status_desc_network_required = 0x7f0a0072;
        public static final int lorleza_sdk_auth_status_desc_password_correct = 0x7f0a0073;
        public static final int lorleza_sdk_auth_status_desc_password_incorrect = 0x7f0a0074;
        public static final int lorleza_sdk_auth_status_desc_password_verifying = 0x7f0a0075;
        public static final int lorleza_sdk_auth_status_extra_desc_compute_time = 0x7f0a0076;
        public static final int lorleza_sdk_auth_status_extra_desc_time_remaining = 0x7f0a0077;
        public static final int lorleza_sdk_button_cancel = 0x7f0a0078;
        public static final int lorleza_sdk_button_commit = 0x7f0a0079;
        public static final int lorleza_sdk_button_confirm = 0x7f0a007a;
        public static final int lorleza_sdk_button_connect = 0x7f0a007b;
        public static final int lorleza_sdk_button_disconnect_wifi = 0x7f0a007c;
        public static final int lorleza_sdk_button_input_password = 0x7f0a007d;
        public static final int lorleza_sdk_button_more_action_connect = 0x7f0a007e;
        public static final int lorleza_sdk_button_more_action_disconnect = 0x7f0a007f;
        public static final int lorleza_sdk_button_more_action_remove = 0x7f0a0080;
        public static final int lorleza_sdk_button_more_action_update = 0x7f0a0081;
        public static final int lorleza_sdk_button_no = 0x7f0a0082;
        public static final int lorleza_sdk_button_one_click_connect = 0x7f0a0083;
        public static final int lorleza_sdk_button_stop_connecting_wifi = 0x7f0a0084;
        public static final int lorleza_sdk_button_update = 0x7f0a0085;
        public static final int lorleza_sdk_button_yes = 0x7f0a0086;
        public static final int lorleza_sdk_collapse = 0x7f0a0087;
        public static final int lorleza_sdk_cur_wifi_info = 0x7f0a0088;
        public static final int lorleza_sdk_dialog_info_ap_adding = 0x7f0a0089;
        public static final int lorleza_sdk_dialog_info_ap_updating = 0x7f0a008a;
        public static final int lorleza_sdk_dialog_info_available_wifi_not_found = 0x7f0a008b;
        public static final int lorleza_sdk_dialog_info_confirm_to_del_ap_data = 0x7f0a008c;
        public static final int lorleza_sdk_dialog_info_disconnect_wifi = 0x7f0a008d;
        public static final int lorleza_sdk_dialog_info_getting_data = 0x7f0a008e;
        public static final int lorleza_sdk_dialog_info_logining = 0x7f0a008f;
        public static final int lorleza_sdk_dialog_info_need_portal = 0x7f0a0090;
        public static final int lorleza_sdk_dialog_info_refreshing_data = 0x7f0a0091;
        public static final int lorleza_sdk_dialog_info_registing = 0x7f0a0092;
        public static final int lorleza_sdk_dialog_info_scene_loading = 0x7f0a0093;
        public static final int lorleza_sdk_dialog_info_stop_connecting_wifi = 0x7f0a0094;
        public static final int lorleza_sdk_dialog_info_switch_wifi = 0x7f0a0095;
        public static final int lorleza_sdk_dialog_info_wifi_connect_fail_debug = 0x7f0a0096;
        public static final int lorleza_sdk_dialog_info_wifi_connect_fail_release = 0x7f0a0097;
        public static final int lorleza_sdk_dialog_info_wifi_connecting = 0x7f0a0098;
        public static final int lorleza_sdk_dialog_info_wifi_disconnected = 0x7f0a0099;
        public static final int lorleza_sdk_dialog_info_wifi_disconnecting = 0x7f0a009a;
        public static final int lorleza_sdk_dialog_info_wifi_level_weak = 0x7f0a009b;
        public static final int lorleza_sdk_dialog_info_wifi_network_unavailable = 0x7f0a009c;
        public static final int lorleza_sdk_dialog_info_wifi_not_available = 0x7f0a009d;
        public static final int lorleza_sdk_dialog_info_wifi_password_incorrect = 0x7f0a009e;
        public static final int lorleza_sdk_dialog_info_wifi_password_searching = 0x7f0a009f;
        public static final int lorleza_sdk_dialog_title_info = 0x7f0a00a0;
        public static final int lorleza_sdk_dialog_title_wifi_connect_fail = 0x7f0a00a1;
        public static final int lorleza_sdk_dialog_title_wifi_password_incorrect = 0x7f0a00a2;
        public static final int lorleza_sdk_edit_store_info = 0x7f0a00a3;
        public static final int lorleza_sdk_fill_store_info = 0x7f0a00a4;
        public static final int lorleza_sdk_label_no_free_wifi_at_free_group = 0x7f0a00a5;
        public static final int lorleza_sdk_label_none = 0x7f0a00a6;
        public static final int lorleza_sdk_label_switch_wifi_close = 0x7f0a00a7;
        public static final int lorleza_sdk_label_switch_wifi_open = 0x7f0a00a8;
        public static final int lorleza_sdk_label_wifi_click_to_open = 0x7f0a00a9;
        public static final int lorleza_sdk_label_wifi_close = 0x7f0a00aa;
        public static final int lorleza_sdk_label_wifi_list_free = 0x7f0a00ab;
        public static final int lorleza_sdk_label_wifi_list_open = 0x7f0a00ac;
        public static final int lorleza_sdk_label_wifi_list_other = 0x7f0a00ad;
        public static final int lorleza_sdk_label_wifi_signal_level_medium = 0x7f0a00ae;
        public static final int lorleza_sdk_label_wifi_signal_level_strong = 0x7f0a00af;
        public static final int lorleza_sdk_label_wifi_signal_level_very_weak = 0x7f0a00b0;
        public static final int lorleza_sdk_label_wifi_signal_level_weak = 0x7f0a00b1;
        public static final int lorleza_sdk_name = 0x7f0a00b2;
        public static final int lorleza_sdk_power_by = 0x7f0a00b3;
        public static final int lorleza_sdk_support = 0x7f0a00b4;
        public static final int lorleza_sdk_sys_refreshing = 0x7f0a00b5;
        public static final int lorleza_sdk_toast_info_ap_data_caching = 0x7f0a00b6;
        public static final int lorleza_sdk_toast_info_commit_feedback_succ = 0x7f0a00b7;
        public static final int lorleza_sdk_toast_info_context_null = 0x7f0a00b8;
        public static final int lorleza_sdk_toast_info_data_not_found = 0x7f0a00b9;
        public static final int lorleza_sdk_toast_info_forbid_switch_wifi_frequently = 0x7f0a00ba;
        public static final int lorleza_sdk_toast_info_found_free_wifi = 0x7f0a00bb;
        public static final int lorleza_sdk_toast_info_handling = 0x7f0a00bc;
        public static final int lorleza_sdk_toast_info_init_error = 0x7f0a00bd;
        public static final int lorleza_sdk_toast_info_init_succ = 0x7f0a00be;
        public static final int lorleza_sdk_toast_info_network_not_available = 0x7f0a00bf;
        public static final int lorleza_sdk_toast_info_network_require = 0x7f0a00c0;
        public static final int lorleza_sdk_toast_info_online_error = 0x7f0a00c1;
        public static final int lorleza_sdk_toast_info_online_network_error = 0x7f0a00c2;
        public static final int lorleza_sdk_toast_info_params_require = 0x7f0a00c3;
        public static final int lorleza_sdk_toast_info_parse_data_error = 0x7f0a00c4;
        public static final int lorleza_sdk_toast_info_refreshing_wifi_list = 0x7f0a00c5;
        public static final int lorleza_sdk_toast_info_register_error = 0x7f0a00c6;
        public static final int lorleza_sdk_toast_info_require_register = 0x7f0a00c7;
        public static final int lorleza_sdk_toast_info_server_error = 0x7f0a00c8;
        public static final int lorleza_sdk_toast_info_wifi_close = 0x7f0a00c9;
        public static final int lorleza_sdk_toast_info_wifi_connect_fail = 0x7f0a00ca;
        public static final int lorleza_sdk_toast_info_wifi_connecting = 0x7f0a00cb;
        public static final int lorleza_sdk_toast_info_wifi_offline_succ = 0x7f0a00cc;
        public static final int lorleza_sdk_toast_info_wifi_online_succ = 0x7f0a00cd;
        public static final int lorleza_sdk_toast_info_wifi_open = 0x7f0a00ce;
        public static final int lorleza_sdk_toast_info_wifi_reconnected = 0x7f0a00cf;
        public static final int lorleza_sdk_toast_info_wifi_start_scanning = 0x7f0a00d0;
        public static final int lorleza_sdk_welcome_fill_store_info = 0x7f0a00d1;
        public static final int lorleza_sdk_wifi_access_network_time_out = 0x7f0a00d2;
        public static final int lorleza_sdk_wifi_ad_info_require = 0x7f0a00d3;
        public static final int lorleza_sdk_wifi_ad_owner_info = 0x7f0a00d4;
        public static final int lorleza_sdk_wifi_ad_time_info = 0x7f0a00d5;
        public static final int lorleza_sdk_wifi_add_merchant_addr = 0x7f0a00d6;
        public static final int lorleza_sdk_wifi_add_merchant_addr_null = 0x7f0a00d7;
        public static final int lorleza_sdk_wifi_add_merchant_commit = 0x7f0a00d8;
        public static final int lorleza_sdk_wifi_add_merchant_commit_check = 0x7f0a00d9;
        public static final int lorleza_sdk_wifi_add_merchant_commit_fail = 0x7f0a00da;
        public static final int lorleza_sdk_wifi_add_merchant_commit_success = 0x7f0a00db;
        public static final int lorleza_sdk_wifi_add_merchant_create_new_shop = 0x7f0a00dc;
        public static final int lorleza_sdk_wifi_add_merchant_data_loading = 0x7f0a00dd;
        public static final int lorleza_sdk_wifi_add_merchant_data_saving = 0x7f0a00de;
        public static final int lorleza_sdk_wifi_add_merchant_name = 0x7f0a00df;
        public static final int lorleza_sdk_wifi_add_merchant_name_null = 0x7f0a00e0;
        public static final int lorleza_sdk_wifi_add_merchant_phone = 0x7f0a00e1;
        public static final int lorleza_sdk_wifi_add_merchant_phone_null = 0x7f0a00e2;
        public static final int lorleza_sdk_wifi_add_merchant_prompt = 0x7f0a00e3;
        public static final int lorleza_sdk_wifi_add_merchant_select_shop = 0x7f0a00e4;
        public static final int lorleza_sdk_wifi_add_merchant_title = 0x7f0a00e5;
        public static final int lorleza_sdk_wifi_desc1_when_close = 0x7f0a00e6;
        public static final int lorleza_sdk_wifi_desc2_when_close = 0x7f0a00e7;
        public static final int lorleza_sdk_wifi_desc3_when_close = 0x7f0a00e8;
        public static final int lorleza_sdk_wifi_detail = 0x7f0a00e9;
        public static final int lorleza_sdk_wifi_input_password = 0x7f0a00ea;
        public static final int lorleza_sdk_wifi_label_ip = 0x7f0a00eb;
        public static final int lorleza_sdk_wifi_label_mac = 0x7f0a00ec;
        public static final int lorleza_sdk_wifi_label_secure_type = 0x7f0a00ed;
        public static final int lorleza_sdk_wifi_label_singal = 0x7f0a00ee;
        public static final int lorleza_sdk_wifi_label_ssid = 0x7f0a00ef;
        public static final int lorleza_sdk_wifi_label_store_addr = 0x7f0a00f0;
        public static final int lorleza_sdk_wifi_label_store_name = 0x7f0a00f1;
        public static final int lorleza_sdk_wifi_label_store_phone = 0x7f0a00f2;
        public static final int lorleza_sdk_wifi_label_used_once = 0x7f0a00f3;
        public static final int lorleza_sdk_wifi_loading_tip1 = 0x7f0a00f4;
        public static final int lorleza_sdk_wifi_loading_tip2 = 0x7f0a00f5;
        public static final int lorleza_sdk_wifi_loading_tip3 = 0x7f0a00f6;
        public static final int lorleza_sdk_wifi_loading_tip4 = 0x7f0a00f7;
        public static final int lorleza_sdk_wifi_loading_tip5 = 0x7f0a00f8;
        public static final int lorleza_sdk_wifi_merchant_commit = 0x7f0a00f9;
        public static final int lorleza_sdk_wifi_merchant_create_new_shop = 0x7f0a00fa;
        public static final int lorleza_sdk_wifi_merchant_default_scene = 0x7f0a00fb;
        public static final int lorleza_sdk_wifi_merchant_hand_made = 0x7f0a00fc;
        public static final int lorleza_sdk_wifi_merchant_info_request_err = 0x7f0a00fd;
        public static final int lorleza_sdk_wifi_merchant_not_found = 0x7f0a00fe;
        public static final int lorleza_sdk_wifi_merchant_prompt = 0x7f0a00ff;
        public static final int lorleza_sdk_wifi_merchant_refresh = 0x7f0a0100;
        public static final int lorleza_sdk_wifi_merchant_search = 0x7f0a0101;
        public static final int lorleza_sdk_wifi_merchant_title = 0x7f0a0102;
        public static final int lorleza_sdk_wifi_more = 0x7f0a0103;
        public static final int lorleza_sdk_wifi_more_click_wifi = 0x7f0a0104;
        public static final int lorleza_sdk_wifi_more_connection_qq = 0x7f0a0105;
        public static final int lorleza_sdk_wifi_more_connection_us = 0x7f0a0106;
        public static final int lorleza_sdk_wifi_more_copy_qq = 0x7f0a0107;
        public static final int lorleza_sdk_wifi_more_email = 0x7f0a0108;
        public static final int lorleza_sdk_wifi_more_feedback = 0x7f0a0109;
        public static final int lorleza_sdk_wifi_more_feedback_qq = 0x7f0a010a;
        public static final int lorleza_sdk_wifi_more_idea_to_feedback = 0x7f0a010b;
        public static final int lorleza_sdk_wifi_more_input_email = 0x7f0a010c;
        public static final int lorleza_sdk_wifi_more_input_feedback_connection = 0x7f0a010d;
        public static final int lorleza_sdk_wifi_more_input_your_content = 0x7f0a010e;
        public static final int lorleza_sdk_wifi_more_input_your_email = 0x7f0a010f;
        public static final int lorleza_sdk_wifi_more_private_wifi = 0x7f0a0110;
        public static final int lorleza_sdk_wifi_more_send = 0x7f0a0111;
        public static final int lorleza_sdk_wifi_more_success_to_copy = 0x7f0a0112;
        public static final int lorleza_sdk_wifi_more_thank_to_feedback = 0x7f0a0113;
        public static final int lorleza_sdk_wifi_password_type_eap = 0x7f0a0114;
        public static final int lorleza_sdk_wifi_password_type_open = 0x7f0a0115;
        public static final int lorleza_sdk_wifi_password_type_other = 0x7f0a0116;
        public static final int lorleza_sdk_wifi_password_type_wep = 0x7f0a0117;
        public static final int lorleza_sdk_wifi_password_type_wpa = 0x7f0a0118;
        public static final int lorleza_sdk_wifi_plugin_not_found = 0x7f0a0119;
        public static final int lorleza_sdk_wifi_share = 0x7f0a011a;
        public static final int lorleza_sdk_wifi_type_chinanet = 0x7f0a011b;
        public static final int lorleza_sdk_wifi_type_chinaunicom = 0x7f0a011c;
        public static final int lorleza_sdk_wifi_type_cmcc = 0x7f0a011d;
        public static final int lorleza_sdk_wifi_type_default_store_name = 0x7f0a011e;
        public static final int lorleza_sdk_wifi_type_mcd = 0x7f0a011f;
        public static final int sharetofriends = 0x7f0a0120;
        public static final int signup_tip = 0x7f0a0121;
        public static final int spb_default_speed = 0x7f0a0122;
        public static final int stopsale_carserial = 0x7f0a0123;
        public static final int submit_info = 0x7f0a0124;
        public static final int sure = 0x7f0a0125;
        public static final int textOff = 0x7f0a0126;
        public static final int textOn = 0x7f0a0127;
        public static final int tips_bottom = 0x7f0a0128;
        public static final int tips_top = 0x7f0a0129;
        public static final int title_activity_active = 0x7f0a012a;
        public static final int title_activity_active_game = 0x7f0a012b;
        public static final int title_activity_app_recommend = 0x7f0a012c;
        public static final int title_activity_car_news = 0x7f0a012d;
        public static final int title_activity_credit_task = 0x7f0a012e;
        public static final int title_activity_crop_photo = 0x7f0a012f;
        public static final int title_activity_login = 0x7f0a0130;
        public static final int title_activity_personal_learning_process = 0x7f0a0131;
        public static final int title_activity_setting = 0x7f0a0132;
        public static final int top_title_exam = 0x7f0a0133;
        public static final int top_title_name = 0x7f0a0134;
        public static final int welecome_add_QQ = 0x7f0a0135;
        public static final int xlistview_footer_hint_normal = 0x7f0a0136;
        public static final int xlistview_footer_hint_ready = 0x7f0a0137;
        public static final int xlistview_header_hint_loading = 0x7f0a0138;
        public static final int xlistview_header_hint_ready = 0x7f0a0139;
        public static final int xlistview_header_last_time = 0x7f0a013a;
        public static final int ysf_audio_current_mode_is_earphone = 0x7f0a013b;
        public static final int ysf_audio_current_mode_is_speaker = 0x7f0a013c;
        public static final int ysf_audio_is_playing_by_earphone = 0x7f0a013d;
        public static final int ysf_audio_play_by_earphone = 0x7f0a013e;
        public static final int ysf_audio_play_by_speaker = 0x7f0a013f;
        public static final int ysf_audio_record_cancel_tip = 0x7f0a0140;
        public static final int ysf_audio_record_error = 0x7f0a0141;
        public static final int ysf_audio_record_init_failed = 0x7f0a0142;
        public static final int ysf_audio_record_move_up_to_cancel = 0x7f0a0143;
        public static final int ysf_audio_record_reach_max_duration = 0x7f0a0144;
        public static final int ysf_audio_record_sdcard_not_exist_error = 0x7f0a0145;
        public static final int ysf_audio_record_time_is_up_tips = 0x7f0a0146;
        public static final int ysf_audio_record_timer_default = 0x7f0a0147;
        public static final int ysf_audio_record_touch_to_record = 0x7f0a0148;
        public static final int ysf_audio_record_up_to_complete = 0x7f0a0149;
        public static final int ysf_audio_switch_to_earphone = 0x7f0a014a;
        public static final int ysf_audio_switch_to_speaker = 0x7f0a014b;
        public static final int ysf_cancel = 0x7f0a014c;
        public static final int ysf_compatible_image_format_tips = 0x7f0a014d;
        public static final int ysf_copy_has_blank = 0x7f0a014e;
        public static final int ysf_delete_has_blank = 0x7f0a014f;
        public static final int ysf_empty = 0x7f0a0150;
        public static final int ysf_evaluating = 0x7f0a0151;
        public static final int ysf_evaluation = 0x7f0a0152;
        public static final int ysf_evaluation_complete = 0x7f0a0153;
        public static final int ysf_evaluation_complete_tips = 0x7f0a0154;
        public static final int ysf_evaluation_dissatisfied = 0x7f0a0155;
        public static final int ysf_evaluation_fail = 0x7f0a0156;
        public static final int ysf_evaluation_result = 0x7f0a0157;
        public static final int ysf_evaluation_satisfied = 0x7f0a0158;
        public static final int ysf_evaluation_tips = 0x7f0a0159;
        public static final int ysf_i_know = 0x7f0a015a;
        public static final int ysf_image_compressed_size = 0x7f0a015b;
        public static final int ysf_image_download_failed = 0x7f0a015c;
        public static final int ysf_image_out_of_memory = 0x7f0a015d;
        public static final int ysf_image_retake = 0x7f0a015e;
        public static final int ysf_image_send_bundle_confirm = 0x7f0a015f;
        public static final int ysf_image_send_confirm = 0x7f0a0160;
        public static final int ysf_image_show_error = 0x7f0a0161;
        public static final int ysf_image_total_compressed_size = 0x7f0a0162;
        public static final int ysf_image_unknown_size = 0x7f0a0163;
        public static final int ysf_input_message_hint_normal = 0x7f0a0164;
        public static final int ysf_input_panel_location = 0x7f0a0165;
        public static final int ysf_input_panel_photo = 0x7f0a0166;
        public static final int ysf_input_panel_take = 0x7f0a0167;
        public static final int ysf_input_panel_video = 0x7f0a0168;
        public static final int ysf_ok = 0x7f0a0169;
        public static final int ysf_picker_image_album_empty = 0x7f0a016a;
        public static final int ysf_picker_image_album_loading = 0x7f0a016b;
        public static final int ysf_picker_image_choose_from_photo_album = 0x7f0a016c;
        public static final int ysf_picker_image_error = 0x7f0a016d;
        public static final int ysf_picker_image_exceed_max_image_select = 0x7f0a016e;
        public static final int ysf_picker_image_folder = 0x7f0a016f;
    
        public static final int ysf_picker_image_folder_info = 2131362160;
        public static final int ysf_picker_image_gallery_invalid = 2131362161;
        public static final int ysf_picker_image_preview = 2131362162;
        public static final int ysf_picker_image_preview_original = 2131362163;
        public static final int ysf_picker_image_preview_original_select = 2131362164;
        public static final int ysf_picker_image_sdcard_not_enough_error = 2131362165;
        public static final int ysf_picker_image_send = 2131362166;
        public static final int ysf_picker_image_send_select = 2131362167;
        public static final int ysf_picker_image_waiting_album = 2131362168;
        public static final int ysf_picture_save_fail = 2131362169;
        public static final int ysf_picture_save_to = 2131362170;
        public static final int ysf_re_download_message = 2131362171;
        public static final int ysf_re_send_has_blank = 2131362172;
        public static final int ysf_re_send_message = 2131362173;
        public static final int ysf_request_staff = 2131362174;
        public static final int ysf_request_timeout = 2131362175;
        public static final int ysf_requesting_staff = 2131362176;
        public static final int ysf_retry_connect = 2131362177;
        public static final int ysf_save = 2131362178;
        public static final int ysf_save_to_device = 2131362179;
        public static final int ysf_send = 2131362180;
        public static final int ysf_send_message_disallow_as_requesting = 2131362181;
        public static final int ysf_service_in_queue = 2131362182;
        public static final int ysf_service_offline = 2131362183;
        public static final int ysf_service_product_invalid = 2131362184;
        public static final int ysf_some_error_happened = 2131362185;
        public static final int ysf_staff_assigned = 2131362186;
        public static final int ysf_staff_assigned_with_group = 2131362187;
        public static final int ysf_unknown_desc = 2131362188;
        public static final int ysf_unknown_title = 2131362189;
    
	}
	public static final class mipmap {
        public static final int active_game_back = 2130903040;
        public static final int active_none = 2130903041;
        public static final int advert_default = 2130903042;
        public static final int answer_left = 2130903043;
        public static final int answer_mode = 2130903044;
        public static final int answer_mode_night = 2130903045;
        public static final int answer_right = 2130903046;
        public static final int answer_wrong = 2130903047;
        public static final int answser_mode = 2130903048;
        public static final int answser_mode_un = 2130903049;
        public static final int answser_mode_un_night = 2130903050;
        public static final int app_back = 2130903051;
        public static final int app_bottom_layout = 2130903052;
        public static final int app_feedback_edittext_bg = 2130903053;
        public static final int app_feedback_edittext_cursor = 2130903054;
        public static final int app_full_screen_next = 2130903055;
        public static final int app_full_screen_next_no = 2130903056;
        public static final int app_full_screen_pre = 2130903057;
        public static final int app_full_screen_pre_no = 2130903058;
        public static final int app_loading = 2130903059;
        public static final int app_photo_edit_roate_icon = 2130903060;
        public static final int app_refresh = 2130903061;
        public static final int app_regist_cb = 2130903062;
        public static final int app_regist_cb_false = 2130903063;
        public static final int app_setting_bottom_line = 2130903064;
        public static final int app_switch_left_bg = 2130903065;
        public static final int app_switch_left_bg_night = 2130903066;
        public static final int app_switch_lift_bg = 2130903067;
        public static final int app_switch_right_bg = 2130903068;
        public static final int app_switch_view_bg = 2130903069;
        public static final int app_switch_view_right_bg = 2130903070;
        public static final int app_tab_background = 2130903071;
        public static final int app_tab_item_default_bg = 2130903072;
        public static final int app_tab_item_focused_bg = 2130903073;
        public static final int app_toast_failure = 2130903074;
        public static final int app_toast_failure_big = 2130903075;
        public static final int avatar_icon = 2130903076;
        public static final int baseedit_imgs = 2130903077;
        public static final int basicknow_arrow_down = 2130903078;
        public static final int basicknow_arrow_up = 2130903079;
        public static final int bg_price = 2130903080;
        public static final int blue_add = 2130903081;
        public static final int blue_circle = 2130903082;
        public static final int blue_sub = 2130903083;
        public static final int camera_crop_height = 2130903084;
        public static final int camera_crop_width = 2130903085;
        public static final int check_box_done = 2130903086;
        public static final int check_box_undone = 2130903087;
        public static final int check_exam_detail = 2130903088;
        public static final int check_ok = 2130903089;
        public static final int checkbox2_selected = 2130903090;
        public static final int checkbox2_unselect = 2130903091;
        public static final int choice_error = 2130903092;
        public static final int choice_error_night = 2130903093;
        public static final int choice_right = 2130903094;
        public static final int choice_right_night = 2130903095;
        public static final int choose_error = 2130903096;
        public static final int choose_success = 2130903097;
        public static final int city_position = 2130903098;
        public static final int clear_icon = 2130903099;
        public static final int coach = 2130903100;
        public static final int coach_header = 2130903101;
        public static final int credit_mall_icon = 2130903102;
        public static final int credit_task_icon = 2130903103;
        public static final int delete_favor = 2130903104;
        public static final int delete_favor_night = 2130903105;
        public static final int detail = 2130903106;
        public static final int detail_night = 2130903107;
        public static final int download_complete = 2130903108;
        public static final int download_moves = 2130903109;
        public static final int drawleft_gift = 2130903110;
        public static final int drawleft_score = 2130903111;
        public static final int drive_type_bus = 2130903112;
        public static final int drive_type_car = 2130903113;
        public static final int drive_type_check_box_done = 2130903114;
        public static final int drive_type_check_box_undone = 2130903115;
        public static final int drive_type_truck = 2130903116;
        public static final int easy_dialog_again_destroy_bg = 2130903117;
        public static final int easy_dialog_again_point_bg = 2130903118;
        public static final int easy_dialog_pass_point_bg = 2130903119;
        public static final int easy_learn_first_in_mengceng = 2130903120;
        public static final int easy_learn_first_yellow_mengceng = 2130903121;
        public static final int easy_learn_pass_icon = 2130903122;
        public static final int easy_setting_icon = 2130903123;
        public static final int easy_share_bg = 2130903124;
        public static final int easy_share_great_icon = 2130903125;
        public static final int easy_share_normal_icon = 2130903126;
        public static final int easy_share_poor_icon = 2130903127;
        public static final int easy_skin_default = 2130903128;
        public static final int easy_skin_feather = 2130903129;
        public static final int easy_skin_feather_bg = 2130903130;
        public static final int easy_skin_feather_status_bg = 2130903131;
        public static final int easy_skin_feather_top_bg = 2130903132;
        public static final int easy_skin_sea = 2130903133;
        public static final int easy_skin_sea_bg = 2130903134;
        public static final int easy_skin_sea_status_bg = 2130903135;
        public static final int easy_skin_sea_top_bg = 2130903136;
        public static final int easy_skin_select = 2130903137;
        public static final int easy_skin_star = 2130903138;
        public static final int easy_skin_star_bg = 2130903139;
        public static final int easy_skin_star_status_bg = 2130903140;
        public static final int easy_skin_star_top_bg = 2130903141;
        public static final int easy_state_not_master_icon = 2130903142;
        public static final int easy_state_right_icon = 2130903143;
        public static final int easy_state_undo_icon = 2130903144;
        public static final int easy_state_wrong_icon = 2130903145;
        public static final int emoticon_1 = 2130903146;
        public static final int emoticon_10 = 2130903147;
        public static final int emoticon_11 = 2130903148;
        public static final int emoticon_12 = 2130903149;
        public static final int emoticon_13 = 2130903150;
        public static final int emoticon_14 = 2130903151;
        public static final int emoticon_15 = 2130903152;
        public static final int emoticon_16 = 2130903153;
        public static final int emoticon_17 = 2130903154;
        public static final int emoticon_18 = 2130903155;
        public static final int emoticon_19 = 2130903156;
        public static final int emoticon_2 = 2130903157;
        public static final int emoticon_20 = 2130903158;
        public static final int emoticon_21 = 2130903159;
        public static final int emoticon_22 = 2130903160;
        public static final int emoticon_23 = 2130903161;
        public static final int emoticon_24 = 2130903162;
        public static final int emoticon_25 = 2130903163;
        public static final int emoticon_26 = 2130903164;
        public static final int emoticon_27 = 2130903165;
        public static final int emoticon_28 = 2130903166;
        public static final int emoticon_29 = 2130903167;
        public static final int emoticon_3 = 2130903168;
        public static final int emoticon_30 = 2130903169;
        public static final int emoticon_31 = 2130903170;
        public static final int emoticon_32 = 2130903171;
        public static final int emoticon_33 = 2130903172;
        public static final int emoticon_34 = 2130903173;
        public static final int emoticon_35 = 2130903174;
        public static final int emoticon_36 = 2130903175;
        public static final int emoticon_37 = 2130903176;
        public static final int emoticon_38 = 2130903177;
        public static final int emoticon_39 = 2130903178;
        public static final int emoticon_4 = 2130903179;
        public static final int emoticon_40 = 2130903180;
        public static final int emoticon_41 = 2130903181;
        public static final int emoticon_42 = 2130903182;
        public static final int emoticon_43 = 2130903183;
        public static final int emoticon_44 = 2130903184;
        public static final int emoticon_45 = 2130903185;
        public static final int emoticon_46 = 2130903186;
        public static final int emoticon_47 = 2130903187;
        public static final int emoticon_48 = 2130903188;
        public static final int emoticon_49 = 2130903189;
        public static final int emoticon_5 = 2130903190;
        public static final int emoticon_50 = 2130903191;
        public static final int emoticon_51 = 2130903192;
        public static final int emoticon_52 = 2130903193;
        public static final int emoticon_53 = 2130903194;
        public static final int emoticon_54 = 2130903195;
        public static final int emoticon_6 = 2130903196;
        public static final int emoticon_7 = 2130903197;
        public static final int emoticon_8 = 2130903198;
        public static final int emoticon_9 = 2130903199;
        public static final int enter_success = 2130903200;
        public static final int et_delete = 2130903201;
        public static final int exam_fail = 2130903202;
        public static final int exam_perfect = 2130903203;
        public static final int exam_record = 2130903204;
        public static final int exam_room_viewstub = 2130903205;
        public static final int exam_submit = 2130903206;
        public static final int exam_submit_night = 2130903207;
        public static final int exam_success = 2130903208;
        public static final int examing_botton = 2130903209;
        public static final int examing_botton_night = 2130903210;
        public static final int examing_up = 2130903211;
        public static final int examing_up_night = 2130903212;
        public static final int examresult = 2130903213;
        public static final int examresult_fail = 2130903214;
        public static final int examroom_test = 2130903215;
        public static final int exclusive_icon = 2130903216;
        public static final int exercise_setting = 2130903217;
        public static final int favor = 2130903218;
        public static final int favor_night = 2130903219;
        public static final int feed_back_noinput_draw = 2130903220;
        public static final int feedback_head_icon = 2130903221;
        public static final int feedback_isinput_draw = 2130903222;
        public static final int feedback_logo_icon = 2130903223;
        public static final int feedback_noinput_draw = 2130903224;
        public static final int forum_icon_before_learn = 2130903225;
        public static final int forum_icon_exam_fail = 2130903226;
        public static final int forum_icon_show_score = 2130903227;
        public static final int forum_icon_subject1 = 2130903228;
        public static final int forum_icon_subject2 = 2130903229;
        public static final int forum_icon_subject3 = 2130903230;
        public static final int forum_icon_subject4 = 2130903231;
        public static final int forum_icon_wish = 2130903232;
        public static final int getcard = 2130903233;
        public static final int gray_add = 2130903234;
        public static final int gray_sub = 2130903235;
        public static final int gv_qcbj_loaderror = 2130903236;
        public static final int gv_qcbj_loading = 2130903237;
        public static final int has_favor = 2130903238;
        public static final int has_favor_night = 2130903239;
        public static final int have_feedback_message = 2130903240;
        public static final int ic_launcher = 2130903241;
        public static final int icon_add_pics = 2130903242;
        public static final int icon_answer_skill = 2130903243;
        public static final int icon_arrow = 2130903244;
        public static final int icon_audi = 2130903245;
        public static final int icon_back = 2130903246;
        public static final int icon_buick = 2130903247;
        public static final int icon_buying_process = 2130903248;
        public static final int icon_byd = 2130903249;
        public static final int icon_car_information = 2130903250;
        public static final int icon_car_loan = 2130903251;
        public static final int icon_chapter_practice = 2130903252;
        public static final int icon_creditshop_day = 2130903253;
        public static final int icon_del_expression = 2130903254;
        public static final int icon_delete = 2130903255;
        public static final int icon_down_arrow = 2130903256;
        public static final int icon_empty = 2130903257;
        public static final int icon_exam = 2130903258;
        public static final int icon_exam_mustknow = 2130903259;
        public static final int icon_exam_record = 2130903260;
        public static final int icon_exam_wishes = 2130903261;
        public static final int icon_expression_normal = 2130903262;
        public static final int icon_expression_post_detail = 2130903263;
        public static final int icon_expression_selected = 2130903264;
        public static final int icon_favor_question = 2130903265;
        public static final int icon_ford = 2130903266;
        public static final int icon_friend_group = 2130903267;
        public static final int icon_friend_share = 2130903268;
        public static final int icon_game = 2130903269;
        public static final int icon_haval = 2130903270;
        public static final int icon_heart = 2130903271;
        public static final int icon_home_tracficsign = 2130903272;
        public static final int icon_honda = 2130903273;
        public static final int icon_hyundai = 2130903274;
        public static final int icon_illustration = 2130903275;
        public static final int icon_image_normal = 2130903276;
        public static final int icon_keyboard = 2130903277;
        public static final int icon_location = 2130903278;
        public static final int icon_login_close = 2130903279;
        public static final int icon_men = 2130903280;
        public static final int icon_my_post = 2130903281;
        public static final int icon_myerror = 2130903282;
        public static final int icon_myfavor = 2130903283;
        public static final int icon_new = 2130903284;
        public static final int icon_new_type = 2130903285;
        public static final int icon_nissan = 2130903286;
        public static final int icon_nologin2 = 2130903287;
        public static final int icon_nologin_main = 2130903288;
        public static final int icon_nologin_personal = 2130903289;
        public static final int icon_not_do_problem = 2130903290;
        public static final int icon_notice_empty = 2130903291;
        public static final int icon_notification = 2130903292;
        public static final int icon_notification_small = 2130903293;
        public static final int icon_notification_while = 2130903294;
        public static final int icon_notification_while_small = 2130903295;
        public static final int icon_order_practice = 2130903296;
        public static final int icon_person_head = 2130903297;
        public static final int icon_personal_credit = 2130903298;
        public static final int icon_personal_shop = 2130903299;
        public static final int icon_picked = 2130903300;
        public static final int icon_point_sort = 2130903301;
        public static final int icon_points = 2130903302;
        public static final int icon_polo = 2130903303;
        public static final int icon_post_delete_toast = 2130903304;
        public static final int icon_post_empty = 2130903305;
        public static final int icon_practice_count = 2130903306;
        public static final int icon_praise_no = 2130903307;
        public static final int icon_praised = 2130903308;
        public static final int icon_qq_share = 2130903309;
        public static final int icon_question = 2130903310;
        public static final int icon_random_practice = 2130903311;
        public static final int icon_reply = 2130903312;
        public static final int icon_reply_blue = 2130903313;
        public static final int icon_result_list = 2130903314;
        public static final int icon_school = 2130903315;
        public static final int icon_search = 2130903316;
        public static final int icon_share = 2130903317;
        public static final int icon_share_link = 2130903318;
        public static final int icon_share_night = 2130903319;
        public static final int icon_shark_it_off = 2130903320;
        public static final int icon_sina_share = 2130903321;
        public static final int icon_special_practice = 2130903322;
        public static final int icon_subject_one_rule = 2130903323;
        public static final int icon_success = 2130903324;
        public static final int icon_tag_normal = 2130903325;
        public static final int icon_tag_selected = 2130903326;
        public static final int icon_takephoto_normal = 2130903327;
        public static final int icon_test_instructions = 2130903328;
        public static final int icon_test_simulation = 2130903329;
        public static final int icon_toyota = 2130903330;
        public static final int icon_type = 2130903331;
        public static final int icon_up_arrow = 2130903332;
        public static final int icon_weixin_share = 2130903333;
        public static final int icon_wifi = 2130903334;
        public static final int icon_women = 2130903335;
        public static final int icon_write_post = 2130903336;
        public static final int icon_wrong_practice = 2130903337;
        public static final int icon_wrong_question = 2130903338;
        public static final int icon_zone_share = 2130903339;
        public static final int image_back = 2130903340;
        public static final int imgs_icon = 2130903341;
        public static final int imofan_app_click_focuse_default = 2130903342;
        public static final int imofan_app_click_focuse_focused = 2130903343;
        public static final int imofan_app_loading_1 = 2130903344;
        public static final int imofan_back_img = 2130903345;
        public static final int imofan_share_input_edit = 2130903346;
        public static final int imofan_share_qq_weibo_tag = 2130903347;
        public static final int imofan_submit_img = 2130903348;
        public static final int indicator_autocrop = 2130903349;
        public static final int input_code_icon = 2130903350;
        public static final int input_name_icon = 2130903351;
        public static final int input_phone_icon = 2130903352;
        public static final int item_image = 2130903353;
        public static final int kemu2_cftc = 2130903354;
        public static final int kemu2_cftc_bg = 2130903355;
        public static final int kemu2_cnjbcz = 2130903356;
        public static final int kemu2_dcrk = 2130903357;
        public static final int kemu2_dcrk_bg = 2130903358;
        public static final int kemu2_ksqgc = 2130903359;
        public static final int kemu2_kssm_bg = 2130903360;
        public static final int kemu2_pdddtchqb = 2130903361;
        public static final int kemu2_pdddtchqb_bg = 2130903362;
        public static final int kemu2_qxxs = 2130903363;
        public static final int kemu2_qxxs_bg = 2130903364;
        public static final int kemu2_sczb = 2130903365;
        public static final int kemu2_sczb_bg = 2130903366;
        public static final int kemu2_wzb_bg = 2130903367;
        public static final int kemu2_zjzw = 2130903368;
        public static final int kemu2_zjzw_bg = 2130903369;
        public static final int kemu3_bgcd = 2130903370;
        public static final int kemu3_bgcd_bg = 2130903371;
        public static final int kemu3_cc = 2130903372;
        public static final int kemu3_cc_bg = 2130903373;
        public static final int kemu3_dt = 2130903374;
        public static final int kemu3_dt_bg = 2130903375;
        public static final int kemu3_hc = 2130903376;
        public static final int kemu3_hc_bg = 2130903377;
        public static final int kemu3_jbjscz = 2130903378;
        public static final int kemu3_jbjscz_bg = 2130903379;
        public static final int kemu3_jjdw = 2130903380;
        public static final int kemu3_jjdw_bg = 2130903381;
        public static final int kemu3_kbtc = 2130903382;
        public static final int kemu3_kbtc_bg = 2130903383;
        public static final int kemu3_qb = 2130903384;
        public static final int kemu3_qb_bg = 2130903385;
        public static final int kemu3_sczb = 2130903386;
        public static final int kemu3_sczb_bg = 2130903387;
        public static final int kemu3_tgglk_bg = 2130903388;
        public static final int kemu3_tggqy = 2130903389;
        public static final int kemu3_tggqy_bg = 2130903390;
        public static final int kemu3_tglk = 2130903391;
        public static final int kemu3_wzb = 2130903392;
        public static final int kemu3_wzb_bg = 2130903393;
        public static final int kemu3_yjxs = 2130903394;
        public static final int kemu3_yjxs_bg = 2130903395;
        public static final int kemu3_zxxs = 2130903396;
        public static final int kemu3_zxxs_bg = 2130903397;
        public static final int light_operation = 2130903398;
        public static final int look_answer = 2130903399;
        public static final int look_answer_night = 2130903400;
        public static final int main_item_btn_n = 2130903401;
        public static final int main_item_btn_s = 2130903402;
        public static final int main_nologin = 2130903403;
        public static final int more_icon = 2130903404;
    
		public static final int more_icon_night=0x7f03016d;
		public static final int movie_hide=0x7f03016e;
		public static final int movie_show=0x7f03016f;
		public static final int multiple_choice=0x7f030170;
		public static final int my_comment_icon=0x7f030171;
		public static final int my_comment_icon_gray=0x7f030172;
		public static final int my_gxtk=0x7f030173;
		public static final int my_gywm=0x7f030174;
		public static final int my_jcgx=0x7f030175;
		public static final int my_jx=0x7f030176;
		public static final int my_nologin=0x7f030177;
		public static final int my_post_no_data_img=0x7f030178;
		public static final int my_tjgpy=0x7f030179;
		public static final int my_wyfk=0x7f03017a;
		public static final int my_yytj=0x7f03017b;
		public static final int nice_comment_bg=0x7f03017c;
		public static final int no_download_moves=0x7f03017d;
		public static final int no_favor_icon=0x7f03017e;
		public static final int no_mistake_icon=0x7f03017f;
		public static final int no_price_bg=0x7f030180;
		public static final int no_record_icon=0x7f030181;
		public static final int no_record_img=0x7f030182;
		public static final int no_score=0x7f030183;
		public static final int no_video_icon=0x7f030184;
		public static final int nologin2=0x7f030185;
		public static final int normal_a=0x7f030186;
		public static final int normal_a_night=0x7f030187;
		public static final int normal_b=0x7f030188;
		public static final int normal_b_night=0x7f030189;
		public static final int normal_c=0x7f03018a;
		public static final int normal_c_night=0x7f03018b;
		public static final int normal_d=0x7f03018c;
		public static final int normal_d_night=0x7f03018d;
		public static final int notification_app_icon=0x7f03018e;
		public static final int password_hide=0x7f03018f;
		public static final int password_show=0x7f030190;
		public static final int pcauto_icon=0x7f030191;
		public static final int pcauto_learn_name_image=0x7f030192;
		public static final int personal_active=0x7f030193;
		public static final int personal_cache=0x7f030194;
		public static final int personal_carnews=0x7f030195;
		public static final int personal_checkup=0x7f030196;
		public static final int personal_drive_type=0x7f030197;
		public static final int personal_feedback=0x7f030198;
		public static final int personal_nologin=0x7f030199;
		public static final int personal_process=0x7f03019a;
		public static final int personal_question=0x7f03019b;
		public static final int personal_school=0x7f03019c;
		public static final int personal_schoolcooperate=0x7f03019d;
		public static final int personal_setting=0x7f03019e;
		public static final int phone_register_success_img=0x7f03019f;
		public static final int photo_delete_icon=0x7f0301a0;
		public static final int pl_success=0x7f0301a1;
		public static final int play_guide=0x7f0301a2;
		public static final int post_delete_icon=0x7f0301a3;
		public static final int post_detail_praise_no=0x7f0301a4;
		public static final int post_detail_praise_yes=0x7f0301a5;
		public static final int post_question_add_icon=0x7f0301a6;
		public static final int post_question_coach_bg=0x7f0301a7;
		public static final int post_question_coach_icon1=0x7f0301a8;
		public static final int post_question_coach_icon2=0x7f0301a9;
		public static final int post_question_coach_icon3=0x7f0301aa;
		public static final int post_question_coach_icon4=0x7f0301ab;
		public static final int post_question_in_icon=0x7f0301ac;
		public static final int post_question_load_more_icon=0x7f0301ad;
		public static final int post_question_none_bg=0x7f0301ae;
		public static final int post_question_search_icon=0x7f0301af;
		public static final int post_question_success_icon=0x7f0301b0;
		public static final int post_write_viewpager_point_current=0x7f0301b1;
		public static final int post_write_viewpager_point_default=0x7f0301b2;
		public static final int process_bg=0x7f0301b3;
		public static final int process_nologin=0x7f0301b4;
		public static final int pull_down_arrow=0x7f0301b5;
		public static final int pull_listview_progress_round=0x7f0301b6;
		public static final int qq_icon=0x7f0301b7;
		public static final int qq_icon_night=0x7f0301b8;
		public static final int qq_login=0x7f0301b9;
		public static final int qqzone_icon=0x7f0301ba;
		public static final int qqzone_icon_night=0x7f0301bb;
		public static final int que_drawpadding=0x7f0301bc;
		public static final int question_position=0x7f0301bd;
		public static final int question_position_night=0x7f0301be;
		public static final int raiders=0x7f0301bf;
		public static final int rank_no1=0x7f0301c0;
		public static final int rank_no2=0x7f0301c1;
		public static final int rank_no3=0x7f0301c2;
		public static final int record_right=0x7f0301c3;
		public static final int refresh_footer_progressbar=0x7f0301c4;
		public static final int replay_icon=0x7f0301c5;
		public static final int right_arrow=0x7f0301c6;
		public static final int school_cooperate=0x7f0301c7;
		public static final int school_cooperate_back=0x7f0301c8;
		public static final int school_cooperate_success=0x7f0301c9;
		public static final int school_empty_icon=0x7f0301ca;
		public static final int school_summary_icon=0x7f0301cb;
		public static final int score_bg_great=0x7f0301cc;
		public static final int score_bg_killer=0x7f0301cd;
		public static final int score_bg_perfect=0x7f0301ce;
		public static final int seekbar_black=0x7f0301cf;
		public static final int seekbar_blue=0x7f0301d0;
		public static final int seekbar_point=0x7f0301d1;
		public static final int seekbar_thumb=0x7f0301d2;
		public static final int select_a=0x7f0301d3;
		public static final int select_a_night=0x7f0301d4;
		public static final int select_b=0x7f0301d5;
		public static final int select_b_night=0x7f0301d6;
		public static final int select_c=0x7f0301d7;
		public static final int select_c_night=0x7f0301d8;
		public static final int select_d=0x7f0301d9;
		public static final int select_d_night=0x7f0301da;
		public static final int setting=0x7f0301db;
		public static final int setting_back=0x7f0301dc;
		public static final int setting_back_night=0x7f0301dd;
		public static final int setting_night=0x7f0301de;
		public static final int shake_bg=0x7f0301df;
		public static final int shake_out_bg=0x7f0301e0;
		public static final int shake_question_tip=0x7f0301e1;
		public static final int sheet_back=0x7f0301e2;
		public static final int sheet_back_night=0x7f0301e3;
		public static final int sheet_error=0x7f0301e4;
		public static final int sheet_error_night=0x7f0301e5;
		public static final int sheet_normal=0x7f0301e6;
		public static final int sheet_normal_night=0x7f0301e7;
		public static final int sheet_right=0x7f0301e8;
		public static final int sheet_right_night=0x7f0301e9;
		public static final int sheet_right_select=0x7f0301ea;
		public static final int sheet_right_select_night=0x7f0301eb;
		public static final int sheet_select=0x7f0301ec;
		public static final int sheet_select_night=0x7f0301ed;
		public static final int sheet_wrong_select=0x7f0301ee;
		public static final int sheet_wrong_select_night=0x7f0301ef;
		public static final int show_ranklist_tag=0x7f0301f0;
		public static final int signs1=0x7f0301f1;
		public static final int signs10=0x7f0301f2;
		public static final int signs11=0x7f0301f3;
		public static final int signs12=0x7f0301f4;
		public static final int signs2=0x7f0301f5;
		public static final int signs3=0x7f0301f6;
		public static final int signs4=0x7f0301f7;
		public static final int signs5=0x7f0301f8;
		public static final int signs6=0x7f0301f9;
		public static final int signs7=0x7f0301fa;
		public static final int signs8=0x7f0301fb;
		public static final int signs9=0x7f0301fc;
		public static final int signs_favor=0x7f0301fd;
		public static final int signs_load_fail=0x7f0301fe;
		public static final int signs_wrong=0x7f0301ff;
		public static final int sina_icon=0x7f030200;
		public static final int sina_icon_night=0x7f030201;
		public static final int sina_login=0x7f030202;
		public static final int special_topic_beginning=0x7f030203;
		public static final int special_topic_coach_icon=0x7f030204;
		public static final int special_topic_data_icon=0x7f030205;
		public static final int special_topic_end=0x7f030206;
		public static final int special_topic_message_icon=0x7f030207;
		public static final int special_topic_ready=0x7f030208;
		public static final int split_line=0x7f030209;
		public static final int statistic_right=0x7f03020a;
		public static final int statistic_right_new=0x7f03020b;
		public static final int statistic_undo=0x7f03020c;
		public static final int statistic_undo_new=0x7f03020d;
		public static final int statistic_wrong=0x7f03020e;
		public static final int statistic_wrong_new=0x7f03020f;
		public static final int subjcet_one_special=0x7f030210;
		public static final int subject_one_bg=0x7f030211;
		public static final int subject_one_bg_pen=0x7f030212;
		public static final int subject_one_chapters=0x7f030213;
		public static final int subject_one_collection=0x7f030214;
		public static final int subject_one_order=0x7f030215;
		public static final int subject_one_points=0x7f030216;
		public static final int subject_one_random=0x7f030217;
		public static final int subject_one_records=0x7f030218;
		public static final int subject_one_statistics=0x7f030219;
		public static final int subject_one_traffic=0x7f03021a;
		public static final int subject_one_wrong=0x7f03021b;
		public static final int subject_two_video_description=0x7f03021c;
		public static final int subject_two_video_details=0x7f03021d;
		public static final int subject_two_video_manager=0x7f03021e;
		public static final int subjects1=0x7f03021f;
		public static final int subjects2=0x7f030220;
		public static final int subjects3=0x7f030221;
		public static final int subjects4=0x7f030222;
		public static final int support_icon=0x7f030223;
		public static final int test_fail=0x7f030224;
		public static final int test_perfect=0x7f030225;
		public static final int test_sucesse=0x7f030226;
		public static final int toast_icon_sending=0x7f030227;
		public static final int toast_icon_warning=0x7f030228;
		public static final int top_head_bg=0x7f030229;
		public static final int training_icon=0x7f03022a;
		public static final int user_avatar_default=0x7f03022b;
		public static final int version_icon=0x7f03022c;
		public static final int video_cancel=0x7f03022d;
		public static final int video_down_success_bg=0x7f03022e;
		public static final int video_main_kaogui=0x7f03022f;
		public static final int video_main_miji=0x7f030230;
		public static final int video_manager_down=0x7f030231;
		public static final int video_manager_not_down=0x7f030232;
		public static final int video_manager_pause=0x7f030233;
		public static final int video_manager_wait=0x7f030234;
		public static final int video_play_btn_bg=0x7f030235;
		public static final int video_select=0x7f030236;
		public static final int voice1=0x7f030237;
		public static final int voice10=0x7f030238;
		public static final int voice11=0x7f030239;
		public static final int voice12=0x7f03023a;
		public static final int voice13=0x7f03023b;
		public static final int voice14=0x7f03023c;
		public static final int voice15=0x7f03023d;
		public static final int voice16=0x7f03023e;
		public static final int voice17=0x7f03023f;
		public static final int voice18=0x7f030240;
		public static final int voice19=0x7f030241;
		public static final int voice2=0x7f030242;
		public static final int voice3=0x7f030243;
		public static final int voice4=0x7f030244;
		public static final int voice5=0x7f030245;
		public static final int voice6=0x7f030246;
		public static final int voice7=0x7f030247;
		public static final int voice8=0x7f030248;
		public static final int voice9=0x7f030249;
		public static final int voice_btn_off=0x7f03024a;
		public static final int voice_btn_off_min=0x7f03024b;
		public static final int voice_btn_on=0x7f03024c;
		public static final int voice_btn_on_min=0x7f03024d;
		public static final int wechart_login=0x7f03024e;
		public static final int weixin_icon=0x7f03024f;
		public static final int weixin_icon_night=0x7f030250;
		public static final int weixinfriends_icon=0x7f030251;
		public static final int weixinfriends_icon_night=0x7f030252;
		public static final int welcome=0x7f030253;
		public static final int wifi_icon=0x7f030254;
		public static final int winscore_dialog_icon=0x7f030255;
		public static final int winscore_icon=0x7f030256;
		public static final int yqm_icon=0x7f030257;
		public static final int yqm_top_content_bg=0x7f030258;
		public static final int yuan=0x7f030259;
		
    
	}
	public static final class raw {
        public static final int _40001 = 2131099648;
        public static final int _40002 = 2131099649;
        public static final int _40003 = 2131099650;
        public static final int _40004 = 2131099651;
        public static final int _40005 = 2131099652;
        public static final int _40006 = 2131099653;
        public static final int _40007 = 2131099654;
        public static final int _40008 = 2131099655;
        public static final int _40067 = 2131099656;
        public static final int _40068 = 2131099657;
        public static final int _40077 = 2131099658;
        public static final int _40091 = 2131099659;
        public static final int _40125 = 2131099660;
        public static final int _40132 = 2131099661;
        public static final int _40141 = 2131099662;
        public static final int _40152 = 2131099663;
        public static final int _40155 = 2131099664;
        public static final int _40393 = 2131099665;
        public static final int _40401 = 2131099666;
        public static final int _40463 = 2131099667;
        public static final int _40527 = 2131099668;
        public static final int _40556 = 2131099669;
        public static final int _40557 = 2131099670;
        public static final int city = 2131099671;
        public static final int easy_learn = 2131099672;
        public static final int keep = 2131099673;
        public static final int light1 = 2131099674;
        public static final int light2 = 2131099675;
        public static final int light3 = 2131099676;
        public static final int light4 = 2131099677;
        public static final int light5 = 2131099678;
        public static final int light6 = 2131099679;
        public static final int light7 = 2131099680;
        public static final int light8 = 2131099681;
        public static final int nim_audio_end_tip = 2131099682;
        public static final int pcautonewx = 2131099683;
        public static final int shake = 2131099684;
        public static final int shakesuccess = 2131099685;
        public static final int voice0 = 2131099686;
        public static final int voice1 = 2131099687;
        public static final int voice10 = 2131099688;
        public static final int voice11 = 2131099689;
        public static final int voice12 = 2131099690;
        public static final int voice13 = 2131099691;
        public static final int voice14 = 2131099692;
        public static final int voice15 = 2131099693;
        public static final int voice16 = 2131099694;
        public static final int voice17 = 2131099695;
        public static final int voice18 = 2131099696;
        public static final int voice2 = 2131099697;
        public static final int voice3 = 2131099698;
        public static final int voice4 = 2131099699;
        public static final int voice5 = 2131099700;
        public static final int voice6 = 2131099701;
        public static final int voice7 = 2131099702;
        public static final int voice8 = 2131099703;
        public static final int voice9 = 2131099704;
    
	}
	public static final class menu {
		public static final int menu_credit_task=0x7f0e0000;
		public static final int share_menu=0x7f0e0001;
	
	}
	public static final class layout {
		public static final int aboutus_activity = 0x7f040000;

		public static final int accept_prize_layout = 0x7f040001;

		public static final int active_activity = 0x7f040002;

		public static final int active_activity_item = 0x7f040003;

		public static final int active_game_activity = 0x7f040004;

		public static final int activity_buying_process = 0x7f040005;

		public static final int activity_coach_home = 0x7f040006;

		public static final int activity_credit_draw = 0x7f040007;

		public static final int activity_credit_mall = 0x7f040008;

		public static final int activity_credit_my_prize = 0x7f040009;

		public static final int activity_credit_task = 0x7f04000a;

		public static final int activity_credit_task_item = 0x7f04000b;

		public static final int activity_crop = 0x7f04000c;

		public static final int activity_crop_photo = 0x7f04000d;

		public static final int activity_easy_to_learn = 0x7f04000e;

		public static final int activity_easy_to_learn_change_skin = 0x7f04000f;

		public static final int activity_easy_to_learn_exercise = 0x7f040010;

		public static final int activity_easy_to_learn_setting = 0x7f040011;

		public static final int activity_easy_to_learn_share = 0x7f040012;

		public static final int activity_hotsale_layout = 0x7f040013;

		public static final int activity_main = 0x7f040014;

		public static final int activity_main_tab = 0x7f040015;

		public static final int activity_shake = 0x7f040016;

		public static final int activity_shake_out = 0x7f040017;

		public static final int activity_shake_question = 0x7f040018;

		public static final int activity_special_topic = 0x7f040019;

		public static final int activity_special_topic_list = 0x7f04001a;

		public static final int activity_special_topic_message_list = 0x7f04001b;

		public static final int activity_training_list = 0x7f04001c;

		public static final int answer_message_list_item = 0x7f04001d;

		public static final int app_article_activity = 0x7f04001e;

		public static final int app_article_end_web = 0x7f04001f;

		public static final int app_brightness_dialog = 0x7f040020;

		public static final int app_common_toast = 0x7f040021;

		public static final int app_common_webview = 0x7f040022;

		public static final int app_exception = 0x7f040023;

		public static final int app_feed_back = 0x7f040024;

		public static final int app_feed_back_item = 0x7f040025;

		public static final int app_guide_activity = 0x7f040026;

		public static final int app_guide_last_pager = 0x7f040027;

		public static final int app_login = 0x7f040028;

		public static final int app_post = 0x7f040029;

		public static final int app_pull_listview_footer = 0x7f04002a;

		public static final int app_pull_listview_header = 0x7f04002b;

		public static final int app_pulltorefresh_head = 0x7f04002c;

		public static final int article_end_layout = 0x7f04002d;

		public static final int auto_actionbar_act = 0x7f04002e;

		public static final int auto_activity_carmodelparams_fragment_content = 0x7f04002f;

		public static final int auto_activity_carphoto_layout = 0x7f040030;

		public static final int auto_activity_fragment_content = 0x7f040031;

		public static final int auto_activity_image_show_layout = 0x7f040032;

		public static final int auto_activity_main = 0x7f040033;

		public static final int auto_activity_query_lowprice_layout = 0x7f040034;

		public static final int auto_activitys_detail_activity = 0x7f040035;

		public static final int auto_activitys_initiate_fragment = 0x7f040036;

		public static final int auto_adapter_carmodel_param_guide_item_layout = 0x7f040037;

		public static final int auto_app_exception = 0x7f040038;

		public static final int auto_article_big_image_item = 0x7f040039;

		public static final int auto_autobuy_app_exception = 0x7f04003a;

		public static final int auto_car_brand_item = 0x7f04003b;

		public static final int auto_car_lib_main = 0x7f04003c;

		public static final int auto_car_lib_pinned_header_listview = 0x7f04003d;

		public static final int auto_car_mode_select_activity = 0x7f04003e;

		public static final int auto_car_model_item = 0x7f04003f;

		public static final int auto_car_model_list_activity_layout = 0x7f040040;

		public static final int auto_car_model_price_list_item = 0x7f040041;

		public static final int auto_car_photo_listview_item = 0x7f040042;

		public static final int auto_car_photos_gridview_item = 0x7f040043;

		public static final int auto_car_serial_list_item = 0x7f040044;

		public static final int auto_carparams_pinnedheaderlistview_header_layout = 0x7f040045;

		public static final int auto_carseries_params_fragment = 0x7f040046;

		public static final int auto_carseries_params_item = 0x7f040047;

		public static final int auto_city_location_layout = 0x7f040048;

		public static final int auto_city_switch_sort_list_item = 0x7f040049;

		public static final int auto_dialog_carsersum_tel_layout = 0x7f04004a;

		public static final int auto_discount_car_detail_layout = 0x7f04004b;

		public static final int auto_discount_dealer_datail_layout = 0x7f04004c;

		public static final int auto_discount_listview_child_item_layout = 0x7f04004d;

		public static final int auto_discount_listview_item_layout = 0x7f04004e;

		public static final int auto_discount_main = 0x7f04004f;

		public static final int auto_discount_second_level_result_layout = 0x7f040050;

		public static final int auto_fragment_carseries_webview_layout = 0x7f040051;

		public static final int auto_header = 0x7f040052;

		public static final int auto_pinned_header_listview = 0x7f040053;

		public static final int auto_pinnedheaderlistview_header_layout = 0x7f040054;

		public static final int auto_price_show_layout = 0x7f040055;

		public static final int auto_progressbar = 0x7f040056;

		public static final int auto_public_carlib_imageview_layout = 0x7f040057;

		public static final int auto_pull_listview_footer = 0x7f040058;

		public static final int auto_pull_listview_header = 0x7f040059;

		public static final int auto_sign_up_ok_activity = 0x7f04005a;

		public static final int auto_single_text_layout = 0x7f04005b;

		public static final int autobuy_app_exception = 0x7f04005c;

		public static final int base_edition = 0x7f04005d;

		public static final int basicknow_item = 0x7f04005e;

		public static final int basicknow_item_item = 0x7f04005f;

		public static final int basicknow_item_vedio = 0x7f040060;

		public static final int basicknow_main = 0x7f040061;

		public static final int basicknow_main_gv_item = 0x7f040062;

		public static final int basicknow_select = 0x7f040063;

		public static final int bind_phone_dialog = 0x7f040064;

		public static final int bind_phone_ll = 0x7f040065;

		public static final int buying_process_item = 0x7f040066;

		public static final int captcha_dialog_layout = 0x7f040067;

		public static final int captcha_layout = 0x7f040068;

		public static final int car_brand_tab_rank_list_view = 0x7f040069;

		public static final int car_model_lib_tools_header_layout = 0x7f04006a;

		public static final int car_news_activity = 0x7f04006b;

		public static final int car_news_activity_item = 0x7f04006c;

		public static final int car_news_detail_activity = 0x7f04006d;

		public static final int checkresult_examing_activity = 0x7f04006e;

		public static final int choice_dialog = 0x7f04006f;

		public static final int choice_dialog_item = 0x7f040070;

		public static final int comment_item = 0x7f040071;

		public static final int common_listview_item = 0x7f040072;

		public static final int common_listview_item_tracfic = 0x7f040073;

		public static final int content_onebutton_dialog = 0x7f040074;

		public static final int convert_dialog = 0x7f040075;

		public static final int create_mall_pro_detail = 0x7f040076;

		public static final int creditshop_gv_item = 0x7f040077;

		public static final int cube_ptr_classic_default_header = 0x7f040078;

		public static final int cube_ptr_simple_loading = 0x7f040079;

		public static final int cusdialog_winscore_result = 0x7f04007a;

		public static final int dialog_comfirm = 0x7f04007b;

		public static final int dialog_comfirm_sheet = 0x7f04007c;

		public static final int dialog_rewardrule_layout = 0x7f04007d;

		public static final int divider_view = 0x7f04007e;

		public static final int driver_type_b_item = 0x7f04007f;

		public static final int driver_type_change_activity = 0x7f040080;

		public static final int easy_to_learn_dialog = 0x7f040081;

		public static final int easy_to_learn_points_item = 0x7f040082;

		public static final int easy_to_learn_skin_item = 0x7f040083;

		public static final int easy_toast_dialog = 0x7f040084;

		public static final int edit_user_information = 0x7f040085;

		public static final int exam_must_know_item = 0x7f040086;

		public static final int exam_roomshot_22 = 0x7f040087;

		public static final int exam_roomshot_22_lvitem = 0x7f040088;

		public static final int examing_activity = 0x7f040089;

		public static final int examing_answer_fragement = 0x7f04008a;

		public static final int examing_multiple_choice_item = 0x7f04008b;

		public static final int examing_rank_list_activity = 0x7f04008c;

		public static final int examing_review_fragement = 0x7f04008d;

		public static final int examing_select_item = 0x7f04008e;

		public static final int examing_single_choice_item = 0x7f04008f;

		public static final int examroom_main = 0x7f040090;

		public static final int examroom_main_item = 0x7f040091;

		public static final int examroom_room_item = 0x7f040092;

		public static final int exercise_comment_activity = 0x7f040093;

		public static final int exercise_comment_storys = 0x7f040094;

		public static final int exercise_comment_write_activity = 0x7f040095;

		public static final int exercise_fragement = 0x7f040096;

		public static final int exercises_statistic_item = 0x7f040097;

		public static final int exercises_statistic_item_new = 0x7f040098;

		public static final int exerecise_activity = 0x7f040099;

		public static final int exma_bottom = 0x7f04009a;

		public static final int explain_ll = 0x7f04009b;

		public static final int for_good_layout = 0x7f04009c;

		public static final int forum_grid_item = 0x7f04009d;

		public static final int fragment_autoprice = 0x7f04009e;

		public static final int fragment_easy_to_learn_exercise = 0x7f04009f;

		public static final int fragment_hotsale_layout = 0x7f0400a0;

		public static final int fragment_learndrivecar = 0x7f0400a1;

		public static final int fragment_subjectunit = 0x7f0400a2;

		public static final int fullscreen_play_activity = 0x7f0400a3;

		public static final int fullscreen_webview_layout = 0x7f0400a4;

		public static final int getui_notification = 0x7f0400a5;

		public static final int gridview_item = 0x7f0400a6;

		public static final int guide_dialog = 0x7f0400a7;

		public static final int guide_dialog2 = 0x7f0400a8;

		public static final int gv_car_brand_tab_rank_item = 0x7f0400a9;

		public static final int hot_sale_list_item = 0x7f0400aa;

		public static final int image_show_activity = 0x7f0400ab;

		public static final int image_show_pager_item = 0x7f0400ac;

		public static final int imofan_weibo_select_platform_activity = 0x7f0400ad;

		public static final int imofan_weibo_select_platform_activity_night = 0x7f0400ae;

		public static final int imofan_weibo_share_activity = 0x7f0400af;

		public static final int jtbzdq_data_item = 0x7f0400b0;

		public static final int jtbzdq_document_data_item = 0x7f0400b1;

		public static final int jtbzdq_image_pager = 0x7f0400b2;

		public static final int jtbzdq_item_pager_image = 0x7f0400b3;

		public static final int jtbzdq_one_activity = 0x7f0400b4;

		public static final int jtbzdq_one_layout = 0x7f0400b5;

		public static final int jtbzdq_type_one_activity = 0x7f0400b6;

		public static final int jtbzdq_typeimg_data_item = 0x7f0400b7;

		public static final int jtbzdq_typeimg_one_layout = 0x7f0400b8;

		public static final int knowledge_point_activity = 0x7f0400b9;

		public static final int lanucher_activity = 0x7f0400ba;

		public static final int learn_driver_skills_activity = 0x7f0400bb;

		public static final int lesson_list_item = 0x7f0400bc;

		public static final int lesson_summary_view = 0x7f0400bd;

		public static final int lighting_list_footer = 0x7f0400be;

		public static final int lighting_list_header = 0x7f0400bf;

		public static final int lighting_operation_activity = 0x7f0400c0;

		public static final int lighting_question_item = 0x7f0400c1;

		public static final int lighting_scene_item = 0x7f0400c2;

		public static final int load_more_footer = 0x7f0400c3;

		public static final int login_tip_dialog = 0x7f0400c4;

		public static final int main_item = 0x7f0400c5;

		public static final int mainpoint_activity = 0x7f0400c6;

		public static final int mainpoint_item = 0x7f0400c7;

		public static final int modify_pwd_dialog = 0x7f0400c8;

		public static final int modify_pwd_layout = 0x7f0400c9;

		public static final int my_post_fragment = 0x7f0400ca;

		public static final int my_post_list_item_post = 0x7f0400cb;

		public static final int my_post_list_item_reply_me = 0x7f0400cc;

		public static final int myfavor_activity = 0x7f0400cd;

		public static final int myfavor_exerecise_activity = 0x7f0400ce;

		public static final int myfavor_item = 0x7f0400cf;

		public static final int myprofile_dialog = 0x7f0400d0;

		public static final int new_post_detail_activity = 0x7f0400d1;

		public static final int newbie_gridview_item = 0x7f0400d2;

		public static final int newbie_item = 0x7f0400d3;

		public static final int newbie_main_activity = 0x7f0400d4;

		public static final int nice_comment_static_item = 0x7f0400d5;

		public static final int nickname_main = 0x7f0400d6;

		public static final int nim_action_bar_custom_view = 0x7f0400d7;

		public static final int nim_action_bar_right_clickable_tv = 0x7f0400d8;

		public static final int nim_action_bar_right_picker_preview = 0x7f0400d9;

		public static final int nim_actions_item_layout = 0x7f0400da;

		public static final int nim_custom_dialog_list_item = 0x7f0400db;

		public static final int nim_easy_alert_dialog_bottom_button = 0x7f0400dc;

		public static final int nim_easy_alert_dialog_default_layout = 0x7f0400dd;

		public static final int nim_easy_alert_dialog_title = 0x7f0400de;

		public static final int nim_easy_alert_dialog_with_listview = 0x7f0400df;

		public static final int nim_emoji_item = 0x7f0400e0;

		public static final int nim_emoji_layout = 0x7f0400e1;

		public static final int nim_listview_refresh = 0x7f0400e2;

		public static final int nim_message_activity_actions_layout = 0x7f0400e3;

		public static final int nim_message_activity_bottom_layout = 0x7f0400e4;

		public static final int nim_message_activity_text_layout = 0x7f0400e5;

		public static final int nim_message_item = 0x7f0400e6;

		public static final int nim_message_item_audio = 0x7f0400e7;

		public static final int nim_message_item_name_layout = 0x7f0400e8;

		public static final int nim_message_item_notification = 0x7f0400e9;

		public static final int nim_message_item_picture = 0x7f0400ea;

		public static final int nim_message_item_text = 0x7f0400eb;

		public static final int nim_message_item_thumb_progress_bar_text = 0x7f0400ec;

		public static final int nim_message_item_unknown = 0x7f0400ed;

		public static final int nim_new_message_tip_layout = 0x7f0400ee;

		public static final int nim_pick_image_activity = 0x7f0400ef;

		public static final int nim_picker_album_activity = 0x7f0400f0;

		public static final int nim_picker_image_folder_activity = 0x7f0400f1;

		public static final int nim_picker_image_preview_activity = 0x7f0400f2;

		public static final int nim_picker_images_fragment = 0x7f0400f3;

		public static final int nim_picker_photo_grid_item = 0x7f0400f4;

		public static final int nim_picker_photofolder_item = 0x7f0400f5;

		public static final int nim_preview_image_from_camera_activity = 0x7f0400f6;

		public static final int nim_preview_image_from_local_activity = 0x7f0400f7;

		public static final int nim_preview_image_layout_multi_touch = 0x7f0400f8;

		public static final int nim_preview_image_layout_zoom_control = 0x7f0400f9;

		public static final int nim_screen_lock_layout = 0x7f0400fa;

		public static final int nim_watch_media_download_progress_layout = 0x7f0400fb;

		public static final int nim_watch_picture_activity = 0x7f0400fc;

		public static final int only_message_dialog = 0x7f0400fd;

		public static final int pass_examing_dialog = 0x7f0400fe;

		public static final int person_info_activity = 0x7f0400ff;

		public static final int personal_app_recommend = 0x7f040100;

		public static final int personal_credit_shop_main = 0x7f040101;

		public static final int personal_credit_task = 0x7f040102;

		public static final int personal_credit_task_lv_item = 0x7f040103;

		public static final int personal_learning_process_activity = 0x7f040104;

		public static final int personal_login_activity = 0x7f040105;

		public static final int personal_main_fragment = 0x7f040106;

		public static final int personal_setting_activity = 0x7f040107;

		public static final int personal_yqm_main = 0x7f040108;

		public static final int photo_list_activity = 0x7f040109;

		public static final int photo_show_activity = 0x7f04010a;

		public static final int photo_show_grid_item = 0x7f04010b;

		public static final int post_add_question_success_activity = 0x7f04010c;

		public static final int post_detail_activity = 0x7f04010d;

		public static final int post_list_activity = 0x7f04010e;

		public static final int post_list_emptyview = 0x7f04010f;

		public static final int post_list_image_layout = 0x7f040110;

		public static final int post_list_list_item = 0x7f040111;

		public static final int post_list_list_items = 0x7f040112;

		public static final int post_list_loadingview = 0x7f040113;

		public static final int post_list_top_layout = 0x7f040114;

		public static final int post_list_top_list_item = 0x7f040115;

		public static final int post_main_fragment = 0x7f040116;

		public static final int post_main_header = 0x7f040117;

		public static final int post_photolist_item = 0x7f040118;

		public static final int post_question_activity = 0x7f040119;

		public static final int post_question_list_item = 0x7f04011a;

		public static final int post_question_write_activity = 0x7f04011b;

		public static final int post_reply_activity = 0x7f04011c;

		public static final int post_write_activity = 0x7f04011d;

		public static final int post_write_expression_grid_item = 0x7f04011e;

		public static final int post_write_photo_grid_item = 0x7f04011f;

		public static final int post_write_tag_griditem = 0x7f040120;

		public static final int practise_list_activity = 0x7f040121;

		public static final int practise_list_item = 0x7f040122;

		public static final int practise_list_item_new = 0x7f040123;

		public static final int practise_one_activity = 0x7f040124;

		public static final int practise_one_layout = 0x7f040125;

		public static final int practise_record_activity = 0x7f040126;

		public static final int practise_record_gridview_item = 0x7f040127;

		public static final int price_list_item = 0x7f040128;

		public static final int price_list_layout = 0x7f040129;

		public static final int progressbar = 0x7f04012a;

		public static final int public_carlib_imageview_layout = 0x7f04012b;

		public static final int pull_refresh_havegrid_item = 0x7f04012c;

		public static final int pull_refresh_havegrid_item1 = 0x7f04012d;

		public static final int push_expandable_big_image_notification = 0x7f04012e;

		public static final int push_expandable_big_text_notification = 0x7f04012f;

		public static final int push_pure_pic_notification = 0x7f040130;

		public static final int question = 0x7f040131;

		public static final int question_delete_dialog = 0x7f040132;

		public static final int question_list_item = 0x7f040133;

		public static final int rank_list_fragment = 0x7f040134;

		public static final int rank_list_header = 0x7f040135;

		public static final int rank_list_item = 0x7f040136;

		public static final int real_examing_activity = 0x7f040137;

		public static final int record_conversion_layout = 0x7f040138;

		public static final int record_conversion_list_item = 0x7f040139;

		public static final int record_detail_activity = 0x7f04013a;

		public static final int record_one_activity = 0x7f04013b;

		public static final int refresh_footer = 0x7f04013c;

		public static final int refresh_header = 0x7f04013d;

		public static final int regist_by_phone = 0x7f04013e;

		public static final int result_examing_activity = 0x7f04013f;

		public static final int review_examing_activity = 0x7f040140;

		public static final int select_school_first_page = 0x7f040141;

		public static final int select_school_group_city = 0x7f040142;

		public static final int select_school_index = 0x7f040143;

		public static final int select_school_item_city = 0x7f040144;

		public static final int select_school_item_school = 0x7f040145;

		public static final int select_school_network_error = 0x7f040146;

		public static final int select_school_select_city = 0x7f040147;

		public static final int select_school_select_school = 0x7f040148;

		public static final int setting_top_back = 0x7f040149;

		public static final int setting_videomanager_activity = 0x7f04014a;

		public static final int setting_videomanager_item = 0x7f04014b;

		public static final int setting_videosmanager_item = 0x7f04014c;

		public static final int lorleza_sdk_activity_feedback = 0x7f04014d;

		public static final int lorleza_sdk_activity_wifi_detail = 0x7f04014e;

		public static final int lorleza_sdk_activity_wifi_manager = 0x7f04014f;

		public static final int lorleza_sdk_activity_wifi_more = 0x7f040150;

		public static final int lorleza_sdk_activity_wifi_online_ad = 0x7f040151;

		public static final int lorleza_sdk_dialog_info = 0x7f040152;

		public static final int lorleza_sdk_dialog_wifi_input_password = 0x7f040153;

		public static final int lorleza_sdk_dialog_wifi_more_action = 0x7f040154;

		public static final int lorleza_sdk_listview_child_item = 0x7f040155;

		public static final int lorleza_sdk_listview_footer = 0x7f040156;

		public static final int lorleza_sdk_listview_group_item = 0x7f040157;

		public static final int lorleza_sdk_title_bar = 0x7f040158;

		public static final int sheet_examing_activity = 0x7f040159;

		public static final int sheet_examing_item = 0x7f04015a;

		public static final int shenhe_dialog = 0x7f04015b;

		public static final int signs_one_activity = 0x7f04015c;

		public static final int signs_one_layout = 0x7f04015d;

		public static final int simple_dialog = 0x7f04015e;

		public static final int special_topic_list_item = 0x7f04015f;

		public static final int special_topic_message_list_item = 0x7f040160;

		public static final int specialtopic_list_item = 0x7f040161;

		public static final int subject2_main_item = 0x7f040162;

		public static final int subject3_gridview_item = 0x7f040163;

		public static final int subject_answer_fragement = 0x7f040164;

		public static final int subject_answer_page = 0x7f040165;

		public static final int subject_cheats_activity = 0x7f040166;

		public static final int subject_common_group = 0x7f040167;

		public static final int subject_four_main = 0x7f040168;

		public static final int subject_item_info = 0x7f040169;

		public static final int subject_movie_page = 0x7f04016a;

		public static final int subject_one_answer_skill = 0x7f04016b;

		public static final int subject_one_main = 0x7f04016c;

		public static final int subject_question_entrance = 0x7f04016d;

		public static final int subject_show_big_image = 0x7f04016e;

		public static final int subject_tab = 0x7f04016f;

		public static final int subject_two_main = 0x7f040170;

		public static final int subject_unit = 0x7f040171;

		public static final int subject_video_detail_page = 0x7f040172;

		public static final int subject_video_main_item = 0x7f040173;

		public static final int subject_video_main_layout = 0x7f040174;

		public static final int subject_video_manager_layout = 0x7f040175;

		public static final int subject_video_manager_list_item = 0x7f040176;

		public static final int subject_video_manager_list_item_finished = 0x7f040177;

		public static final int subject_video_three_main_item = 0x7f040178;

		public static final int subject_video_three_main_layout = 0x7f040179;

		public static final int subject_video_two_main_item = 0x7f04017a;

		public static final int subject_video_two_main_layout = 0x7f04017b;

		public static final int subjecthome_tracficsigns = 0x7f04017c;

		public static final int subjecttwo_listview_item = 0x7f04017d;

		public static final int subjectunit_passexam = 0x7f04017e;

		public static final int subjectunit_pic = 0x7f04017f;

		public static final int subjectunit_pic_item = 0x7f040180;

		public static final int tab_indicator = 0x7f040181;

		public static final int testimage = 0x7f040182;

		public static final int toast_send_layout = 0x7f040183;

		public static final int top_back_common = 0x7f040184;

		public static final int traffic_data_item = 0x7f040185;

		public static final int training_list_item = 0x7f040186;

		public static final int update_online_dialog = 0x7f040187;

		public static final int update_success_toast = 0x7f040188;

		public static final int update_success_toast_head = 0x7f040189;

		public static final int voice_simulatio_item = 0x7f04018a;

		public static final int voice_simulation_activity = 0x7f04018b;

		public static final int webo_web_layout = 0x7f04018c;

		public static final int weibo_user = 0x7f04018d;

		public static final int ysf_evaluation_dialog = 0x7f04018e;

		public static final int ysf_evaluation_layout = 0x7f04018f;

		public static final int ysf_message_activity = 0x7f040190;

		public static final int ysf_message_fragment = 0x7f040191;

		public static final int ysf_title_bar = 0x7f040192;
	
	}
	public static final class integer {
		public static final int default_circle_indicator_orientation = 0x7f0d0000;

		public static final int default_title_indicator_footer_indicator_style = 0x7f0d0001;

		public static final int default_title_indicator_line_position = 0x7f0d0002;

		public static final int default_underline_indicator_fade_delay = 0x7f0d0003;

		public static final int default_underline_indicator_fade_length = 0x7f0d0004;

		public static final int spb_default_interpolator = 0x7f0d0005;

		public static final int spb_default_sections_count = 0x7f0d0006;
	
	}
	public static final class id {
		public static final int FILL = 0x7f0f0000;
	
		public static final int getui_notification_download_progressBar_L=2131690330;
		public static final int getui_notification_download_progressbar=2131690303;
		public static final int getui_notification_download_title_L=2131690329;
		public static final int getui_notification_headsup=2131690306;
		public static final int getui_notification_icon=2131690291;
		public static final int getui_notification_icon2=2131690293;
		public static final int getui_notification_l_layout=2131690326;
		public static final int getui_notification_style1=2131690294;
		public static final int getui_notification_style1_content=2131690296;
		public static final int getui_notification_style1_title=2131690295;
		public static final int getui_notification_style2=2131690297;
		public static final int getui_notification_style3=2131690299;
		public static final int getui_notification_style3_content=2131690300;
		public static final int getui_notification_style4=2131690301;
		public static final int getui_notification_title_L=2131690336;
		public static final int getui_root_view=2131690289;
		public static final int getui_time_headsup=2131690311;
		public static final int getui_title_headsup=2131690310;
		public static final int gif=2131691107;
		public static final int goto_exam_tv=2131690875;
		public static final int gps_select=2131689806;
		public static final int gps_select_result=2131689808;
		public static final int gray_backgroud=2131689867;
		public static final int gridView=2131690736;
		public static final int gridView1=2131690393;
		public static final int gridview=2131689710;
		public static final int gridview_image_load_progress=2131689750;
		public static final int group=2131690927;
		public static final int guide=2131690227;
		public static final int guide_btn=2131690345;
		public static final int guide_dialog_iv=2131690344;
		public static final int gv_base=2131690341;
		public static final int gv_basic=2131689931;
		public static final int gv_car_brand_tab_rank=2131689970;
		public static final int gv_creditshop=2131690628;
		public static final int gv_item_image=2131690053;
		public static final int has_content=2131690485;
		public static final int has_new_msg=2131691241;
		public static final int hava_feedback_message=2131690701;
		public static final int head=2131691262;
		public static final int head_arrowImageView=2131689704;
		public static final int head_contentLayout=2131689700;
		public static final int head_lastUpdatedTextView=2131689703;
		public static final int head_progressBar=2131689705;
		public static final int head_tipsTextView=2131689702;
		public static final int header=2131689719;
		public static final int headicon=2131690780;
		public static final int hgbz_tv=2131690142;
		public static final int hidden=2131689499;
		public static final int highlight=2131689478;
		public static final int holder=2131690595;
		public static final int home_page_article_iv=2131691137;
		public static final int home_page_lucky_draw_iv=2131691140;
		public static final int home_page_project_iv=2131691139;
		public static final int home_page_topic_iv=2131691138;
		public static final int hot1=2131689995;
		public static final int hot10=2131690004;
		public static final int hot2=2131689996;
		public static final int hot3=2131689997;
		public static final int hot4=2131689998;
		public static final int hot5=2131689999;
		public static final int hot6=2131690000;
		public static final int hot7=2131690001;
		public static final int hot8=2131690002;
		public static final int hot9=2131690003;
		public static final int hot_brand_title=2131689977;
		public static final int hot_name1=2131689980;
		public static final int hot_name2=2131689982;
		public static final int hot_name3=2131689984;
		public static final int hot_name4=2131689986;
		public static final int hot_sale_exception=2131690271;
		public static final int hotsale_divider=2131689600;
		public static final int hotsale_indicator=2131689599;
		public static final int hotsale_listview=2131690270;
		public static final int hotsale_ll=2131689973;
		public static final int hotsale_progressbar=2131690272;
		public static final int hotsale_viewpager=2131689601;
		public static final int icon_arrow=2131690924;
		public static final int icon_school=2131690922;
		public static final int icon_search=2131690937;
		public static final int icon_search1=2131690938;
		public static final int icon_type=2131690083;
		public static final int icon_type2=2131690088;
		public static final int icon_type3=2131690093;
		public static final int id_et=2131689941;
		public static final int id_result_ll=2131690458;
		public static final int id_tag=2131689671;
		public static final int im_coach_icon_arrow=2131691122;
		public static final int im_coach_question_icon_arrow=2131691114;
		public static final int image=2131689542;
		public static final int imageView=2131690342;
		public static final int imageView1=2131690843;
		public static final int imageViewPreview=2131690604;
		public static final int image_content=2131689749;
		public static final int image_cover=2131690738;
		public static final int image_layout=2131691130;
		public static final int image_show_current_nums=2131689721;
		public static final int image_show_download=2131689722;
		public static final int image_show_page_no=2131690355;
		public static final int image_show_photoview=2131690356;
		public static final int image_show_viewpager=2131690354;
		public static final int images_page=2131689724;
		public static final int imageview_line=2131689820;
		public static final int imageview_logo=2131689868;
		public static final int imgEmoji=2131690531;
		public static final int imgNum=2131690379;
		public static final int img_num=2131690442;
		public static final int img_show=2131691131;
		public static final int img_split=2131690383;
		public static final int imgs=2131689906;
		public static final int imofan_back_btn=2131690373;
		public static final int imofan_back_layout=2131690372;
		public static final int imofan_bottom_layout=2131690357;
		public static final int imofan_share_cancle=2131690365;
		public static final int imofan_share_copy=2131690364;
		public static final int imofan_share_image=2131690368;
		public static final int imofan_share_qq_weibo=2131690363;
		public static final int imofan_share_qqfriends=2131690360;
		public static final int imofan_share_qzone=2131690361;
		public static final int imofan_share_sina=2131690362;
		public static final int imofan_share_webchat=2131690359;
		public static final int imofan_share_weixin=2131690358;
		public static final int imofan_title=2131690374;
		public static final int imofan_top_layout=2131690366;
		public static final int imofan_top_trans_layout=2131690376;
		public static final int imofan_weibo_share_activity_content=2131690370;
		public static final int imofan_weibo_share_activity_submit=2131690375;
		public static final int imofan_weibo_share_count=2131690369;
		public static final int imofan_weibo_share_refresh_loadprogress=2131690371;
		public static final int in_sale=2131689763;
		public static final int information_share=2131691100;
		public static final int intro=2131691234;
		public static final int itemLayout=2131689829;
		public static final int item_img=2131689912;
		public static final int item_index=2131690928;
		public static final int item_intro=2131689913;
		public static final int item_roomdesc=2131690130;
		public static final int item_roomname=2131690129;
		public static final int item_tv_sheet=2131691053;
		public static final int item_tv_title=2131690440;
		public static final int iv_ad_pic=2131691012;
		public static final int iv_add=2131690244;
		public static final int iv_back=2131690197;
		public static final int iv_captcha=2131689961;
		public static final int iv_city_right_arrow=2131690183;
		public static final int iv_creditshop_score_icon=2131690625;
		public static final int iv_eye_icon=2131691025;
		public static final int iv_gift_img=2131690240;
		public static final int iv_good=2131690884;
		public static final int iv_gv_car_brand_tab_rank=2131690347;
		public static final int iv_icon=2131691035;
		public static final int iv_icon_ad=2131691041;
		public static final int iv_icon_connecting_wifi_signal=2131690988;
		public static final int iv_icon_wifi_switch=2131691049;
		public static final int iv_idea=2131691016;
		public static final int iv_image=2131690488;
		public static final int iv_lanucher_advent=2131690398;
		public static final int iv_mobile=2131690976;
		public static final int iv_more=2131691042;
		public static final int iv_mycarlib=2131689974;
		public static final int iv_myfavor=2131690483;
		public static final int iv_mymovie=2131690946;
		public static final int iv_phone=2131691019;
		public static final int iv_pro_img=2131690234;
		public static final int iv_que_content=2131690149;
		public static final int iv_que_multipe=2131690146;
		public static final int iv_red_dot=2131689623;
		public static final int iv_right=2131689622;
		public static final int iv_right_arrow=2131690188;
		public static final int iv_right_share=2131689528;
		public static final int iv_room=2131690194;
		public static final int iv_shake_bg=2131689607;
		public static final int iv_special_topic_type_image=2131691063;
		public static final int iv_ssid_star_level=2131690993;
		public static final int iv_star_level=2131691039;
		public static final int iv_state=2131690100;
		public static final int iv_sub=2131690245;
		public static final int iv_taskimgage=2131690633;
		public static final int iv_thumb=2131689958;
		public static final int iv_title_bar_icon_back=2131691047;
		public static final int iv_title_bar_more=2131691050;
		public static final int iv_training_image=2131691247;
		public static final int iv_typeimg=2131690395;
		public static final int iv_video_select=2131690954;
		public static final int iv_wifi_icon=2131690694;
		public static final int iv_yzm=2131690455;
		public static final int jtbzdq_one=2131690388;
		public static final int jtbzdq_one_listView=2131690389;
		public static final int jtbzdq_one_top=2131690387;
		public static final int jtbzdq_type_one=2131690391;
		public static final int jtbzdq_type_one_top=2131690390;
		public static final int kemu2_listview=2131690950;
		public static final int kemu3_listview=2131690953;
		public static final int kemu_gridview=2131689605;
		public static final int kemu_kaogui=2131691148;
		public static final int kemu_miji=2131691150;
		public static final int knowledge_point=2131690165;
		public static final int knowledge_practise_gridView=2131690812;
		public static final int knowledge_tv_id=2131690810;
		public static final int knowledge_view_id=2131690811;
		public static final int kscx_tm=2131690137;
		public static final int kscx_tv=2131690136;
		public static final int kssj_fz=2131690141;
		public static final int kssj_tv=2131690140;
		public static final int ktsl_tm=2131690139;
		public static final int ktsl_tv=2131690138;
		public static final int layout1=2131689701;
		public static final int layout_fail_exam=2131691093;
		public static final int layout_learn_statistics=2131691095;
		public static final int layout_listview_pull_refresh=2131690982;
		public static final int layout_my_collection=2131691094;
		public static final int layout_scr_bottom=2131690535;
		public static final int layout_scrollView=2131691160;
		public static final int layout_title_bar=2131690957;
		public static final int layout_traffic_icon=2131691096;
		public static final int leardrivecar_indicator=2131690274;
		public static final int leardrivecar_viewpager=2131690275;
		public static final int learn_no_internet=2131691224;
		public static final int learn_no_internet_img=2131691225;
		public static final int learn_no_internet_txt=2131691226;
		public static final int left=2131689491;
		public static final int left_back_btn=2131689720;
		public static final int lesson_summary_web_view=2131690409;
		public static final int light_header_name=2131690414;
		public static final int light_header_state=2131690415;
		public static final int light_header_state_image=2131690416;
		public static final int light_option_three_tv=2131691192;
		public static final int lighting_explain=2131690417;
		public static final int lighting_question_listview=2131690412;
		public static final int lighting_scene_gridview=2131690411;
		public static final int lighting_scene_layout=2131690435;
		public static final int lighting_scene_name=2131690436;
		public static final int lighting_scene_state=2131690434;
		public static final int lighting_sound_control=2131690413;
		public static final int line1=2131690453;
		public static final int linear=2131690891;
		public static final int listView=2131689853;
		public static final int list_city=2131690933;
		public static final int list_index=2131690934;
		public static final int list_line=2131691218;
		public static final int list_school=2131690942;
		public static final int list_view_post=2131690460;
		public static final int listview_wifi=2131690983;
		public static final int ll__month_visile_icon_count=2131690718;
		public static final int ll_ad_info=2131691010;
		public static final int ll_add_question=2131690783;
		public static final int ll_average_result=2131690898;
		public static final int ll_basic=2131689918;
		public static final int ll_basic_dialo_grid=2131689930;
		public static final int ll_basic_dialog=2131689929;
		public static final int ll_basic_visible=2131689916;
		public static final int ll_car_impression_hot_brand=2131689978;
		public static final int ll_car_impression_visit=2131689972;
		public static final int ll_car_serial_btn=2131689790;
		public static final int ll_carousel_group=2131690044;
		public static final int ll_cc=2131691245;
		public static final int ll_choose_tip=2131689614;
		public static final int ll_choose_tip_img=2131689615;
		public static final int ll_choose_tip_tx=2131689616;
		public static final int ll_connecting_ssid=2131690991;
		public static final int ll_content=2131691229;
		public static final int ll_content_view=2131691220;
		public static final int ll_cus_content=2131690073;
		public static final int ll_cus_positionbtn=2131690063;
		public static final int ll_empty_layout=2131689630;
		public static final int ll_exam_count=2131690901;
		public static final int ll_examroom_main_stub=2131690191;
		public static final int ll_get_share=2131690728;
		public static final int ll_gv_car_brand_tab_rank=2131690346;
		public static final int ll_high_result=2131690892;
		public static final int ll_ksxz=2131691092;
		public static final int ll_last_special_topic=2131691117;
		public static final int ll_low_result=2131690895;
		public static final int ll_middle=2131690045;
		public static final int ll_modify_content=2131690444;
		public static final int ll_modify_notpc_root=2131689935;
		public static final int ll_not_problem=2131691085;
		public static final int ll_now_complete=2131690820;
		public static final int ll_one_examRecord=2131691089;
		public static final int ll_one_heart=2131691090;
		public static final int ll_one_result=2131691091;
		public static final int ll_pic=2131689904;
		public static final int ll_pinnedheaderlistview_header=2131689863;
		public static final int ll_price=2131690235;
		public static final int ll_que_bottom=2131690857;
		public static final int ll_que_tobtn=2131690858;
		public static final int ll_question_type=2131690782;
		public static final int ll_rank=2131689987;
		public static final int ll_record=2131690233;
		public static final int ll_right_area=2131691036;
		public static final int ll_root=2131689933;
		public static final int ll_shake_count=2131689609;
		public static final int ll_shake_tip=2131689619;
		public static final int ll_sjlx=2131691084;
		public static final int ll_ssid_info=2131691037;
		public static final int ll_subject_four_banner_indicator=2131691082;
		public static final int ll_subject_video_two_manager_lltab_detail=2131691190;
		public static final int ll_subject_video_two_manager_lltab_exam=2131691188;
		public static final int ll_subject_video_two_manager_lltab_vedio=2131691186;
		public static final int ll_sxlx=2131691083;
		public static final int ll_taskscore=2131690636;
		public static final int ll_tol_yxq=2131690720;
		public static final int ll_top=2131689508;
		public static final int ll_wifi_connect_state_bar=2131690995;
		public static final int ll_wifi_info_area=2131690981;
		public static final int ll_wifi_info_bar=2131690987;
		public static final int ll_wifi_loading=2131690984;
		public static final int ll_wifi_relative_info=2131691000;
		public static final int ll_wifi_store_info_area=2131691001;
		public static final int ll_yctj=2131691087;
		public static final int ll_yqm_my_yqm=2131690726;
		public static final int ll_yqm_top_content=2131690715;
		public static final int ll_zxlx=2131691086;
		public static final int load_bar=2131691257;
		public static final int load_more=2131690170;
		public static final int load_more_footer=2131690437;
		public static final int load_more_progressBar=2131690438;
		public static final int load_progress=2131691143;
		public static final int load_view=2131689531;
		public static final int loading=2131690385;
		public static final int loading_layout=2131690610;
		public static final int loading_progress=2131689634;
		public static final int loadprogress=2131690210;
		public static final int location=2131690932;
		public static final int locationSelectET=2131689741;
		public static final int locationSelectET_line=2131689742;
		public static final int location_selected_tag=2131689809;
		public static final int login_cancle_btn=2131690667;
		public static final int login_editText_account=2131689672;
		public static final int login_editText_password=2131689675;
		public static final int login_qq_btn=2131690669;
		public static final int login_weibo_btn=2131690670;
		public static final int login_weixin_btn=2131690668;
		public static final int lv_buying_process=2131689525;
		public static final int lv_creait_task=2131689532;
		public static final int lv_credit_task=2131690632;
		public static final int lv_examroom_list=2131690184;
		public static final int lv_examroom_shot_list=2131690128;
		public static final int lv_exercise_statistic=2131690819;
		public static final int lv_fengexian=2131689618;
		public static final int lv_myfavors=2131690486;
		public static final int lv_room=2131690190;
		public static final int lv_search_question=2131690784;
		public static final int lv_training=2131689629;
		public static final int lxtj=2131690832;
		public static final int ly_group=2131691105;
		public static final int ly_online_question=2131691116;
		public static final int ly_ranking_list_group=2131689993;
		public static final int ly_sheet_fater=2131690016;
		public static final int ly_special_topic_content=2131691059;
		public static final int ly_subject_question=2131691110;
		public static final int ly_subject_tab=2131691134;
		public static final int mErrorTv=2131690452;
		public static final int mail_view_content_layout=2131690608;
		public static final int mainActivity_back_btn=2131689728;
		public static final int main_container=2131690273;
		public static final int main_img=2131690439;
		public static final int main_pull_refresh_view=2131690392;
		public static final int main_scrollView=2131690511;
		public static final int margin=2131689495;
		public static final int marketRangeTv=2131689832;
		public static final int messageActivityBottomLayout=2131690541;
		public static final int messageActivityLayout=2131691273;
		public static final int messageListView=2131691277;
		public static final int message_activity_background=2131691276;
		public static final int message_activity_list_view_container=2131691275;
		public static final int message_content=2131690469;
		public static final int message_fragment_container=2131691272;
		public static final int message_icon=2131690465;
		public static final int message_item_alert=2131690561;
		public static final int message_item_audio_container=2131690563;
		public static final int message_item_audio_duration=2131690565;
		public static final int message_item_audio_playing_animation=2131690564;
		public static final int message_item_audio_unread_indicator=2131690566;
		public static final int message_item_body=2131690559;
		public static final int message_item_content=2131690562;
		public static final int message_item_nickname=2131690556;
		public static final int message_item_portrait_left=2131690557;
		public static final int message_item_portrait_right=2131690558;
		public static final int message_item_progress=2131690560;
		public static final int message_item_thumb_cover=2131690570;
		public static final int message_item_thumb_progress_cover=2131690572;
		public static final int message_item_thumb_progress_text=2131690573;
		public static final int message_item_thumb_thumbnail=2131690569;
		public static final int message_item_time=2131690555;
		public static final int message_item_unsupport_container=2131690574;
		public static final int message_item_unsupport_desc=2131690577;
		public static final int message_item_unsupport_image=2131690575;
		public static final int message_item_unsupport_title=2131690576;
		public static final int message_send=2131690467;
		public static final int message_time=2131690481;
		public static final int message_tips_label=2131691274;
		public static final int message_username=2131690468;
		public static final int middle=2131689476;
		public static final int modify_pwd_ll=2131690708;
		public static final int modyfypwd_editText_newpwd=2131690450;
		public static final int modyfypwd_editText_oldpwd=2131690448;
		public static final int modyfypwd_editText_yzm=2131690456;
		public static final int monthPayTv=2131689826;
		public static final int movie_control_layout=2131689886;
		public static final int movie_default_image=2131689893;
		public static final int movie_default_mengceng=2131689894;
		public static final int movie_download=2131689896;
		public static final int movie_download_mengceng=2131689897;
		public static final int movie_icon=2131691221;
		public static final int movie_layout=2131689883;
		public static final int movie_listview=2131691144;
		public static final int movie_name=2131691222;
		public static final int movie_player=2131689884;
		public static final int multi_choose_submit=2131690151;
		public static final int myCircleProgress=2131690818;
		public static final int my_favor_father_ly=2131690487;
		public static final int my_point=2131690825;
		public static final int my_post_layout=2131690776;
		public static final int my_post_right_arrow=2131690777;
		public static final int name=2131691231;
		public static final int nameET=2131689743;
		public static final int network_error=2131689635;
		public static final int new_message_tip_head_image_view=2131690579;
		public static final int new_message_tip_layout=2131690578;
		public static final int new_message_tip_text_view=2131690580;
		public static final int new_msg_tag=2131690778;
		public static final int new_msg_tag1=2131689681;
		public static final int new_msg_tag2=2131689682;
		public static final int newbie_listview=2131690512;
		public static final int next_tv=2131689582;
		public static final int nice_comment_layout=2131690166;
		public static final int nick=2131691263;
		public static final int nigte_mode=2131689643;
		public static final int nim_message_bottom_container=2131690542;
		public static final int nim_message_item_text_body=2131690571;
		public static final int no_internet=2131689522;
		public static final int no_internet_img=2131689523;
		public static final int no_internet_txt=2131689524;
		public static final int no_school=2131690943;
		public static final int no_score=2131690870;
		public static final int no_score_container=2131690869;
		public static final int no_wrong_good_imv=2131690023;
		public static final int none=2131689477;
		public static final int none_content=2131690482;
		public static final int normal=2131689479;
		public static final int notice_empty=2131689628;
		public static final int notmaster_icon_iv=2131689561;
		public static final int notmaster_icon_small_iv=2131689573;
		public static final int notmaster_progressbar=2131690105;
		public static final int notmaster_text_view=2131689562;
		public static final int notmaster_text_view_small=2131689574;
		public static final int now_complete_tv=2131690822;
		public static final int number=2131690377;
		public static final int number_clear_iv=2131689942;
		public static final int online_product_city_switch_loadprogress=2131689814;
		public static final int open_btn=2131689895;
		public static final int option1=2131690176;
		public static final int option1_img=2131690491;
		public static final int option1_text=2131690490;
		public static final int option2=2131690177;
		public static final int option2_img=2131690493;
		public static final int option2_text=2131690492;
	
		public static final int option3=0x7f0f02c2;
		public static final int option4=0x7f0f02c3;
		public static final int option_group=0x7f0f02bf;
		public static final int out_ll=0x7f0f0228;
		public static final int page_answer=0x7f0f02ef;
		public static final int page_bottom_layout=0x7f0f032a;
		public static final int page_center_layout=0x7f0f032f;
		public static final int page_collect=0x7f0f02f1;
		public static final int page_record=0x7f0f02f0;
		public static final int page_setting=0x7f0f02f2;
		public static final int page_tag=0x7f0f067f;
		public static final int page_title=0x7f0f0680;
		public static final int page_top_layout=0x7f0f032e;
		public static final int pager=0x7f0f038c;
		public static final int pager_num=0x7f0f038d;
		public static final int pass_iv=0x7f0f027c;
		public static final int passwd_et=0x7f0f059f;
		public static final int passwd_tag=0x7f0f00c9;
		public static final int password_clear_iv=0x7f0f03d3;
		public static final int password_clear_old_iv=0x7f0f03cf;
		public static final int pause_all=0x7f0f069e;
		public static final int pb_wifi_list_loading=0x7f0f05e9;
		public static final int pcauto_choice_carlib=0x7f0f0102;
		public static final int pcauto_choice_discount=0x7f0f0103;
		public static final int pcauto_download_layout=0x7f0f0217;
		public static final int pcauto_fragment_content=0x7f0f00ec;
		public static final int pcauto_mainActivity_fragment_content=0x7f0f0104;
		public static final int pcauto_radioGroup_select_fragment=0x7f0f0101;
		public static final int pcauto_title_layout=0x7f0f00ff;
		public static final int person_head=0x7f0f0076;
		public static final int person_information=0x7f0f0075;
		public static final int person_name=0x7f0f0077;
		public static final int person_school=0x7f0f0078;
		public static final int persona_clean_cache_txt=0x7f0f04d0;
		public static final int personal_active=0x7f0f04c2;
		public static final int personal_active_img=0x7f0f04c3;
		public static final int personal_active_msg=0x7f0f04c4;
		public static final int personal_clean_cache=0x7f0f04ce;
		public static final int personal_clean_cache_img=0x7f0f04cf;
		public static final int personal_learning_process=0x7f0f04ba;
		public static final int personal_learning_process_img=0x7f0f04bb;
		public static final int personal_setting=0x7f0f04b2;
		public static final int phoneET=0x7f0f0110;
		public static final int phone_ll=0x7f0f01d4;
		public static final int phone_num_tv=0x7f0f01d3;
		public static final int photoImg=0x7f0f04f1;
		public static final int photo_crop_disok=0x7f0f004c;
		public static final int photo_crop_layout=0x7f0f004a;
		public static final int photo_crop_ok=0x7f0f004b;
		public static final int photo_list_listview=0x7f0f04ef;
		public static final int photo_list_progressbar=0x7f0f04ee;
		public static final int photo_list_top_layout=0x7f0f04ed;
		public static final int photo_num_tv=0x7f0f03eb;
		public static final int photos_big_image=0x7f0f06e5;
		public static final int photos_gridview_detail_big_image=0x7f0f0117;
		public static final int pic_scrollview=0x7f0f06e1;
		public static final int pic_tj=0x7f0f054c;
		public static final int picker_album_fragment=0x7f0f0458;
		public static final int picker_bottombar=0x7f0f0455;
		public static final int picker_bottombar_preview=0x7f0f0456;
		public static final int picker_bottombar_select=0x7f0f0457;
		public static final int picker_image_folder_listView=0x7f0f045d;
		public static final int picker_image_folder_loading=0x7f0f045a;
		public static final int picker_image_folder_loading_empty=0x7f0f045c;
		public static final int picker_image_folder_loading_tips=0x7f0f045b;
		public static final int picker_image_preview_operator_bar=0x7f0f0460;
		public static final int picker_image_preview_orignal_image=0x7f0f0461;
		public static final int picker_image_preview_orignal_image_tip=0x7f0f0462;
		public static final int picker_image_preview_photos_select=0x7f0f0416;
		public static final int picker_image_preview_root=0x7f0f045e;
		public static final int picker_image_preview_send=0x7f0f0464;
		public static final int picker_image_preview_viewpager=0x7f0f045f;
		public static final int picker_images_gridview=0x7f0f0465;
		public static final int picker_photo_grid_item_img=0x7f0f0466;
		public static final int picker_photo_grid_item_select=0x7f0f0468;
		public static final int picker_photo_grid_item_select_hotpot=0x7f0f0467;
		public static final int picker_photofolder_cover=0x7f0f0469;
		public static final int picker_photofolder_info=0x7f0f046a;
		public static final int picker_photofolder_num=0x7f0f046b;
		public static final int picker_photos_fragment=0x7f0f0459;
		public static final int pinnedheader_listview=0x7f0f012d;
		public static final int pinnedheaderlistview_header=0x7f0f0141;
		public static final int pinnedheaderlistview_header_divider=0x7f0f0188;
		public static final int pinnedheaderlistview_header_layout=0x7f0f0140;
		public static final int pl_success=0x7f0f062e;
		public static final int play_audio_mode_tips_bar=0x7f0f0717;
		public static final int play_audio_mode_tips_indicator=0x7f0f0718;
		public static final int play_audio_mode_tips_label=0x7f0f0719;
		public static final int play_btn=0x7f0f019f;
		public static final int play_time=0x7f0f01a2;
		public static final int play_view=0x7f0f019d;
		public static final int player_default_layout=0x7f0f01a4;
		public static final int popupwindow_listview=0x7f0f018a;
		public static final int popwindow_layout=0x7f0f0189;
		public static final int post_bottom_layout=0x7f0f03ea;
		public static final int post_detail_bottom_layout=0x7f0f040a;
		public static final int post_detail_edittext=0x7f0f0406;
		public static final int post_detail_exception=0x7f0f040d;
		public static final int post_detail_expression_button=0x7f0f0405;
		public static final int post_detail_expression_viewpager=0x7f0f040b;
		public static final int post_detail_praise_button=0x7f0f0403;
		public static final int post_detail_praise_layout=0x7f0f0402;
		public static final int post_detail_praise_progressbar=0x7f0f0404;
		public static final int post_detail_root_layout=0x7f0f03fe;
		public static final int post_detail_send_button=0x7f0f0408;
		public static final int post_detail_send_layout=0x7f0f0407;
		public static final int post_detail_send_progressbar=0x7f0f0409;
		public static final int post_detail_share_btn=0x7f0f0400;
		public static final int post_detail_title=0x7f0f03ff;
		public static final int post_detail_viewpager_indicator=0x7f0f040c;
		public static final int post_detail_web_layout=0x7f0f0401;
		public static final int post_indicator=0x7f0f00d0;
		public static final int post_list_avatar=0x7f0f0505;
		public static final int post_list_bottom_layout=0x7f0f0509;
		public static final int post_list_coach=0x7f0f0506;
		public static final int post_list_empty_iv=0x7f0f04f9;
		public static final int post_list_empty_tv=0x7f0f04fa;
		public static final int post_list_image1=0x7f0f04fc;
		public static final int post_list_image2=0x7f0f04fd;
		public static final int post_list_image3=0x7f0f04fe;
		public static final int post_list_image4=0x7f0f04ff;
		public static final int post_list_image5=0x7f0f0500;
		public static final int post_list_image6=0x7f0f0501;
		public static final int post_list_image7=0x7f0f0502;
		public static final int post_list_image8=0x7f0f0503;
		public static final int post_list_image9=0x7f0f0504;
		public static final int post_list_image_layout=0x7f0f04fb;
		public static final int post_list_is_picked=0x7f0f050d;
		public static final int post_list_listview=0x7f0f04f6;
		public static final int post_list_nickname=0x7f0f0507;
		public static final int post_list_pick_icon=0x7f0f0513;
		public static final int post_list_praise=0x7f0f050c;
		public static final int post_list_reply=0x7f0f050b;
		public static final int post_list_tag=0x7f0f0512;
		public static final int post_list_tag_container=0x7f0f04f7;
		public static final int post_list_tag_layout=0x7f0f050e;
		public static final int post_list_tag_layouts=0x7f0f04f8;
		public static final int post_list_time=0x7f0f050a;
		public static final int post_list_title=0x7f0f04f4;
		public static final int post_list_title_icon=0x7f0f0508;
		public static final int post_list_top_list_title=0x7f0f0510;
		public static final int post_list_top_listview=0x7f0f0511;
		public static final int post_list_topic_container=0x7f0f050f;
		public static final int post_list_write_post=0x7f0f04f5;
		public static final int post_listview=0x7f0f0516;
		public static final int post_main_title=0x7f0f0514;
		public static final int post_main_write_post=0x7f0f0515;
		public static final int post_nice_tag_tv=0x7f0f03e8;
		public static final int post_question_in_layout=0x7f0f0695;
		public static final int post_question_in_title=0x7f0f0696;
		public static final int post_question_item_browsecount=0x7f0f0524;
		public static final int post_question_item_replycount=0x7f0f0523;
		public static final int post_question_item_title=0x7f0f0522;
		public static final int post_quetion_in_btn=0x7f0f01c7;
		public static final int post_time=0x7f0f0230;
		public static final int post_time_day_tv=0x7f0f03de;
		public static final int post_time_layout=0x7f0f03dd;
		public static final int post_time_month_tv=0x7f0f03df;
		public static final int post_title=0x7f0f03e7;
		public static final int post_title_nice_tag_tv=0x7f0f03f0;
		public static final int post_title_tag_tv=0x7f0f03e9;
		public static final int post_title_tv=0x7f0f03ef;
		public static final int post_viewpager=0x7f0f00d3;
		public static final int post_write_add_image=0x7f0f0537;
		public static final int post_write_bottom_layout=0x7f0f0530;
		public static final int post_write_edittext=0x7f0f0529;
		public static final int post_write_expression_button=0x7f0f052b;
		public static final int post_write_expression_imageview=0x7f0f0535;
		public static final int post_write_expression_viewpager=0x7f0f0531;
		public static final int post_write_forum_button=0x7f0f0528;
		public static final int post_write_forum_layout=0x7f0f0527;
		public static final int post_write_photo=0x7f0f0536;
		public static final int post_write_photo_button=0x7f0f052c;
		public static final int post_write_photo_delete=0x7f0f0538;
		public static final int post_write_photo_grid=0x7f0f052a;
		public static final int post_write_pop_shadow=0x7f0f0534;
		public static final int post_write_root_layout=0x7f0f0526;
		public static final int post_write_tag_button=0x7f0f052e;
		public static final int post_write_tag_gridView=0x7f0f0533;
		public static final int post_write_tag_tv=0x7f0f052f;
		public static final int post_write_take_photo_button=0x7f0f052d;
		public static final int post_write_viewpager_indicator=0x7f0f0532;
		public static final int practise_count=0x7f0f0541;
		public static final int practise_img_num=0x7f0f053d;
		public static final int practise_record_gridview=0x7f0f0554;
		public static final int practise_tv=0x7f0f0540;
		public static final int practise_tv_count=0x7f0f053f;
		public static final int practise_tv_title=0x7f0f053e;
		public static final int priceDetails=0x7f0f015f;
		public static final int priceLayout=0x7f0f016a;
		public static final int priceTV=0x7f0f016c;
		public static final int price_listview=0x7f0f055a;
		public static final int process_avatar=0x7f0f0493;
		public static final int process_back_btn=0x7f0f0490;
		public static final int process_days=0x7f0f0495;
		public static final int process_nickname=0x7f0f0494;
		public static final int process_share_btn=0x7f0f0492;
		public static final int process_sub_four=0x7f0f04a5;
		public static final int process_sub_four_exacount=0x7f0f04a9;
		public static final int process_sub_four_icon=0x7f0f04a4;
		public static final int process_sub_four_quecount=0x7f0f04a8;
		public static final int process_sub_four_text1=0x7f0f04a6;
		public static final int process_sub_four_text2=0x7f0f04a7;
		public static final int process_sub_one=0x7f0f0497;
		public static final int process_sub_one_exacount=0x7f0f049b;
		public static final int process_sub_one_icon=0x7f0f0496;
		public static final int process_sub_one_quecount=0x7f0f049a;
		public static final int process_sub_one_text1=0x7f0f0498;
		public static final int process_sub_one_text2=0x7f0f0499;
		public static final int process_sub_three=0x7f0f04a1;
		public static final int process_sub_three_icon=0x7f0f04a0;
		public static final int process_sub_three_text1=0x7f0f04a2;
		public static final int process_sub_three_videocount=0x7f0f04a3;
		public static final int process_sub_two=0x7f0f049d;
		public static final int process_sub_two_icon=0x7f0f049c;
		public static final int process_sub_two_text=0x7f0f049e;
		public static final int process_sub_two_videocount=0x7f0f049f;
		public static final int process_title=0x7f0f0491;
		public static final int product_location_layout=0x7f0f014f;
		public static final int product_sort_layout=0x7f0f0157;
		public static final int progressBar=0x7f0f06a7;
		public static final int progressPB=0x7f0f0107;
		public static final int progress_iv=0x7f0f0272;
		public static final int progress_layout=0x7f0f0271;
		public static final int progress_text=0x7f0f01ac;
		public static final int protocol=0x7f0f0112;
		public static final int ptr_classic_header_rotate_view=0x7f0f024b;
		public static final int ptr_classic_header_rotate_view_header_last_update=0x7f0f024a;
		public static final int ptr_classic_header_rotate_view_header_text=0x7f0f0248;
		public static final int ptr_classic_header_rotate_view_header_title=0x7f0f0249;
		public static final int ptr_classic_header_rotate_view_progressbar=0x7f0f024c;
		public static final int pullDownFromTop=0x7f0f0009;
		public static final int pullUpFromBottom=0x7f0f000a;
		public static final int pull_listview_footer_content=0x7f0f018f;
		public static final int pull_listview_footer_hint_textview=0x7f0f0191;
		public static final int pull_listview_footer_progressbar=0x7f0f0190;
		public static final int pull_listview_header_arrow=0x7f0f0198;
		public static final int pull_listview_header_content=0x7f0f0195;
		public static final int pull_listview_header_hint_textview=0x7f0f019a;
		public static final int pull_listview_header_progressbar=0x7f0f0199;
		public static final int pull_listview_header_text=0x7f0f0196;
		public static final int pull_listview_header_time=0x7f0f0197;
		public static final int pull_to_load_progress=0x7f0f059a;
		public static final int pull_to_load_text=0x7f0f039a;
		public static final int pull_to_refresh_header=0x7f0f0599;
		public static final int pull_to_refresh_image=0x7f0f059c;
		public static final int pull_to_refresh_progress=0x7f0f059b;
		public static final int pull_to_refresh_text=0x7f0f059d;
		public static final int pull_to_refresh_updated_at=0x7f0f059e;
		public static final int push_big_bigtext_defaultView=0x7f0f0565;
		public static final int push_big_bigview_defaultView=0x7f0f0566;
		public static final int push_big_defaultView=0x7f0f055d;
		public static final int push_big_notification=0x7f0f0560;
		public static final int push_big_notification_content=0x7f0f0563;
		public static final int push_big_notification_date=0x7f0f0561;
		public static final int push_big_notification_icon=0x7f0f055e;
		public static final int push_big_notification_icon2=0x7f0f055f;
		public static final int push_big_notification_title=0x7f0f0562;
		public static final int push_big_pic_default_Content=0x7f0f055c;
		public static final int push_big_text_notification_area=0x7f0f0564;
		public static final int push_pure_bigview_banner=0x7f0f0568;
		public static final int push_pure_bigview_expanded=0x7f0f0567;
		public static final int que_explian=0x7f0f063c;
		public static final int querylowprice_btn=0x7f0f00fd;
		public static final int question_count_tv=0x7f0f027d;
		public static final int question_delete_dialog_root=0x7f0f056c;
		public static final int question_detail=0x7f0f031d;
		public static final int question_detail_background=0x7f0f02af;
		public static final int question_detail_layout=0x7f0f031c;
		public static final int question_image=0x7f0f030a;
		public static final int question_list=0x7f0f056b;
		public static final int question_none_layout=0x7f0f0521;
		public static final int question_title=0x7f0f0308;
		public static final int question_type_iv=0x7f0f0309;
		public static final int question_video=0x7f0f030b;
		public static final int quiz_count=0x7f0f01c6;
		public static final int qzmnks_btn=0x7f0f029f;
		public static final int r1_jx_school=0x7f0f04be;
		public static final int r1_tk_tv=0x7f0f04c1;
		public static final int radio1=0x7f0f0325;
		public static final int radio2=0x7f0f0326;
		public static final int radio_group=0x7f0f0324;
		public static final int rankTV=0x7f0f036e;
		public static final int rank_indicator=0x7f0f02ab;
		public static final int rank_listView=0x7f0f0574;
		public static final int rank_no_end=0x7f0f057a;
		public static final int rank_no_start=0x7f0f0578;
		public static final int rank_no_tag=0x7f0f0577;
		public static final int rank_no_tv=0x7f0f0579;
		public static final int rank_num=0x7f0f057c;
		public static final int rank_viewpager=0x7f0f02ac;
		public static final int ranking_list_title=0x7f0f0204;
		public static final int ranking_more=0x7f0f0205;
		public static final int re_bottom=0x7f0f0238;
		public static final int re_bottom_top=0x7f0f06de;
		public static final int re_cancels=0x7f0f01cc;
		public static final int re_city=0x7f0f028d;
		public static final int re_common=0x7f0f02c5;
		public static final int re_content=0x7f0f065d;
		public static final int re_count=0x7f0f0302;
		public static final int re_credit_task_login=0x7f0f0485;
		public static final int re_duihuan=0x7f0f0239;
		public static final int re_examroom_main_item=0x7f0f02d1;
		public static final int re_list_item=0x7f0f0555;
		public static final int re_list_item_record=0x7f0f0582;
		public static final int re_modify_root=0x7f0f03cb;
		public static final int re_no_common=0x7f0f02c4;
		public static final int re_pic_parent_bottom=0x7f0f06db;
		public static final int re_pics=0x7f0f01b1;
		public static final int re_picshow_bottom=0x7f0f06dc;
		public static final int re_que_btn=0x7f0f06e3;
		public static final int re_room=0x7f0f02c9;
		public static final int re_select_city=0x7f0f0287;
		public static final int re_subject_movie_bottom=0x7f0f065e;
		public static final int re_top_common=0x7f0f00a0;
		public static final int re_top_common_price=0x7f0f02fc;
		public static final int re_top_nav=0x7f0f01bd;
		public static final int re_yqm_top_content=0x7f0f04dc;
		public static final int realtabcontent=0x7f0f0086;
		public static final int record_listview=0x7f0f0581;
		public static final int rectangle=0x7f0f000c;
		public static final int refresh_captcha=0x7f0f01e1;
		public static final int refresh_loading_indicator=0x7f0f0429;
		public static final int regist_btn=0x7f0f01db;
		public static final int regist_cb=0x7f0f05a2;
		public static final int regist_result_tv=0x7f0f03db;
		public static final int relativeLayout=0x7f0f02ca;
		public static final int relativeLayout2=0x7f0f03e6;
		public static final int remind_to_learn_checkbox=0x7f0f0072;
		public static final int remind_to_learn_layout=0x7f0f0071;
		public static final int replay_post_list_coach=0x7f0f03ee;
		public static final int reply_layout=0x7f0f03e0;
		public static final int reply_tag_tv=0x7f0f03ec;
		public static final int reply_user_layout=0x7f0f03e2;
		public static final int retry_btn=0x7f0f06fc;
		public static final int retry_layout=0x7f0f06fa;
		public static final int retry_title=0x7f0f06fb;
		public static final int right=0x7f0f0014;
		public static final int right_arrow=0x7f0f04ca;
		public static final int right_progressbar=0x7f0f027a;
		public static final int rl_area=0x7f0f047d;
		public static final int rl_area_text=0x7f0f047e;
		public static final int rl_avatar=0x7f0f0477;
		public static final int rl_credit_mall=0x7f0f04b6;
		public static final int rl_credit_task=0x7f0f04b3;
		public static final int rl_detail=0x7f0f02e5;
		public static final int rl_idea_feedback=0x7f0f060a;
		public static final int rl_info_wifi_close_area=0x7f0f05de;
		public static final int rl_input_password=0x7f0f0610;
		public static final int rl_jx=0x7f0f04bc;
		public static final int rl_jx_iv=0x7f0f04bd;
		public static final int rl_lanucher=0x7f0f03a0;
		public static final int rl_login=0x7f0f04af;
		public static final int rl_login_avatar=0x7f0f04b0;
		public static final int rl_login_nickname=0x7f0f04b1;
		public static final int rl_mnks=0x7f0f0297;
		public static final int rl_nickname=0x7f0f0479;
		public static final int rl_nickname_text=0x7f0f047a;
		public static final int rl_personInfo_avatar=0x7f0f0478;
		public static final int rl_result_background=0x7f0f0073;
		public static final int rl_right_message=0x7f0f0095;
		public static final int rl_sex=0x7f0f047b;
		public static final int rl_sex_text=0x7f0f047c;
		public static final int rl_store_addr=0x7f0f05d6;
		public static final int rl_store_name=0x7f0f05d2;
		public static final int rl_store_phone=0x7f0f05d4;
		public static final int rl_task_item=0x7f0f003f;
		public static final int rl_text_detail=0x7f0f02b3;
		public static final int rl_text_knowledge=0x7f0f02b2;
		public static final int rl_tk=0x7f0f04bf;
		public static final int rl_tk_iv=0x7f0f04c0;
		public static final int rl_wifi=0x7f0f04c5;
		public static final int rl_wifi_content=0x7f0f05e3;
		public static final int rl_wifi_ip=0x7f0f05dc;
		public static final int rl_wifi_item=0x7f0f061a;
		public static final int rl_wifi_store_info=0x7f0f05fb;
		public static final int rl_wyfk=0x7f0f04cb;
		public static final int rl_wyfk_iv=0x7f0f04cc;
		public static final int rl_yqm=0x7f0f04c8;
		public static final int rl_yqm_iv=0x7f0f04c9;
		public static final int rlayout_brand=0x7f0f0119;
		public static final int room_sliding=0x7f0f02cd;
		public static final int root=0x7f0f00ea;
		public static final int root_login_layout=0x7f0f04aa;
		public static final int root_querylow=0x7f0f0105;
		public static final int rotate=0x7f0f0048;
		public static final int salesTV=0x7f0f0371;
		public static final int save=0x7f0f0047;
		public static final int school=0x7f0f05b2;
		public static final int score_time_layout=0x7f0f05a4;
		public static final int screen_lock_layout=0x7f0f0471;
		public static final int scrollview=0x7f0f023b;
		public static final int scrollviewEdit=0x7f0f0289;
		public static final int search=0x7f0f05bb;
		public static final int search_layout=0x7f0f05b8;
		public static final int secondlevelListView=0x7f0f017f;
		public static final int seekbar=0x7f0f01a0;
		public static final int select_a_layout=0x7f0f030c;
		public static final int select_a_tv=0x7f0f030e;
		public static final int select_all=0x7f0f0589;
		public static final int select_b_layout=0x7f0f0310;
		public static final int select_b_tv=0x7f0f0312;
		public static final int select_c_layout=0x7f0f0314;
		public static final int select_c_tv=0x7f0f0316;
		public static final int select_car_model=0x7f0f0179;
		public static final int select_car_model_layout=0x7f0f0178;
		public static final int select_city=0x7f0f017b;
		public static final int select_city_layout=0x7f0f017a;
		public static final int select_container=0x7f0f0588;
		public static final int select_d_layout=0x7f0f0318;
		public static final int select_d_tv=0x7f0f031a;
		public static final int select_delete=0x7f0f058a;
		public static final int select_index=0x7f0f05b7;
		public static final int select_layout=0x7f0f0177;
		public static final int selector_a=0x7f0f03b3;
		public static final int selector_a_layout=0x7f0f03b2;
		public static final int selector_a_tv=0x7f0f03b4;
		public static final int selector_b=0x7f0f03b6;
		public static final int selector_b_layout=0x7f0f03b5;
		public static final int selector_b_tv=0x7f0f03b7;
		public static final int selector_c=0x7f0f03b9;
		public static final int selector_c_layout=0x7f0f03b8;
		public static final int selector_c_tv=0x7f0f03ba;
		public static final int selector_d=0x7f0f03bc;
		public static final int selector_d_layout=0x7f0f03bb;
		public static final int selector_d_tv=0x7f0f03bd;
		public static final int sendLayout=0x7f0f0438;
		public static final int send_message_button=0x7f0f043a;
		public static final int send_orignal_picture_root=0x7f0f046e;
		public static final int setting_about=0x7f0f04d9;
		public static final int setting_layout_dialog=0x7f0f00a4;
		public static final int setting_logout=0x7f0f04da;
		public static final int setting_recommand=0x7f0f04d1;
		public static final int setting_skin_layout=0x7f0f0070;
		public static final int setting_top=0x7f0f0022;
		public static final int setting_version=0x7f0f04d5;
		public static final int setting_version_hasnew_img=0x7f0f04d6;
		public static final int setting_version_hasnew_right_img=0x7f0f04d7;
		public static final int setting_version_newest_txt=0x7f0f04d8;
		public static final int shake_question_top=0x7f0f008b;
		public static final int shape_bacground=0x7f0f071f;
		public static final int share_btn=0x7f0f00fb;
		public static final int share_prepare=0x7f0f02ad;
		public static final int share_tv=0x7f0f0079;
		public static final int sheet_exam=0x7f0f02f6;
		public static final int sheet_grid=0x7f0f0226;
		public static final int sheet_top=0x7f0f0221;
		public static final int shenhe_dialog_message=0x7f0f062f;
		public static final int show_passwd_tv=0x7f0f00ca;
		public static final int show_rank_list_tv=0x7f0f05a8;
		public static final int show_title=0x7f0f02aa;
		public static final int show_update_question_tv=0x7f0f03a2;
		public static final int signs_one=0x7f0f0631;
	
		public static final int OK=0x7f0f0720;
		public static final int about_us_webview=0x7f0f0721;
		public static final int actionLeftIV=0x7f0f0722;
		public static final int actionRightIV=0x7f0f0723;
		public static final int actionRightSwitch=0x7f0f0724;
		public static final int active_item_img=0x7f0f0725;
		public static final int active_item_time=0x7f0f0726;
		public static final int active_item_title=0x7f0f0727;
		public static final int active_listview=0x7f0f0728;
		public static final int active_no_data=0x7f0f0729;
		public static final int active_no_data_img=0x7f0f072a;
		public static final int active_no_data_txt=0x7f0f072b;
		public static final int activityRootView=0x7f0f072c;
		public static final int add_qq_view=0x7f0f072d;
		public static final int addressTv=0x7f0f072e;
		public static final int all_count_layout=0x7f0f072f;
		public static final int answer_pager=0x7f0f0730;
		public static final int app_common_webview_actionbar=0x7f0f0731;
		public static final int app_next_img=0x7f0f0732;
		public static final int app_night_mode=0x7f0f0733;
		public static final int app_pre_img=0x7f0f0734;
		public static final int app_progressbar=0x7f0f0735;
		public static final int app_recomment_webview=0x7f0f0736;
		public static final int app_refresh_img=0x7f0f0737;
		public static final int app_setting_slide=0x7f0f0738;
		public static final int app_toast_first_row=0x7f0f0739;
		public static final int app_toast_img=0x7f0f073a;
		public static final int app_toast_text=0x7f0f073b;
		public static final int app_toast_text_below_img=0x7f0f073c;
		public static final int arrow_up=0x7f0f073d;
		public static final int article_webview=0x7f0f073e;
		public static final int askPriceBtn=0x7f0f073f;
		public static final int auto_locate=0x7f0f0740;
		public static final int auto_next=0x7f0f0741;
		public static final int back_btn=0x7f0f0742;
		public static final int base_knowledge_ly=0x7f0f0743;
		public static final int basicknow_bottom=0x7f0f0744;
		public static final int basicknow_indicator=0x7f0f0745;
		public static final int basicknow_list=0x7f0f0746;
		public static final int beat_percentage_tv=0x7f0f0747;
		public static final int bind_phone_ll=0x7f0f0748;
		public static final int bind_state=0x7f0f0749;
		public static final int bk_item_bigtitle=0x7f0f074a;
		public static final int bk_item_list=0x7f0f074b;
		public static final int bk_item_vedio_bigtitle=0x7f0f074c;
		public static final int bk_item_vedio_content=0x7f0f074d;
		public static final int brand_alphabetlistview=0x7f0f074e;
		public static final int brand_logo=0x7f0f074f;
		public static final int brand_message_nums=0x7f0f0750;
		public static final int brand_name=0x7f0f0751;
		public static final int brand_pinnedheaderlistview=0x7f0f0752;
		public static final int btn_basic=0x7f0f0753;
		public static final int btn_question=0x7f0f0754;
		public static final int btn_shake_question_tip_know=0x7f0f0755;
		public static final int buttom_layout=0x7f0f0756;
		public static final int button_cancel=0x7f0f0757;
		public static final int button_comfirm=0x7f0f0758;
		public static final int button_login=0x7f0f0759;
		public static final int buy_news_btn1=0x7f0f075a;
		public static final int buy_news_btn2=0x7f0f075b;
		public static final int buy_news_btn3=0x7f0f075c;
		public static final int buy_news_btn4=0x7f0f075d;
		public static final int callupBtn=0x7f0f075e;
		public static final int callupTxt=0x7f0f075f;
		public static final int cancel=0x7f0f0760;
		public static final int cancel_btn=0x7f0f0761;
		public static final int captcha_clear_iv=0x7f0f0762;
		public static final int captcha_error=0x7f0f0763;
		public static final int captcha_et=0x7f0f0764;
		public static final int captcha_img=0x7f0f0765;
		public static final int captcha_view=0x7f0f0766;
		public static final int carNameTV=0x7f0f0767;
		public static final int car_brand_progress=0x7f0f0768;
		public static final int car_mode_mark=0x7f0f0769;
		public static final int car_model_config=0x7f0f076a;
		public static final int car_model_minprice=0x7f0f076b;
		public static final int car_model_pinnedheaderlistview=0x7f0f076c;
		public static final int car_model_price_list_activity_listview=0x7f0f076d;
		public static final int car_model_progress=0x7f0f076e;
		public static final int car_model_sliding=0x7f0f076f;
		public static final int car_model_title=0x7f0f0770;
		public static final int car_news_detail_webview=0x7f0f0771;
		public static final int car_news_listview=0x7f0f0772;
		public static final int car_photo_gridview=0x7f0f0773;
		public static final int car_photo_listview_item_title=0x7f0f0774;
		public static final int car_photos_gridview_item_image1=0x7f0f0775;
		public static final int car_photos_gridview_item_image2=0x7f0f0776;
		public static final int car_photos_gridview_item_image3=0x7f0f0777;
		public static final int car_serial_btn=0x7f0f0778;
		public static final int car_serial_kind=0x7f0f0779;
		public static final int car_serial_list_name=0x7f0f077a;
		public static final int car_serial_list_pricerange=0x7f0f077b;
		public static final int car_serial_pinnedheaderlistview=0x7f0f077c;
		public static final int car_serial_progress=0x7f0f077d;
		public static final int car_serial_radio_group=0x7f0f077e;
		public static final int car_serial_sliding=0x7f0f077f;
		public static final int car_title=0x7f0f0780;
		public static final int carloan_ll=0x7f0f0781;
		public static final int carmode_title=0x7f0f0782;
		public static final int carmodel_exception=0x7f0f0783;
		public static final int carmodel_param_guide_tv=0x7f0f0784;
		public static final int carnews_detail_no_internet=0x7f0f0785;
		public static final int carnews_item_img=0x7f0f0786;
		public static final int carnews_item_time=0x7f0f0787;
		public static final int carnews_item_title=0x7f0f0788;
		public static final int carnews_ll=0x7f0f0789;
		public static final int carnews_no_internet=0x7f0f078a;
		public static final int carparams_leftscroll_btn=0x7f0f078b;
		public static final int carparams_rightscroll_btn=0x7f0f078c;
		public static final int carparams_tabletitle_showall=0x7f0f078d;
		public static final int carparams_tabletitle_showall_layout=0x7f0f078e;
		public static final int carparams_tabletitle_showdifferent=0x7f0f078f;
		public static final int carparams_tabletitle_showdifferent_layout=0x7f0f0790;
		public static final int carphoto_type_angle=0x7f0f0791;
		public static final int carphoto_type_color=0x7f0f0792;
		public static final int carphoto_type_layout=0x7f0f0793;
		public static final int carphoto_type_model=0x7f0f0794;
		public static final int carserial_exception=0x7f0f0795;
		public static final int carseries_params_discribe=0x7f0f0796;
		public static final int carseries_query_lowprice_webview=0x7f0f0797;
		public static final int carseries_webview=0x7f0f0798;
		public static final int carserise_params_content_sv=0x7f0f0799;
		public static final int carserise_params_content_sv_title=0x7f0f079a;
		public static final int carserise_params_title_layout=0x7f0f079b;
		public static final int change_content=0x7f0f079c;
		public static final int chapter_name_tv=0x7f0f079d;
		public static final int check_all=0x7f0f079e;
		public static final int check_answer=0x7f0f079f;
		public static final int check_answer_tv=0x7f0f07a0;
		public static final int check_detail=0x7f0f07a1;
		public static final int check_error=0x7f0f07a2;
		public static final int check_type_choice=0x7f0f07a3;
		public static final int checkbox_a=0x7f0f07a4;
		public static final int checkbox_b=0x7f0f07a5;
		public static final int checkbox_c=0x7f0f07a6;
		public static final int checkbox_d=0x7f0f07a7;
		public static final int choice_cancel=0x7f0f07a8;
		public static final int choose_all=0x7f0f07a9;
		public static final int choose_item_layout=0x7f0f07aa;
		public static final int choose_listview=0x7f0f07ab;
		public static final int city=0x7f0f07ac;
		public static final int city_and_school=0x7f0f07ad;
		public static final int city_list=0x7f0f07ae;
		public static final int city_switch_listView=0x7f0f07af;
		public static final int ck_selete=0x7f0f07b0;
		public static final int clear_iv=0x7f0f07b1;
		public static final int closeBtn=0x7f0f07b2;
		public static final int coach_home_webview=0x7f0f07b3;
		public static final int comment_edit=0x7f0f07b4;
		public static final int comment_list_layout=0x7f0f07b5;
		public static final int comment_listview=0x7f0f07b6;
		public static final int comment_top_item_tag=0x7f0f07b7;
		public static final int comment_top_item_text=0x7f0f07b8;
		public static final int comment_top_trans_layout=0x7f0f07b9;
		public static final int common_back_btn=0x7f0f07ba;
		public static final int common_back_btn_price=0x7f0f07bb;
		public static final int common_back_tv=0x7f0f07bc;
		public static final int common_img1=0x7f0f07bd;
		public static final int common_img2=0x7f0f07be;
		public static final int common_img3=0x7f0f07bf;
		public static final int common_iv_right=0x7f0f07c0;
		public static final int common_text1=0x7f0f07c1;
		public static final int common_text3=0x7f0f07c2;
		public static final int common_tv_opt=0x7f0f07c3;
		public static final int common_tv_title=0x7f0f07c4;
		public static final int common_tv_title_price=0x7f0f07c5;
		public static final int common_webview=0x7f0f07c6;
		public static final int completion_course_ly=0x7f0f07c7;
		public static final int completion_degree_small_tv=0x7f0f07c8;
		public static final int completion_degree_tv=0x7f0f07c9;
		public static final int completion_progress_bar=0x7f0f07ca;
		public static final int completion_progress_bar_small=0x7f0f07cb;
		public static final int confirm_btn=0x7f0f07cc;
		public static final int container_fragment=0x7f0f07cd;
		public static final int content=0x7f0f07ce;
		public static final int contentDialog=0x7f0f07cf;
		public static final int contentWV=0x7f0f07d0;
		public static final int content_practise_gridView=0x7f0f07d1;
		public static final int context_layout=0x7f0f07d2;
		public static final int convert_dialog_root=0x7f0f07d3;
		public static final int count=0x7f0f07d4;
		public static final int count_gridview=0x7f0f07d5;
		public static final int counterBtn=0x7f0f07d6;
		public static final int credit_mall_score=0x7f0f07d7;
		public static final int credit_task_item_des=0x7f0f07d8;
		public static final int credit_task_item_ico=0x7f0f07d9;
		public static final int credit_task_item_score=0x7f0f07da;
		public static final int credit_task_item_tip=0x7f0f07db;
		public static final int credit_task_item_title=0x7f0f07dc;
		public static final int cus_content=0x7f0f07dd;
		public static final int customActionBar=0x7f0f07de;
		public static final int customHeader=0x7f0f07df;
		public static final int dealerNumLayout=0x7f0f07e0;
		public static final int dealerNumTv=0x7f0f07e1;
		public static final int delete=0x7f0f07e2;
		public static final int delete_choose=0x7f0f07e3;
		public static final int delete_video=0x7f0f07e4;
		public static final int destroy_not_master_tv=0x7f0f07e5;
		public static final int destroy_wrong_tv=0x7f0f07e6;
		public static final int detail_image_1=0x7f0f07e7;
		public static final int detail_image_2=0x7f0f07e8;
		public static final int detail_image_3=0x7f0f07e9;
		public static final int detail_image_4=0x7f0f07ea;
		public static final int dialog_confirm_cancel=0x7f0f07eb;
		public static final int dialog_confirm_ensure=0x7f0f07ec;
		public static final int dialog_confirm_line1=0x7f0f07ed;
		public static final int dialog_confirm_line2=0x7f0f07ee;
		public static final int dialog_confirm_message=0x7f0f07ef;
		public static final int dialog_confirm_root=0x7f0f07f0;
		public static final int discountCallImg=0x7f0f07f1;
		public static final int discountPriceTV=0x7f0f07f2;
		public static final int discount_secondlevel_listview_page=0x7f0f07f3;
		public static final int divider=0x7f0f07f4;
		public static final int divider_c=0x7f0f07f5;
		public static final int divider_d=0x7f0f07f6;
		public static final int dividing_line_bottom=0x7f0f07f7;
		public static final int downPriceIV=0x7f0f07f8;
		public static final int downPriceTV=0x7f0f07f9;
		public static final int down_all=0x7f0f07fa;
		public static final int download_image=0x7f0f07fb;
		public static final int download_progressbar=0x7f0f07fc;
		public static final int driver_type_cancel=0x7f0f07fd;
		public static final int driver_type_check1=0x7f0f07fe;
		public static final int driver_type_check2=0x7f0f07ff;
		public static final int driver_type_check3=0x7f0f0800;
		public static final int driver_type_confirm=0x7f0f0801;
		public static final int driver_type_container=0x7f0f0802;
		public static final int driver_type_container1=0x7f0f0803;
		public static final int driver_type_container2=0x7f0f0804;
		public static final int driver_type_container3=0x7f0f0805;
		public static final int driver_type_questionA=0x7f0f0806;
		public static final int driver_type_questionB=0x7f0f0807;
		public static final int driver_type_questionC=0x7f0f0808;
		public static final int driving_in_night_ly=0x7f0f0809;
		public static final int easy_learn_layout=0x7f0f080a;
		public static final int easy_score_rate=0x7f0f080b;
		public static final int easy_scrollview=0x7f0f080c;
		public static final int easy_share_btn=0x7f0f080d;
		public static final int easy_status_icon=0x7f0f080e;
		public static final int easy_theme_layout=0x7f0f080f;
		public static final int easy_time=0x7f0f0810;
		public static final int easy_toast_progress=0x7f0f0811;
		public static final int easy_toast_tv=0x7f0f0812;
		public static final int easy_view_pager=0x7f0f0813;
		public static final int edit_back_btn=0x7f0f0814;
		public static final int edit_page_tittle=0x7f0f0815;
		public static final int empty_layout=0x7f0f0816;
		public static final int enter=0x7f0f0817;
		public static final int entrance=0x7f0f0818;
		public static final int et_address=0x7f0f0819;
		public static final int et_invitation=0x7f0f081a;
		public static final int et_name=0x7f0f081b;
		public static final int et_nickname=0x7f0f081c;
		public static final int et_nickname_clean=0x7f0f081d;
		public static final int et_no=0x7f0f081e;
		public static final int et_phone=0x7f0f081f;
		public static final int et_quesion_write=0x7f0f0820;
		public static final int et_search=0x7f0f0821;
		public static final int exam_list=0x7f0f0822;
		public static final int exam_score=0x7f0f0823;
		public static final int exam_time=0x7f0f0824;
		public static final int examing_scrollview_father=0x7f0f0825;
		public static final int exceptionTV=0x7f0f0826;
		public static final int exception_img=0x7f0f0827;
		public static final int exception_view=0x7f0f0828;
		public static final int excetion_hint=0x7f0f0829;
		public static final int exercise_comment_submit=0x7f0f082a;
		public static final int exercise_father_ly=0x7f0f082b;
		public static final int exercise_fragment_scrollview=0x7f0f082c;
		public static final int expand_answer=0x7f0f082d;
		public static final int expand_answer_layout=0x7f0f082e;
		public static final int explain_question=0x7f0f082f;
		public static final int feedback_edit=0x7f0f0830;
		public static final int feedback_head=0x7f0f0831;
		public static final int feedback_head_pcgroup=0x7f0f0832;
		public static final int feedback_listview=0x7f0f0833;
		public static final int feedback_loading_progress=0x7f0f0834;
		public static final int feedback_pcgroup_item_layout=0x7f0f0835;
		public static final int feedback_text=0x7f0f0836;
		public static final int feedback_text_pcgroup=0x7f0f0837;
		public static final int feedback_users_item_layout=0x7f0f0838;
		public static final int file_size_text=0x7f0f0839;
		public static final int finished_icon=0x7f0f083a;
		public static final int firstPayTv=0x7f0f083b;
		public static final int fl_que_midea=0x7f0f083c;
		public static final int fl_ranking_list=0x7f0f083d;
		public static final int fl_subject_four_banner=0x7f0f083e;
		public static final int fl_subject_one_banner=0x7f0f083f;
		public static final int forum_gridview=0x7f0f0840;
		public static final int forum_img=0x7f0f0841;
		public static final int forum_name=0x7f0f0842;
		public static final int fragment_content=0x7f0f0843;
		public static final int full_btn=0x7f0f0844;
		public static final int game_webview=0x7f0f0845;
		public static final int get_captcha=0x7f0f0846;
		public static final int signs_one_listView=0x7f0f0847;
		public static final int simple_dialog_root=0x7f0f0848;
		public static final int skin_grid_view=0x7f0f0849;
		public static final int skin_iv=0x7f0f084a;
		public static final int skin_name=0x7f0f084b;
		public static final int skin_select=0x7f0f084c;
		public static final int skin_status=0x7f0f084d;
		public static final int slidingLayer=0x7f0f084e;
		public static final int sort_name=0x7f0f084f;
		public static final int sort_tag=0x7f0f0850;
		public static final int special_topic_is_gone_exception=0x7f0f0851;
		public static final int special_topic_listview=0x7f0f0852;
		public static final int special_topic_message_listview=0x7f0f0853;
		public static final int special_topic_webview=0x7f0f0854;
		public static final int state_iv=0x7f0f0855;
		public static final int state_number_tv=0x7f0f0856;
		public static final int stop_sale=0x7f0f0857;
		public static final int storeys=0x7f0f0858;
		public static final int storeys_comment_content=0x7f0f0859;
		public static final int storeys_nickname=0x7f0f085a;
		public static final int strategy_listview=0x7f0f085b;
		public static final int subject_cheats_listview=0x7f0f085c;
		public static final int subject_common_layout1=0x7f0f085d;
		public static final int subject_common_layout2=0x7f0f085e;
		public static final int subject_examinees_count=0x7f0f085f;
		public static final int subject_examinees_img1=0x7f0f0860;
		public static final int subject_examinees_img2=0x7f0f0861;
		public static final int subject_examinees_img3=0x7f0f0862;
		public static final int subject_examinees_layout=0x7f0f0863;
		public static final int subject_examinees_title=0x7f0f0864;
		public static final int subject_four_banner_viewpager=0x7f0f0865;
		public static final int subject_item_count=0x7f0f0866;
		public static final int subject_item_icon=0x7f0f0867;
		public static final int subject_pray_layout=0x7f0f0868;
		public static final int subject_question1=0x7f0f0869;
		public static final int subject_question2=0x7f0f086a;
		public static final int subject_question_more=0x7f0f086b;
		public static final int subject_three_griditem=0x7f0f086c;
		public static final int subject_three_item_disc=0x7f0f086d;
		public static final int subject_three_item_root=0x7f0f086e;
		public static final int subject_three_item_title=0x7f0f086f;
		public static final int subject_three_item_title_icon=0x7f0f0870;
		public static final int subject_three_item_video_img=0x7f0f0871;
		public static final int subject_three_item_video_rl=0x7f0f0872;
		public static final int subject_three_lv=0x7f0f0873;
		public static final int subject_two_item_disc=0x7f0f0874;
		public static final int subject_two_item_game_rl=0x7f0f0875;
		public static final int subject_two_item_illustration_ll=0x7f0f0876;
		public static final int subject_two_item_points_ll=0x7f0f0877;
		public static final int subject_two_item_root=0x7f0f0878;
		public static final int subject_two_item_tabbtn_LL=0x7f0f0879;
		public static final int subject_two_item_tabbtn_divdie1=0x7f0f087a;
		public static final int subject_two_item_tabbtn_divdie3=0x7f0f087b;
		public static final int subject_two_item_title=0x7f0f087c;
		public static final int subject_two_item_video_img=0x7f0f087d;
		public static final int subject_two_item_video_rl=0x7f0f087e;
		public static final int subject_two_lv=0x7f0f087f;
		public static final int submit_exam=0x7f0f0880;
		public static final int sv_que_video=0x7f0f0881;
		public static final int tag_comming_soon=0x7f0f0882;
		public static final int tag_group_buying=0x7f0f0883;
		public static final int test_result=0x7f0f0884;
		public static final int test_score=0x7f0f0885;
		public static final int test_time=0x7f0f0886;
		public static final int text=0x7f0f054b;
		public static final int textView_color=0x7f0f0887;
		public static final int textView_login_sina=0x7f0f0888;
		public static final int textView_login_tencent=0x7f0f0889;
		public static final int textView_login_wechat=0x7f0f088a;
		public static final int textView_model=0x7f0f088b;
		public static final int textView_type=0x7f0f088c;
		public static final int text_size=0x7f0f088d;
		public static final int text_size_large=0x7f0f088e;
		public static final int text_size_middle=0x7f0f088f;
		public static final int text_size_small=0x7f0f0890;
		public static final int textview_phone_num=0x7f0f0891;
		public static final int textview_phone_title=0x7f0f0892;
		public static final int textviews=0x7f0f0893;
		public static final int tips_tv=0x7f0f0894;
		public static final int title=0x7f0f0152;
		public static final int titleTV=0x7f0f0895;
		public static final int titleTv=0x7f0f0896;
		public static final int toach_online=0x7f0f0897;
		public static final int toast=0x7f0f0898;
		public static final int top_bar=0x7f0f0899;
		public static final int top_common=0x7f0f089a;
		public static final int top_layout=0x7f0f089b;
		public static final int top_status_small_layout=0x7f0f089c;
		public static final int totalPriceTv=0x7f0f089d;
		public static final int total_time=0x7f0f089e;
		public static final int tvLoginBtn=0x7f0f089f;
		public static final int tv_answer_count=0x7f0f08a0;
		public static final int tv_average_results=0x7f0f08a1;
		public static final int tv_average_results_num=0x7f0f08a2;
		public static final int tv_back_btn=0x7f0f08a3;
		public static final int tv_back_to_continue=0x7f0f08a4;
		public static final int tv_base_intro=0x7f0f08a5;
		public static final int tv_base_title=0x7f0f08a6;
		public static final int tv_basic_toggle=0x7f0f08a7;
		public static final int tv_cancel=0x7f0f08a8;
		public static final int tv_choose_tip_10=0x7f0f08a9;
		public static final int tv_cityname=0x7f0f08aa;
		public static final int tv_close=0x7f0f08ab;
		public static final int tv_coach_answer=0x7f0f08ac;
		public static final int tv_coach_devide=0x7f0f08ad;
		public static final int tv_coach_devide2=0x7f0f08ae;
		public static final int tv_coach_title=0x7f0f08af;
		public static final int tv_commit=0x7f0f08b0;
		public static final int tv_content=0x7f0f0234;
		public static final int tv_convert=0x7f0f08b1;
		public static final int tv_count=0x7f0f08b2;
		public static final int tv_count_tip=0x7f0f08b3;
		public static final int tv_createTime=0x7f0f08b4;
		public static final int tv_credit_task_tip=0x7f0f08b5;
		public static final int tv_credit_task_tip_login=0x7f0f08b6;
		public static final int tv_date=0x7f0f08b7;
		public static final int tv_desc=0x7f0f08b8;
		public static final int tv_detail_tip=0x7f0f08b9;
		public static final int tv_diqu=0x7f0f08ba;
		public static final int tv_do_sth=0x7f0f08bb;
		public static final int tv_duihuan=0x7f0f08bc;
		public static final int tv_exam_count_num=0x7f0f08bd;
		public static final int tv_examroom_name=0x7f0f08be;
		public static final int tv_exercise_num=0x7f0f08bf;
		public static final int tv_exercise_per=0x7f0f08c0;
		public static final int tv_exercise_type=0x7f0f08c1;
		public static final int tv_get_share=0x7f0f08c2;
		public static final int tv_good_name=0x7f0f08c3;
		public static final int tv_good_status=0x7f0f08c4;
		public static final int tv_good_time=0x7f0f08c5;
		public static final int tv_gv_car_brand_tab_rank=0x7f0f08c6;
		public static final int tv_higher_results_num=0x7f0f08c7;
		public static final int tv_icon=0x7f0f08c8;
		public static final int tv_image_introduce=0x7f0f08c9;
		public static final int tv_image_name=0x7f0f08ca;
		public static final int tv_imgprofile=0x7f0f08cb;
		public static final int tv_lanucher_jump_btn=0x7f0f08cc;
		public static final int tv_last_btn=0x7f0f08cd;
		public static final int tv_last_special_topic=0x7f0f08ce;
		public static final int tv_login_tips=0x7f0f08cf;
		public static final int tv_look_gift=0x7f0f08d0;
		public static final int tv_lower_results_num=0x7f0f08d1;
		public static final int tv_mnks=0x7f0f08d2;
		public static final int tv_modify_notpc_dialog_btn=0x7f0f08d3;
		public static final int tv_movie=0x7f0f08d4;
		public static final int tv_my_invitation=0x7f0f08d5;
		public static final int tv_myfavor=0x7f0f08d6;
		public static final int tv_name=0x7f0f0556;
		public static final int tv_next_btn=0x7f0f08d7;
		public static final int tv_nice_comment=0x7f0f08d8;
		public static final int tv_pcgroup_explain=0x7f0f08d9;
		public static final int tv_pic_intro=0x7f0f08da;
		public static final int tv_pic_title=0x7f0f08db;
		public static final int tv_piccount=0x7f0f08dc;
		public static final int tv_price_status=0x7f0f08dd;
		public static final int tv_price_tip=0x7f0f08de;
		public static final int tv_proname=0x7f0f08df;
		public static final int tv_que=0x7f0f08e0;
		public static final int tv_que_answer_detail=0x7f0f08e1;
		public static final int tv_que_detail_icon=0x7f0f08e2;
		public static final int tv_que_title=0x7f0f08e3;
		public static final int tv_question=0x7f0f08e4;
		public static final int tv_question_title=0x7f0f08e5;
		public static final int tv_replay=0x7f0f08e6;
		public static final int tv_room=0x7f0f08e7;
		public static final int tv_room_content=0x7f0f08e8;
		public static final int tv_scan_count=0x7f0f08e9;
		public static final int tv_score=0x7f0f08ea;
		public static final int tv_shake_count=0x7f0f08eb;
		public static final int tv_shengyu=0x7f0f08ec;
		public static final int tv_special_topic_coach=0x7f0f08ed;
		public static final int tv_special_topic_more=0x7f0f08ee;
		public static final int tv_special_topic_time=0x7f0f08ef;
		public static final int tv_special_topic_title=0x7f0f08f0;
		public static final int tv_statistics=0x7f0f08f1;
		public static final int tv_support=0x7f0f08f2;
		public static final int tv_test_costtime=0x7f0f08f3;
		public static final int tv_test_score=0x7f0f08f4;
		public static final int tv_this_month_count=0x7f0f08f5;
		public static final int tv_title=0x7f0f0037;
		public static final int tv_title_knowledge=0x7f0f08f6;
		public static final int tv_to_giftshop=0x7f0f08f7;
		public static final int tv_toast=0x7f0f08f8;
		public static final int tv_tolcount=0x7f0f08f9;
		public static final int tv_tolscore=0x7f0f08fa;
		public static final int tv_unit=0x7f0f08fb;
		public static final int tv_update_submit=0x7f0f08fc;
		public static final int tv_updatepwd_tip=0x7f0f08fd;
		public static final int tv_write_comment=0x7f0f08fe;
		public static final int tv_wrong_ratio=0x7f0f08ff;
		public static final int tv_yes=0x7f0f0900;
		public static final int tv_yqm_gz=0x7f0f0901;
		public static final int tv_yqm_tip=0x7f0f0902;
		public static final int type_container=0x7f0f0903;
		public static final int undo_progressbar=0x7f0f0904;
		public static final int undo_text_view=0x7f0f0905;
		public static final int undo_text_view_small=0x7f0f0906;
		public static final int up_tag_tv=0x7f0f0907;
		public static final int update_success=0x7f0f0908;
		public static final int user_icon_img=0x7f0f0909;
		public static final int user_id=0x7f0f090a;
		public static final int user_name=0x7f0f090b;
		public static final int useragreement_webview=0x7f0f090c;
		public static final int v_fengexian=0x7f0f090d;
		public static final int v_rank_divider=0x7f0f090e;
		public static final int v_rank_divider2=0x7f0f090f;
		public static final int video=0x7f0f0910;
		public static final int video_delete_opt=0x7f0f0911;
		public static final int video_down_all=0x7f0f0912;
		public static final int video_down_size=0x7f0f0913;
		public static final int video_downing_title=0x7f0f0914;
		public static final int video_fengexian=0x7f0f0915;
		public static final int video_gridview=0x7f0f0916;
		public static final int video_item=0x7f0f0917;
		public static final int video_manager_downing_list=0x7f0f0918;
		public static final int video_name=0x7f0f0919;
		public static final int video_opt=0x7f0f091a;
		public static final int video_right_arror=0x7f0f091b;
		public static final int video_state=0x7f0f091c;
		public static final int video_two_description_tv=0x7f0f091d;
		public static final int video_two_details_tv=0x7f0f091e;
		public static final int video_two_manager_tv=0x7f0f091f;
		public static final int viewLine=0x7f0f0920;
		public static final int view_lines=0x7f0f0921;
		public static final int view_login_tip1=0x7f0f0922;
		public static final int view_login_tip2=0x7f0f0923;
		public static final int view_tran_left=0x7f0f0924;
		public static final int view_tran_right=0x7f0f0925;
		public static final int viewpager=0x7f0f0926;
		public static final int voice_gridview=0x7f0f0927;
		public static final int voice_simulation_name=0x7f0f0928;
		public static final int voice_simulation_state=0x7f0f0929;
		public static final int voice_simulation_three_tv=0x7f0f092a;
		public static final int vp_ranking_list_touch_pager=0x7f0f092b;
		public static final int wait_tv=0x7f0f092c;
		public static final int webView=0x7f0f092d;
		public static final int webView_passexam=0x7f0f092e;
		public static final int webview=0x7f0f092f;
		public static final int wifi_line=0x7f0f0930;
		public static final int write_comment_layout=0x7f0f0931;
		public static final int wrong_count=0x7f0f0932;
		public static final int wrong_progressbar=0x7f0f0933;
		public static final int wrong_text_view=0x7f0f0934;
		public static final int wrong_text_view_small=0x7f0f0935;
		public static final int xlistview_footer_hint_text_layout=0x7f0f0936;
		public static final int yxkct_btn=0x7f0f0937;
		public static final int zwfTv=0x7f0f0938;
	}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070006;
        public static final int activity_vertical_margin=0x7f070007;
        public static final int app_tab_height=0x7f070008;
        public static final int bottom_ellipsis_height=0x7f070009;
        public static final int car_lib_list_divider_height=0x7f07000a;
        public static final int default_circle_indicator_radius=0x7f07000b;
        public static final int default_circle_indicator_stroke_width=0x7f07000c;
        public static final int default_line_indicator_gap_width=0x7f07000d;
        public static final int default_line_indicator_line_width=0x7f07000e;
        public static final int default_line_indicator_stroke_width=0x7f07000f;
        public static final int default_title_indicator_clip_padding=0x7f070010;
        public static final int default_title_indicator_footer_indicator_height=0x7f070011;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f070012;
        public static final int default_title_indicator_footer_line_height=0x7f070013;
        public static final int default_title_indicator_footer_padding=0x7f070014;
        public static final int default_title_indicator_text_size=0x7f070015;
        public static final int default_title_indicator_title_padding=0x7f070016;
        public static final int default_title_indicator_top_padding=0x7f070017;
        public static final int floating_label_text_size=0x7f070018;
        public static final int historyscore_tb=0x7f070019;
        public static final int inner_components_spacing=0x7f07001a;
        public static final int list_image_height=0x7f07001b;
        public static final int list_image_width=0x7f07001c;
        public static final int listview_activity_image_height=0x7f07001d;
        public static final int listview_image_height=0x7f07001e;
        public static final int listview_image_width=0x7f07001f;
        public static final int margin10=0x7f070020;
        public static final int margin100=0x7f070021;
        public static final int margin12=0x7f070022;
        public static final int margin120=0x7f070023;
        public static final int margin130=0x7f070024;
        public static final int margin15=0x7f070025;
        public static final int margin150=0x7f070026;
        public static final int margin180=0x7f070027;
        public static final int margin2=0x7f070028;
        public static final int margin20=0x7f070029;
        public static final int margin22=0x7f07002a;
        public static final int margin24=0x7f07002b;
        public static final int margin25=0x7f07002c;
        public static final int margin26=0x7f07002d;
        public static final int margin3=0x7f07002e;
        public static final int margin30=0x7f07002f;
        public static final int margin35=0x7f070030;
        public static final int margin40=0x7f070031;
        public static final int margin44=0x7f070032;
        public static final int margin45=0x7f070033;
        public static final int margin5=0x7f070034;
        public static final int margin50=0x7f070035;
        public static final int margin60=0x7f070036;
        public static final int margin70=0x7f070037;
        public static final int margin8=0x7f070038;
        public static final int margin80=0x7f070039;
        public static final int nav_second_title_size=0x7f07003a;
        public static final int round_progress_bar_size=0x7f07003b;
        public static final int lorleza_sdk_button_margin_top_bottom=0x7f07003c;
        public static final int lorleza_sdk_button_padding_left_right=0x7f07003d;
        public static final int lorleza_sdk_button_padding_top_bottom=0x7f07003e;
        public static final int lorleza_sdk_button_radian=0x7f07003f;
        public static final int lorleza_sdk_dialog_padding=0x7f070040;
        public static final int lorleza_sdk_dialog_title_icon_padding=0x7f070041;
        public static final int lorleza_sdk_dialog_view_content_margin_left_right=0x7f070042;
        public static final int lorleza_sdk_font_size_large=0x7f070000;
        public static final int lorleza_sdk_font_size_larger=0x7f070001;
        public static final int lorleza_sdk_font_size_medium=0x7f070002;
        public static final int lorleza_sdk_font_size_small=0x7f070003;
        public static final int lorleza_sdk_font_size_smaller=0x7f070004;
        public static final int lorleza_sdk_font_size_smallest=0x7f070005;
        public static final int lorleza_sdk_icon_ad_width=0x7f070043;
        public static final int lorleza_sdk_icon_feedback_margin_top_bottom=0x7f070044;
        public static final int lorleza_sdk_layout_input_password_margin_bottom=0x7f070045;
        public static final int lorleza_sdk_layout_input_password_margin_left_right=0x7f070046;
        public static final int lorleza_sdk_layout_input_password_margin_top=0x7f070047;
        public static final int lorleza_sdk_layout_input_password_padding_bottom=0x7f070048;
        public static final int lorleza_sdk_layout_margin_top=0x7f070049;
        public static final int lorleza_sdk_layout_padding=0x7f07004a;
        public static final int lorleza_sdk_layout_wifi_info_area_margin_top=0x7f07004b;
        public static final int lorleza_sdk_layout_wifi_relative_info_padding=0x7f07004c;
        public static final int lorleza_sdk_listview_child_view_height=0x7f07004d;
        public static final int lorleza_sdk_listview_footer_view_height=0x7f07004e;
        public static final int lorleza_sdk_listview_group_view_margin_top=0x7f07004f;
        public static final int lorleza_sdk_progress_bar_height=0x7f070050;
        public static final int lorleza_sdk_progress_bar_stroke_width=0x7f070051;
        public static final int lorleza_sdk_title_bar_view_margin_right=0x7f070052;
        public static final int lorleza_sdk_title_bar_view_padding=0x7f070053;
        public static final int lorleza_sdk_view_child_name_margin_left=0x7f070054;
        public static final int lorleza_sdk_view_child_padding_top_bottom=0x7f070055;
        public static final int lorleza_sdk_view_connection_margin_top=0x7f070056;
        public static final int lorleza_sdk_view_eye_icon_padding=0x7f070057;
        public static final int lorleza_sdk_view_feedback_margin_top=0x7f070058;
        public static final int lorleza_sdk_view_group_title_padding_top_bottom=0x7f070059;
        public static final int lorleza_sdk_view_icon_padding_left_right=0x7f07005a;
        public static final int lorleza_sdk_view_input_content_height=0x7f07005b;
        public static final int lorleza_sdk_view_input_content_margin_top=0x7f07005c;
        public static final int lorleza_sdk_view_input_content_padding_top_left=0x7f07005d;
        public static final int lorleza_sdk_view_line_height=0x7f07005e;
        public static final int lorleza_sdk_view_margin=0x7f07005f;
        public static final int lorleza_sdk_view_margin_left_right=0x7f070060;
        public static final int lorleza_sdk_view_margin_top=0x7f070061;
        public static final int lorleza_sdk_view_margin_top_bottom=0x7f070062;
        public static final int lorleza_sdk_view_padding_left_right=0x7f070063;
        public static final int lorleza_sdk_view_welcome_fill_store_info_height=0x7f070064;
        public static final int lorleza_sdk_view_wifi_flag_padding_left_right=0x7f070065;
        public static final int lorleza_sdk_view_wifi_flag_padding_top_bottom=0x7f070066;
        public static final int spb_default_stroke_separator_length=0x7f070067;
        public static final int spb_default_stroke_width=0x7f070068;
        public static final int textSize12=0x7f070069;
        public static final int textSize14=0x7f07006a;
        public static final int textSize15=0x7f07006b;
        public static final int textSize16=0x7f07006c;
        public static final int textSize17=0x7f07006d;
        public static final int textSize18=0x7f07006e;
        public static final int textSize19=0x7f07006f;
        public static final int textSize20=0x7f070070;
        public static final int textSize22=0x7f070071;
        public static final int textSize24=0x7f070072;
        public static final int ysf_action_bar_height=0x7f070073;
        public static final int ysf_avatar_size=0x7f070074;
        public static final int ysf_bottom_component_margin_horizontal=0x7f070075;
        public static final int ysf_bottom_component_margin_vertical=0x7f070076;
        public static final int ysf_bubble_head_margin_horizontal=0x7f070077;
        public static final int ysf_bubble_layout_margin_side=0x7f070078;
        public static final int ysf_bubble_margin_top=0x7f070079;
        public static final int ysf_bubble_name_layout_margin_bottom=0x7f07007a;
        public static final int ysf_bubble_time_layout_margin_bottom=0x7f07007b;
        public static final int ysf_bubble_time_layout_margin_top=0x7f07007c;
        public static final int ysf_bubble_unread_tip_layout_margin_top=0x7f07007d;
        public static final int ysf_custom_dialog_padding_vertical=0x7f07007e;
        public static final int ysf_dark_line_size=0x7f07007f;
        public static final int ysf_dialog_big_text_size=0x7f070080;
        public static final int ysf_dialog_light_line_size=0x7f070081;
        public static final int ysf_dialog_normal_text_size=0x7f070082;
        public static final int ysf_dialog_padding_vertical=0x7f070083;
        public static final int ysf_dialog_small_text_size=0x7f070084;
        public static final int ysf_dialog_text_margin_horizontal=0x7f070085;
        public static final int ysf_dialog_thick_line_size=0x7f070086;
        public static final int ysf_input_panel_image_margin_bottom=0x7f070087;
        public static final int ysf_input_panel_image_margin_top=0x7f070088;
        public static final int ysf_input_send_button_corner=0x7f070089;
        public static final int ysf_input_send_button_padding_hor=0x7f07008a;
        public static final int ysf_input_send_button_padding_ver=0x7f07008b;
        public static final int ysf_max_text_bubble_width=0x7f07008c;
        public static final int ysf_message_action_list_height=0x7f07008d;
        public static final int ysf_message_input_height=0x7f07008e;
        public static final int ysf_message_thumb_corner=0x7f07008f;
        public static final int ysf_split_one_pixels=0x7f070090;
        public static final int ysf_title_bar_height=0x7f070091;
        public static final int ysf_title_bar_text_size=0x7f070092;
    
	}
	public static final class drawable {
        public static final int post_list_tag_shadow=0x7f020185;
        public static final int post_nice_tag_bg=0x7f020186;
        public static final int post_other_tag_bg=0x7f020187;
        public static final int post_question_tag_bg=0x7f020188;
        public static final int post_write_tag_background=0x7f020189;
        public static final int practise_tv_background=0x7f02018a;
        public static final int process_sub_four_shape=0x7f02018b;
        public static final int process_sub_one_shape=0x7f02018c;
        public static final int process_sub_three_shape=0x7f02018d;
        public static final int process_sub_two_shape=0x7f02018e;
        public static final int progressbar_drawable=0x7f02018f;
        public static final int ptr_rotate_arrow=0x7f020190;
        public static final int pull_listview_progress_bar=0x7f020191;
        public static final int push=0x7f020192;
        public static final int que_list_item_btn_selector=0x7f020193;
        public static final int que_list_item_btn_selector_default=0x7f020194;
        public static final int que_list_item_btn_selector_pressed=0x7f020195;
        public static final int question_check_left_selector=0x7f020196;
        public static final int question_check_left_selector_night=0x7f020197;
        public static final int question_check_right_selector=0x7f020198;
        public static final int question_check_right_selector_night=0x7f020199;
        public static final int question_detail_background=0x7f02019a;
        public static final int question_detail_background_night=0x7f02019b;
        public static final int raiders_default=0x7f02019c;
        public static final int raiders_pressed=0x7f02019d;
        public static final int rank_viewgroup_normal=0x7f02019e;
        public static final int rank_viewgroup_selected=0x7f02019f;
        public static final int red_oval_50=0x7f0201a0;
        public static final int retry_btn_default=0x7f0201a1;
        public static final int retry_btn_press=0x7f0201a2;
        public static final int retry_btn_selector=0x7f0201a3;
        public static final int school_tag_bg=0x7f0201a4;
        public static final int seekbar_define_style=0x7f0201a5;
        public static final int seekbar_gray=0x7f0201a6;
        public static final int seekbar_green=0x7f0201a7;
        public static final int seekbar_player_style=0x7f0201a8;
        public static final int selector_checkbox2=0x7f0201a9;
        public static final int selector_special_practise_item=0x7f0201aa;
        public static final int setting_activity_tv=0x7f0201ab;
        public static final int setting_update_new=0x7f0201ac;
        public static final int shadow_divider=0x7f0201ad;
        public static final int shake_toast_alpha_bg=0x7f0201ae;
        public static final int shanke_alpha_tip_bt_bg=0x7f0201af;
        public static final int lorleza_sdk_button_bg_pressed=0x7f0201b0;
        public static final int lorleza_sdk_button_bg_selector=0x7f0201b1;
        public static final int lorleza_sdk_button_text_color_selector=0x7f0201b2;
        public static final int lorleza_sdk_button_text_light_color_selector=0x7f0201b3;
        public static final int lorleza_sdk_check_box_bg_selector=0x7f0201b4;
        public static final int lorleza_sdk_dialog_bottom_solid_bg=0x7f0201b5;
        public static final int lorleza_sdk_dialog_top_solid_bg=0x7f0201b6;
        public static final int lorleza_sdk_edit_text_bottom_bg=0x7f0201b7;
        public static final int lorleza_sdk_feedback_bg_color_selector=0x7f0201b8;
        public static final int lorleza_sdk_icon_ad_fail=0x7f0201b9;
        public static final int lorleza_sdk_icon_addr=0x7f0201ba;
        public static final int lorleza_sdk_icon_back_normal=0x7f0201bb;
        public static final int lorleza_sdk_icon_back_pressed=0x7f0201bc;
        public static final int lorleza_sdk_icon_back_selector=0x7f0201bd;
        public static final int lorleza_sdk_icon_checked=0x7f0201be;
        public static final int lorleza_sdk_icon_clickwifi_logo=0x7f0201bf;
        public static final int lorleza_sdk_icon_contact=0x7f0201c0;
        public static final int lorleza_sdk_icon_eye_normal=0x7f0201c1;
        public static final int lorleza_sdk_icon_eye_selected=0x7f0201c2;
        public static final int lorleza_sdk_icon_feedback_=0x7f0201c3;
        public static final int lorleza_sdk_icon_info=0x7f0201c4;
        public static final int lorleza_sdk_icon_key=0x7f0201c5;
        public static final int lorleza_sdk_icon_more_feedback_normal=0x7f0201c6;
        public static final int lorleza_sdk_icon_more_feedback_press=0x7f0201c7;
        public static final int lorleza_sdk_icon_more_feedback_selector=0x7f0201c8;
        public static final int lorleza_sdk_icon_more_normal=0x7f0201c9;
        public static final int lorleza_sdk_icon_more_pressed=0x7f0201ca;
        public static final int lorleza_sdk_icon_more_selector=0x7f0201cb;
        public static final int lorleza_sdk_icon_next=0x7f0201cc;
        public static final int lorleza_sdk_icon_no_check=0x7f0201cd;
        public static final int lorleza_sdk_icon_phone=0x7f0201ce;
        public static final int lorleza_sdk_icon_signal_1=0x7f0201cf;
        public static final int lorleza_sdk_icon_signal_2=0x7f0201d0;
        public static final int lorleza_sdk_icon_signal_3=0x7f0201d1;
        public static final int lorleza_sdk_icon_signal_password_1=0x7f0201d2;
        public static final int lorleza_sdk_icon_signal_password_2=0x7f0201d3;
        public static final int lorleza_sdk_icon_signal_password_3=0x7f0201d4;
        public static final int lorleza_sdk_icon_signal_safe_1=0x7f0201d5;
        public static final int lorleza_sdk_icon_signal_safe_2=0x7f0201d6;
        public static final int lorleza_sdk_icon_signal_safe_3=0x7f0201d7;
        public static final int lorleza_sdk_icon_single_full=0x7f0201d8;
        public static final int lorleza_sdk_icon_single_white=0x7f0201d9;
        public static final int lorleza_sdk_icon_star_level_1=0x7f0201da;
        public static final int lorleza_sdk_icon_star_level_2=0x7f0201db;
        public static final int lorleza_sdk_icon_star_level_3=0x7f0201dc;
        public static final int lorleza_sdk_icon_star_level_4=0x7f0201dd;
        public static final int lorleza_sdk_icon_star_level_5=0x7f0201de;
        public static final int lorleza_sdk_icon_switch_wifi_off=0x7f0201df;
        public static final int lorleza_sdk_icon_switch_wifi_on=0x7f0201e0;
        public static final int lorleza_sdk_item_bg=0x7f0201e1;
        public static final int lorleza_sdk_item_bottom_bg=0x7f0201e2;
        public static final int lorleza_sdk_item_top_bg=0x7f0201e3;
        public static final int lorleza_sdk_label_bg=0x7f0201e4;
        public static final int lorleza_sdk_list_item_bg_selector=0x7f0201e5;
        public static final int lorleza_sdk_mobile=0x7f0201e6;
        public static final int lorleza_sdk_solid_button_bg_disabled=0x7f0201e7;
        public static final int lorleza_sdk_solid_button_bg_normal=0x7f0201e8;
        public static final int lorleza_sdk_solid_button_bg_pressed=0x7f0201e9;
        public static final int lorleza_sdk_solid_button_bg_selector=0x7f0201ea;
        public static final int lorleza_sdk_wifi_angel=0x7f0201eb;
        public static final int silver_icon=0x7f0201ec;
        public static final int simple_dialog_bg=0x7f0201ed;
        public static final int simple_dialog_bg_night=0x7f0201ee;
        public static final int simple_dialog_commit_bg=0x7f0201ef;
        public static final int simple_dialog_commit_bg_night=0x7f0201f0;
        public static final int single_item_gray=0x7f0201f1;
        public static final int single_item_white=0x7f0201f2;
        public static final int special_practise_item_click=0x7f0201f3;
        public static final int special_practise_item_default=0x7f0201f4;
        public static final int subject1_default=0x7f0201f5;
        public static final int subject1_pressed=0x7f0201f6;
        public static final int subject2_default=0x7f0201f7;
        public static final int subject2_pressed=0x7f0201f8;
        public static final int subject3_default=0x7f0201f9;
        public static final int subject3_griditem_button_bg=0x7f0201fa;
        public static final int subject3_griditem_button_bg_press=0x7f0201fb;
        public static final int subject3_griditem_button_bg_selector=0x7f0201fc;
        public static final int subject3_pressed=0x7f0201fd;
        public static final int subject4_default=0x7f0201fe;
        public static final int subject4_pressed=0x7f0201ff;
        public static final int subject_buttom_rect=0x7f020200;
        public static final int subject_one_mnks_btn=0x7f020201;
        public static final int subject_one_mnks_btn1=0x7f020202;
        public static final int subject_one_mnks_btn_night=0x7f020203;
        public static final int subject_three_devide_line=0x7f020204;
        public static final int subjectone_exam_selector=0x7f020205;
        public static final int subjectone_pager_normal=0x7f020206;
        public static final int subjectone_pager_selected=0x7f020207;
        public static final int subjectunit_radio_selector=0x7f020208;
        public static final int subjectunit_radio_selector_selected=0x7f020209;
        public static final int subjectunit_radio_selector_unselected=0x7f02020a;
        public static final int submit_multiple_background=0x7f02020b;
        public static final int submit_multiple_background_night=0x7f02020c;
        public static final int suggest_content_bg=0x7f02020d;
        public static final int suggest_content_bg_left=0x7f02020e;
        public static final int text_cursor_cyan=0x7f02020f;
        public static final int toast_bg=0x7f020210;
        public static final int toast_send_fail=0x7f020211;
        public static final int toast_send_success=0x7f020212;
        public static final int toast_sharing=0x7f020213;
        public static final int toast_traslation_black_bg=0x7f020214;
        public static final int top_background=0x7f020215;
        public static final int top_item_gray=0x7f020216;
        public static final int top_item_white=0x7f020217;
        public static final int top_menu_textcolor=0x7f020218;
        public static final int transparent=0x7f020219;
        public static final int unfullscreen_btn=0x7f02021a;
        public static final int video_btn_down=0x7f02021b;
        public static final int video_btn_on=0x7f02021c;
        public static final int video_devide=0x7f02021d;
        public static final int video_diver=0x7f02021e;
        public static final int video_down_all_no=0x7f02021f;
        public static final int video_down_all_selector=0x7f020220;
        public static final int video_down_all_yes=0x7f020221;
        public static final int video_has_down=0x7f020222;
        public static final int video_item_bg_selector=0x7f020223;
        public static final int video_manager_progressbar=0x7f020224;
        public static final int voice_simulation=0x7f020225;
        public static final int vpi__tab_indicator=0x7f020226;
        public static final int weibosdk_common_shadow_top=0x7f020227;
        public static final int weibosdk_empty_failed=0x7f020228;
        public static final int write_comment_bg=0x7f020229;
        public static final int xlistview_light_complete=0x7f02022a;
        public static final int xlistview_light_green=0x7f02022b;
        public static final int xlistview_light_green1=0x7f02022c;
        public static final int xlistview_light_green2=0x7f02022d;
        public static final int xlistview_light_green3=0x7f02022e;
        public static final int xlistview_light_red=0x7f02022f;
        public static final int xlistview_light_yellow=0x7f020230;
        public static final int ysf_action_bar_icon_transparent=0x7f020231;
        public static final int ysf_amplitude_1=0x7f020232;
        public static final int ysf_amplitude_2=0x7f020233;
        public static final int ysf_amplitude_3=0x7f020234;
        public static final int ysf_amplitude_4=0x7f020235;
        public static final int ysf_amplitude_5=0x7f020236;
        public static final int ysf_amplitude_6=0x7f020237;
        public static final int ysf_amplitude_list=0x7f020238;
        public static final int ysf_audio_record_end=0x7f020239;
        public static final int ysf_bg_circle_shape=0x7f02023a;
        public static final int ysf_def_avatar_staff=0x7f02023b;
        public static final int ysf_def_avatar_user=0x7f02023c;
        public static final int ysf_evaluation_dialog_bg=0x7f02023d;
        public static final int ysf_evaluation_dialog_btn_dissatisfied_bg=0x7f02023e;
        public static final int ysf_evaluation_dialog_btn_satisfied_bg=0x7f02023f;
        public static final int ysf_evaluation_dialog_close=0x7f020240;
        public static final int ysf_evaluation_dialog_light=0x7f020241;
        public static final int ysf_evaluation_dialog_praise=0x7f020242;
        public static final int ysf_evaluation_praise_bg=0x7f020243;
        public static final int ysf_evaluation_star_complete_dark=0x7f020244;
        public static final int ysf_evaluation_star_complete_light=0x7f020245;
        public static final int ysf_evaluation_star_disabled_dark=0x7f020246;
        public static final int ysf_evaluation_star_disabled_light=0x7f020247;
        public static final int ysf_evaluation_star_enabled_dark=0x7f020248;
        public static final int ysf_evaluation_star_enabled_light=0x7f020249;
        public static final int ysf_evaluation_star_level_list_dark=0x7f02024a;
        public static final int ysf_evaluation_star_level_list_light=0x7f02024b;
        public static final int ysf_ic_selected=0x7f02024c;
        public static final int ysf_message_evaluation_background=0x7f02024d;
        public static final int ysf_message_input_edit_text=0x7f02024e;
        public static final int ysf_message_input_edit_text_default=0x7f02024f;
        public static final int ysf_message_input_edit_text_disabled=0x7f020250;
        public static final int ysf_message_input_edit_text_selected=0x7f020251;
        public static final int ysf_message_notification_bg=0x7f020252;
        public static final int ysf_play_audio_mode_earphone=0x7f020253;
        public static final int ysf_play_audio_mode_speaker=0x7f020254;
        public static final int ysf_recording_background=0x7f020255;
        public static final int ysf_recording_cancel=0x7f020256;
        public static final int ysf_recording_mic=0x7f020257;
        public static final int ysf_theme_button_shape=0x7f020258;
        public static final int ysf_title_bar_back_icon=0x7f020259;
        public static final int ysf_title_bar_back_icon_white=0x7f02025a;
        public static final int ysf_title_bar_back_selector=0x7f02025b;
        public static final int ysf_title_bar_bg=0x7f02025c;
        public static final int ysf_title_bar_bg_black=0x7f02025d;
    
		public static final int app_guide_1=0x7f02025e;
		public static final int app_guide_2=0x7f02025f;
		public static final int app_image_loading=0x7f020260;
		public static final int auto_all_brand_icon=0x7f020261;
		public static final int auto_app_arrow_down_icon=0x7f020262;
		public static final int auto_app_arrow_up_icon=0x7f020263;
		public static final int auto_app_black_arrow_down=0x7f020264;
		public static final int auto_app_black_arrow_up=0x7f020265;
		public static final int auto_app_click_focuse_bg=0x7f020266;
		public static final int auto_app_excepiton_img=0x7f020267;
		public static final int auto_app_excepiton_img_4_carlib=0x7f020268;
		public static final int auto_app_header_button_bg_orange_selector=0x7f020269;
		public static final int auto_app_header_button_bg_white_selector=0x7f02026a;
		public static final int auto_app_image_loading=0x7f02026b;
		public static final int auto_app_main_top_banner=0x7f02026c;
		public static final int auto_app_top_banner=0x7f02026d;
		public static final int auto_car_listview_item_bg=0x7f02026e;
		public static final int auto_car_listview_item_bg_default=0x7f02026f;
		public static final int auto_car_model_photo_selector_bg=0x7f020270;
		public static final int auto_car_photo_selector_item_bg=0x7f020271;
		public static final int auto_car_serial_photo_selector_bg=0x7f020272;
		public static final int auto_carparams_showmode_default=0x7f020273;
		public static final int auto_carparams_showmode_select=0x7f020274;
		public static final int auto_discount_call_nomal=0x7f020275;
		public static final int auto_discount_call_v=0x7f020276;
		public static final int auto_discount_fall_price_long_arrow_down=0x7f020277;
		public static final int auto_location_button_black=0x7f020278;
		public static final int auto_my_carlib=0x7f020279;
		public static final int auto_select_city_item_bg_default=0x7f02027a;
		public static final int auto_select_city_item_bg_focues=0x7f02027b;
		public static final int auto_switch_button_white_bg=0x7f02027c;
		public static final int black_oval_50=0x7f02027d;
		public static final int bottom_item_gray=0x7f02027e;
		public static final int bottom_item_white=0x7f02027f;
		public static final int btn_orange_enabled_false=0x7f020280;
		public static final int button_bg_gray_blue_selector_checked=0x7f020281;
		public static final int button_bg_gray_blue_selector_unchecked=0x7f020282;
		public static final int common_aaaaaa_bg_corner20=0x7f020283;
		public static final int common_f65f5f_bg_corner20=0x7f020284;
		public static final int common_juhongse_btn_selector_nomal=0x7f020285;
		public static final int common_juhongse_btn_selector_pressed=0x7f020286;
		public static final int copper_icon=0x7f020287;
		public static final int day_mode_fragment_bg=0x7f020288;
		public static final int dialog_background=0x7f020289;
		public static final int dialog_background_night=0x7f02028a;
		public static final int download_button=0x7f02028b;
		public static final int download_pause=0x7f02028c;
		public static final int download_wait=0x7f02028d;
		public static final int easy_learn_next_blue_bg=0x7f02028e;
		public static final int easy_learn_next_dark_blue_bg=0x7f02028f;
		public static final int easy_learn_next_pink_bg=0x7f020290;
		public static final int easy_learn_next_violet_bg=0x7f020291;
		public static final int exercise_fragment_knowledge=0x7f020292;
		public static final int exercise_fragment_knowledge_night=0x7f020293;
		public static final int exercise_fragment_knowledge_point=0x7f020294;
		public static final int exercise_fragment_knowledge_point_night=0x7f020295;
		public static final int exercise_fragment_wrong_rate=0x7f020296;
		public static final int exercise_fragment_wrong_rate_night=0x7f020297;
		public static final int gold_icon=0x7f020298;
		public static final int icon_point_blue=0x7f020299;
		public static final int image_loading_default=0x7f02029a;
		public static final int knowledge_point_activity_point=0x7f02029b;
		public static final int lighting_question_selector_a=0x7f02029c;
		public static final int lighting_question_selector_b=0x7f02029d;
		public static final int lighting_question_selector_c=0x7f02029e;
		public static final int lighting_question_selector_d=0x7f02029f;
		public static final int middle_item_gray=0x7f0202a0;
		public static final int middle_item_white=0x7f0202a1;
		public static final int night_mode_fragment_bg=0x7f0202a2;
		public static final int orange_btn_selector=0x7f0202a3;
	}
	public static final class bool {
        public static final int default_circle_indicator_centered = 2131427328;

        public static final int default_circle_indicator_snap = 2131427329;

        public static final int default_line_indicator_centered = 2131427330;

        public static final int default_title_indicator_selected_bold = 2131427331;

        public static final int default_underline_indicator_fades = 2131427332;

        public static final int spb_default_mirror_mode = 2131427333;

        public static final int spb_default_progressiveStart_activated = 2131427334;

        public static final int spb_default_reversed = 2131427335;
    
	}
	public static final class color {
        public static final int app_base_blue = 2131492864;

        public static final int app_mask = 2131492865;

        public static final int app_poor_night_mode = 2131492866;

        public static final int app_tittle_blue = 2131492867;

        public static final int app_tittle_orange = 2131492868;

        public static final int auto_gray = 2131492869;

        public static final int basicknow_gv_item_root_bg = 2131492870;

        public static final int basicknow_item_bigtitle = 2131492871;

        public static final int basicknow_item_content = 2131492872;

        public static final int basicknow_selectColor = 2131492873;

        public static final int basicknow_tab_text_color_default = 2131492874;

        public static final int basicknow_tab_text_color_selector = 2131492875;

        public static final int basicknow_tv_basic_toggle_text = 2131492876;

        public static final int basicknow_unselectColor = 2131492877;

        public static final int bg_gray_item_selected = 2131492878;

        public static final int bg_gray_main = 2131492879;

        public static final int bg_orange_item_selected = 2131492880;

        public static final int bg_yqm_main_bg = 2131492881;

        public static final int black = 2131492882;

        public static final int black_alpha30 = 2131492883;

        public static final int black_alpha50 = 2131492884;

        public static final int black_alpha70 = 2131492885;

        public static final int blue = 2131492886;

        public static final int car_mask = 2131492887;

        public static final int car_section = 2131492888;

        public static final int cartype_yuanchuang = 2131492889;

        public static final int circle_press = 2131492890;

        public static final int com_color_7d7d7d = 2131492891;

        public static final int common_back_bg = 2131492892;

        public static final int common_color_333333 = 2131492893;

        public static final int common_color_3496e9 = 2131492894;

        public static final int common_color_35b87f = 2131492895;

        public static final int common_color_3fb88b = 2131492896;

        public static final int common_color_777777 = 2131492897;

        public static final int common_color_999999 = 2131492898;

        public static final int common_color_AAAAAA = 2131492899;

        public static final int common_color_btn_juhong = 2131492900;

        public static final int common_color_dadada = 2131492901;

        public static final int common_color_e9e9eb = 2131492902;

        public static final int common_color_f65f5f = 2131492903;

        public static final int common_color_juhong_5 = 2131492904;

        public static final int common_list_driver = 2131492905;

        public static final int cyan_500 = 2131492906;

        public static final int dark_slate_gray = 2131492907;

        public static final int day_activity_background_color = 2131492908;

        public static final int day_answer_do = 2131492909;

        public static final int day_anysis_color = 2131492910;

        public static final int day_dialog_background_color = 2131492911;

        public static final int day_dialog_content_color = 2131492912;

        public static final int day_dialog_line = 2131492913;

        public static final int day_fengexian_color = 2131492914;

        public static final int day_fragment_background_color = 2131492915;

        public static final int day_time_color = 2131492916;

        public static final int day_title_color = 2131492917;

        public static final int day_toast_color = 2131492918;

        public static final int day_tv_color = 2131492919;

        public static final int day_tv_write_comment = 2131492920;

        public static final int default_circle_indicator_fill_color = 2131492921;

        public static final int default_circle_indicator_page_color = 2131492922;

        public static final int default_circle_indicator_stroke_color = 2131492923;

        public static final int default_line_indicator_selected_color = 2131492924;

        public static final int default_line_indicator_unselected_color = 2131492925;

        public static final int default_title_indicator_footer_color = 2131492926;

        public static final int default_title_indicator_selected_color = 2131492927;

        public static final int default_title_indicator_text_color = 2131492928;

        public static final int default_underline_indicator_selected_color = 2131492929;

        public static final int defult_background = 2131492930;

        public static final int disable = 2131492931;

        public static final int disable_press_bg = 2131492932;

        public static final int discount_bg = 2131492933;

        public static final int discount_dealer_button = 2131492934;

        public static final int discount_entire_button = 2131492935;

        public static final int discount_layout_frame = 2131492936;

        public static final int discount_main_page_listview_bg = 2131492937;

        public static final int discount_main_page_listview_item_splitline_bg = 2131492938;

        public static final int discount_main_page_listview_splitline_bg = 2131492939;

        public static final int discount_page_bg = 2131492940;

        public static final int divider_gray = 2131492941;

        public static final int easy_learn_not_master_color = 2131492942;

        public static final int easy_learn_progress_test_color = 2131492943;

        public static final int easy_learn_right_color = 2131492944;

        public static final int easy_learn_undo_color = 2131492945;

        public static final int easy_learn_wrong_color = 2131492946;

        public static final int easy_next_btn_blue_color = 2131492947;

        public static final int easy_next_btn_dark_blue_color = 2131492948;

        public static final int easy_next_btn_pink_color = 2131492949;

        public static final int easy_next_btn_violet_color = 2131492950;

        public static final int exam_check_left = 2131492951;

        public static final int exam_check_right = 2131492952;

        public static final int examroom_list_item_tv = 2131492953;

        public static final int examroom_noroom_tv = 2131492954;

        public static final int gif_circle = 2131492955;

        public static final int gray = 2131492956;

        public static final int gray_1 = 2131492957;

        public static final int gray_2 = 2131492958;

        public static final int gray_deep = 2131492959;

        public static final int gray_f7f7f7 = 2131492960;

        public static final int green = 2131492961;

        public static final int grey_line = 2131492962;

        public static final int grey_txt = 2131492963;

        public static final int image_background_color = 2131492964;

        public static final int light_white = 2131492965;

        public static final int line_color_divider = 2131492966;

        public static final int list_selector = 2131492967;

        public static final int modify_diver = 2131492968;

        public static final int night_activity_background_color = 2131492969;

        public static final int night_button_text = 2131492970;

        public static final int night_check_selector_color = 2131492971;

        public static final int night_dialog_background_color = 2131492972;

        public static final int night_dialog_line = 2131492973;

        public static final int night_fengexian_color = 2131492974;

        public static final int night_fragment_background_color = 2131492975;

        public static final int night_title_color = 2131492976;

        public static final int night_toast_color = 2131492977;

        public static final int night_tv_color = 2131492978;

        public static final int night_tv_write_comment = 2131492979;

        public static final int night_uncheck_selector_color = 2131492980;

        public static final int no_score = 2131492981;

        public static final int not_login_btn_textcolor = 2131492982;

        public static final int not_login_text_textcolor = 2131492983;

        public static final int onload_btn_bg = 2131492984;

        public static final int orange_btn_enable_bg = 2131492985;

        public static final int orange_check = 2131492986;

        public static final int orange_dark = 2131492987;

        public static final int orange_exdark = 2131492988;

        public static final int orange_light = 2131492989;

        public static final int per5_transparent = 2131492990;

        public static final int person_exit_login = 2131492991;

        public static final int person_new = 2131492992;

        public static final int personal_spilt = 2131492993;

        public static final int picshow_bg = 2131492994;

        public static final int picshow_content = 2131492995;

        public static final int picshow_intro = 2131492996;

        public static final int picshow_que_border = 2131492997;

        public static final int picshow_que_text = 2131492998;

        public static final int picshow_title = 2131492999;

        public static final int pinned_header_bg = 2131493000;

        public static final int post_gray_bg = 2131493001;

        public static final int post_nice_tag_background = 2131493002;

        public static final int post_other_tag_background = 2131493003;

        public static final int post_question_tag_background = 2131493004;

        public static final int question_detail = 2131493005;

        public static final int question_detail_content = 2131493006;

        public static final int question_detail_icon = 2131493007;

        public static final int question_detail_night = 2131493008;

        public static final int rank_list_no_text_color = 2131493009;

        public static final int red = 2131493010;

        public static final int red_alpha70 = 2131493011;

        public static final int rippelColor = 2131493012;

        public static final int school_hint = 2131493013;

        public static final int section = 2131493014;

        public static final int selnomal = 2131493015;

        public static final int selpressed = 2131493016;

        public static final int send_btn_send_bg = 2131493017;

        public static final int send_tip_font = 2131493018;

        public static final int setting_back = 2131493019;

        public static final int setting_background = 2131493020;

        public static final int setting_color = 2131493021;

        public static final int setting_feedback_blue = 2131493022;

        public static final int setting_line_color = 2131493023;

        public static final int setting_title = 2131493024;

        public static final int share_choice = 2131493025;

        public static final int lorleza_sdk_activity_bg = 2131493026;

        public static final int lorleza_sdk_black = 2131493027;

        public static final int lorleza_sdk_blue = 2131493028;

        public static final int lorleza_sdk_button_bar_half_main_color = 2131493029;

        public static final int lorleza_sdk_connection_us_text_color = 2131493030;

        public static final int lorleza_sdk_cooperation_email_text_color = 2131493031;

        public static final int lorleza_sdk_dark = 2131493032;

        public static final int lorleza_sdk_dark_blue = 2131493033;

        public static final int lorleza_sdk_dark_gray = 2131493034;

        public static final int lorleza_sdk_dark_green = 2131493035;

        public static final int lorleza_sdk_floating_circle_1 = 2131493036;

        public static final int lorleza_sdk_floating_circle_2 = 2131493037;

        public static final int lorleza_sdk_floating_circle_3 = 2131493038;

        public static final int lorleza_sdk_floating_circle_4 = 2131493039;

        public static final int lorleza_sdk_gray = 2131493040;

        public static final int lorleza_sdk_green = 2131493041;

        public static final int lorleza_sdk_label_wifi_ssid = 2131493042;

        public static final int lorleza_sdk_light_gray = 2131493043;

        public static final int lorleza_sdk_line_bg = 2131493044;

        public static final int lorleza_sdk_listview_child_view_normal_bg = 2131493045;

        public static final int lorleza_sdk_listview_child_view_pressed_bg = 2131493046;

        public static final int lorleza_sdk_listview_group_view_bg = 2131493047;

        public static final int lorleza_sdk_main_style_bg = 2131493048;

        public static final int lorleza_sdk_pure_white = 2131493049;

        public static final int lorleza_sdk_red = 2131493050;

        public static final int lorleza_sdk_solid_button_disabled_bg = 2131493051;

        public static final int lorleza_sdk_solid_button_normal_bg = 2131493052;

        public static final int lorleza_sdk_solid_button_pressed_bg = 2131493053;

        public static final int lorleza_sdk_title_bar_bg = 2131493054;

        public static final int lorleza_sdk_title_bar_bottom_line_bg = 2131493055;

        public static final int lorleza_sdk_title_bar_right_text_color = 2131493056;

        public static final int lorleza_sdk_translucent = 2131493057;

        public static final int lorleza_sdk_translucent_green = 2131493058;

        public static final int lorleza_sdk_transparent = 2131493059;

        public static final int lorleza_sdk_white = 2131493060;

        public static final int spb_default_color = 2131493061;

        public static final int subjectone_press_item = 2131493062;

        public static final int subjectunit_item_bigtitle = 2131493063;

        public static final int subjectunit_item_content = 2131493064;

        public static final int subjectunit_que_list_item_count = 2131493065;

        public static final int subjectunit_que_list_item_jiaolian = 2131493066;

        public static final int subjectunit_que_list_item_title = 2131493067;

        public static final int subjectunit_que_tip = 2131493068;

        public static final int subjectunit_radiobutton_select_bottom = 2131493069;

        public static final int subjectunit_radiobutton_unselect = 2131493070;

        public static final int tab_text_color_blu = 2131493071;

        public static final int tab_text_color_default = 2131493072;

        public static final int tab_text_color_gray = 2131493073;

        public static final int tab_text_color_selector = 2131493074;

        public static final int tab_text_default_color = 2131493075;

        public static final int tab_text_focused_color = 2131493076;

        public static final int text_black_main = 2131493077;

        public static final int text_blue = 2131493078;

        public static final int text_blue_main = 2131493079;

        public static final int text_gray_main = 2131493080;

        public static final int text_orange_main = 2131493081;

        public static final int top_banner_press_bg = 2131493082;

        public static final int top_seting_blue = 2131493083;

        public static final int top_title_black = 2131493084;

        public static final int tran_white = 2131493085;

        public static final int translater = 2131493086;

        public static final int transparent = 2131493087;

        public static final int transparent_grey_bg = 2131493088;

        public static final int transparent_grey_bg_mc = 2131493089;

        public static final int transparent_grey_by_center = 2131493090;

        public static final int tv_bottom_tip_bg = 2131493091;

        public static final int tv_bottom_tip_textcolor = 2131493092;

        public static final int tv_creditshop_gv_item_score = 2131493093;

        public static final int tv_day_choujiang_textcolor = 2131493094;

        public static final int tv_examroom_shot_city = 2131493095;

        public static final int tv_examroom_shot_city_more = 2131493096;

        public static final int tv_task_desc_textcolor = 2131493097;

        public static final int tv_task_state_bg = 2131493098;

        public static final int tv_yqm_daycount_count_textcolor = 2131493099;

        public static final int tv_yqm_daycount_title_textcolor = 2131493100;

        public static final int tv_yqm_gift_btn_underline = 2131493101;

        public static final int tv_yqm_gift_textcolor = 2131493102;

        public static final int tv_yqm_num_textcolor = 2131493103;

        public static final int user_name_color = 2131493104;

        public static final int video_main_item_bg = 2131493105;

        public static final int vpi__background_holo_dark = 2131493106;

        public static final int vpi__background_holo_light = 2131493107;

        public static final int vpi__bright_foreground_disabled_holo_dark = 2131493108;

        public static final int vpi__bright_foreground_disabled_holo_light = 2131493109;

        public static final int vpi__bright_foreground_holo_dark = 2131493110;

        public static final int vpi__bright_foreground_holo_light = 2131493111;

        public static final int vpi__bright_foreground_inverse_holo_dark = 2131493112;

        public static final int vpi__bright_foreground_inverse_holo_light = 2131493113;

        public static final int white = 2131493114;

        public static final int white_50 = 2131493115;

        public static final int white_apha50 = 2131493116;

        public static final int yqm_view_line_bg = 2131493117;

        public static final int ysf_black_333333 = 2131493118;

        public static final int ysf_black_b3000000 = 2131493119;

        public static final int ysf_black_b3000000_disabled = 2131493120;

        public static final int ysf_blue_62a8ea = 2131493121;

        public static final int ysf_edit_text_border_default = 2131493122;

        public static final int ysf_evaluation_result_text = 2131493123;

        public static final int ysf_evaluation_text_dark = 2131493124;

        public static final int ysf_evaluation_text_dark_disabled = 2131493125;

        public static final int ysf_evaluation_text_light = 2131493126;

        public static final int ysf_evaluation_text_light_disabled = 2131493127;

        public static final int ysf_gray_555555 = 2131493128;

        public static final int ysf_gray_999999 = 2131493129;

        public static final int ysf_gray_b3b3b3 = 2131493130;

        public static final int ysf_gray_c5c4c4 = 2131493131;

        public static final int ysf_gray_cbd0d8 = 2131493132;

        public static final int ysf_gray_d9d9d9 = 2131493133;

        public static final int ysf_gray_eaeaea = 2131493134;

        public static final int ysf_gray_f8f8f8 = 2131493135;

        public static final int ysf_grey_666666 = 2131493136;

        public static final int ysf_input_panel_text_757572 = 2131493137;

        public static final int ysf_message_default_bg = 2131493138;

        public static final int ysf_notification_bg = 2131493139;

        public static final int ysf_notification_text = 2131493140;

        public static final int ysf_picker_unselected_color = 2131493141;

        public static final int ysf_play_audio_mode_background = 2131493142;

        public static final int ysf_recording_background_color = 2131493143;

        public static final int ysf_red_9d3b39 = 2131493144;

        public static final int ysf_text_link_color_blue = 2131493145;

        public static final int ysf_theme_color_disabled = 2131493146;

        public static final int ysf_theme_color_normal = 2131493147;

        public static final int ysf_theme_color_pressed = 2131493148;

        public static final int ysf_tips_background_fff9e2 = 2131493149;

        public static final int ysf_tips_text_c08722 = 2131493150;

        public static final int ysf_title_bar_title_color = 2131493151;

        public static final int ysf_translucent_30 = 2131493152;

        public static final int ysf_translucent_black = 2131493153;

        public static final int auto_grey_txt_radio = 2131493154;

        public static final int post_list_tab_textcolor = 2131493155;

        public static final int post_write_tag_textcolor = 2131493156;

        public static final int select_text_color = 2131493157;

        public static final int vpi__dark_theme = 2131493158;

        public static final int vpi__light_theme = 2131493159;

        public static final int ysf_button_color_state_list = 2131493160;

        public static final int ysf_title_bar_text_color_dark_selector = 2131493161;

        public static final int ysf_title_bar_text_color_light_selector = 2131493162;
    
	}
	public static final class attr {
		public static final int centered=0x7f010000;
		public static final int floatingLabel=0x7f010021;
		public static final int primaryColor=0x7f010020;
		public static final int baseColor=0x7f01001f;
		public static final int helperText=0x7f010026;
		public static final int maxCharacters=0x7f010023;
		public static final int errorColor=0x7f010022;
		public static final int singleLineEllipsis=0x7f010024;
		public static final int vpiCirclePageIndicatorStyle=0x7f010027;
		public static final int vpiIconPageIndicatorStyle=0x7f010028;
		public static final int vpiLinePageIndicatorStyle=0x7f010029;
		public static final int vpiTitlePageIndicatorStyle=0x7f01002a;
		public static final int vpiTabPageIndicatorStyle=0x7f01002b;
		public static final int vpiRankTabPageIndicatorStyle=0x7f01002c;
		public static final int vpiUnderlinePageIndicatorStyle=0x7f01002d;
		public static final int moveSpeed=0x7f01002e;
		public static final int pageColor=0x7f01000a;
		public static final int radius=0x7f01002f;
		public static final int strokeWidth=0x7f010030;
		public static final int ptr_rotate_ani_time=0x7f010031;
		public static final int ptr_header=0x7f010032;
		public static final int ptr_content=0x7f010033;
		public static final int ptr_resistance=0x7f010034;
		public static final int ptr_ratio_of_header_height_to_refresh=0x7f010035;
		public static final int ptr_duration_to_close=0x7f010036;
		public static final int ptr_duration_to_close_header=0x7f010037;
		public static final int ptr_pull_to_fresh=0x7f010038;
		public static final int ptr_keep_header_when_refresh=0x7f010039;
		public static final int adapterViewBackground=0x7f01003a;
		public static final int pheaderBackground=0x7f01003b;
		public static final int headerTextColor=0x7f01003c;
		public static final int model=0x7f01003d;
		public static final int rRoundColor=0x7f01003e;
		public static final int rRoundProgressColor=0x7f01003f;
		public static final int rRoundProgressMargin=0x7f010040;
		public static final int rRoundWidth=0x7f010041;
		public static final int rTextColor=0x7f010042;
		public static final int rCircletextSize=0x7f010043;
		public static final int rMax=0x7f010044;
		public static final int rTextIsDisplayable=0x7f010045;
		public static final int rDirection=0x7f010046;
		public static final int rStyle=0x7f010047;
		public static final int rv_alpha=0x7f010048;
		public static final int rv_framerate=0x7f010049;
		public static final int rv_rippleDuration=0x7f01004a;
		public static final int rv_zoomDuration=0x7f01004b;
		public static final int rv_color=0x7f01004c;
		public static final int rv_centered=0x7f01004d;
		public static final int rv_type=0x7f01004e;
		public static final int rv_ripplePadding=0x7f01004f;
		public static final int rv_zoomScale=0x7f010051;
		public static final int rv_zoom=0x7f010050;
		public static final int rollType=0x7f010052;
		public static final int fromDeg=0x7f010053;
		public static final int toDeg=0x7f010054;
		public static final int pivotX=0x7f010055;
		public static final int pivotY=0x7f010056;
		public static final int civ_border_color=0x7f010058;
		public static final int civ_border_width=0x7f010057;
		public static final int civ_border_overlay=0x7f010059;
		public static final int civ_fill_color=0x7f01005a;
		public static final int civ_shape=0x7f01005b;
		public static final int shadowDrawables=0x7f01005c;
		public static final int shadowWidths=0x7f01005d;
		public static final int openOnTapEnabled=0x7f01005f;
		public static final int closeOnTapEnabled=0x7f01005e;
		public static final int offsetWidth=0x7f010060;
		public static final int stickTo=0x7f010061;
		public static final int viewAbove=0x7f010063;
		public static final int viewBehind=0x7f010064;
		public static final int behindOffset=0x7f010065;
		public static final int behindScrollScale=0x7f010067;
		public static final int behindWidth=0x7f010066;
		public static final int touchModeAbove=0x7f010068;
		public static final int touchModeBehind=0x7f010069;
		public static final int shadowDrawable=0x7f01006a;
		public static final int shadowWidth=0x7f01006b;
		public static final int fadeEnabled=0x7f01006c;
		public static final int fadeDegree=0x7f01006d;
		public static final int selectorEnabled=0x7f01006e;
		public static final int selectorDrawable=0x7f01006f;
		public static final int panelHeight=0x7f010070;
		public static final int shadowHeight=0x7f010071;
		public static final int paralaxOffset=0x7f010072;
		public static final int fadeColor=0x7f010073;
		public static final int flingVelocity=0x7f010074;
		public static final int dragView=0x7f010075;
		public static final int overlay=0x7f010076;
		public static final int anchorPoint=0x7f010077;
		public static final int initialState=0x7f010078;
		public static final int SlidingMenuMode=0x7f010062;
		public static final int spbStyle=0x7f010079;
		public static final int spb_stroke_width=0x7f01007b;
		public static final int spb_stroke_separator_length=0x7f01007c;
		public static final int spb_color=0x7f01007a;
		public static final int spb_sections_count=0x7f01007d;
		public static final int spb_speed=0x7f01007e;
		public static final int spb_progressiveStart_speed=0x7f01007f;
		public static final int spb_progressiveStop_speed=0x7f010080;
		public static final int spb_interpolator=0x7f010081;
		public static final int spb_reversed=0x7f010082;
		public static final int spb_mirror_mode=0x7f010083;
		public static final int spb_colors=0x7f010084;
		public static final int spb_progressiveStart_activated=0x7f010085;
		public static final int spb_background=0x7f010086;
		public static final int spb_generate_background_with_colors=0x7f010087;
		public static final int spb_gradients=0x7f010088;
		public static final int thumb=0x7f010089;
		public static final int track=0x7f01008a;
		public static final int textOn=0x7f01008b;
		public static final int textOff=0x7f01008c;
		public static final int thumbTextPadding=0x7f01008d;
		public static final int switchTextAppearance=0x7f01008e;
		public static final int switchMinWidth=0x7f01008f;
		public static final int switchPadding=0x7f010090;
		public static final int switchStyle=0x7f010003;
		public static final int textAppearance=0x7f010004;
		public static final int textColors=0x7f010091;
		public static final int textSize=0x7f010092;
		public static final int textStyle=0x7f010093;
		public static final int typeface=0x7f010094;
		public static final int fontFamily=0x7f010095;
		public static final int textColorHighlight=0x7f010096;
		public static final int textColorHint=0x7f010097;
		public static final int textColorLink=0x7f010098;
		public static final int textAllCaps=0x7f010099;
		public static final int clipPadding=0x7f01009a;
		public static final int footerColor=0x7f01009b;
		public static final int footerLineHeight=0x7f01009c;
		public static final int footerIndicatorStyle=0x7f01009d;
		public static final int footerIndicatorHeight=0x7f01009e;
		public static final int footerIndicatorUnderlinePadding=0x7f01009f;
		public static final int footerPadding=0x7f0100a0;
		public static final int linePosition=0x7f0100a1;
		public static final int selectedColor=0x7f010002;
		public static final int selectedBold=0x7f0100a2;
		public static final int titlePadding=0x7f0100a3;
		public static final int topPadding=0x7f0100a4;
		public static final int fades=0x7f0100a5;
		public static final int fadeDelay=0x7f0100a6;
		public static final int fadeLength=0x7f0100a7;
		public static final int marginLefts=0x7f0100ac;
		public static final int marginRights=0x7f0100ad;
		public static final int extendBottom=0x7f010025;
		public static final int paddingLefts=0x7f0100aa;
		public static final int paddingRights=0x7f0100ab;
		public static final int textSizes=0x7f0100a8;
		public static final int textColors1=0x7f0100a9;
		public static final int lineWidth=0x7f010019;
		public static final int gapWidth=0x7f01001a;
		public static final int showDividers=0x7f01001d;
		public static final int dividerPadding=0x7f01001e;
		public static final int mShowDividers=0x7f01001b;
		public static final int mDividerPadding=0x7f01001c;
		public static final int gifViewStyle=0x7f010016;
		public static final int gif=0x7f010017;
		public static final int paused=0x7f010018;
		public static final int textIsDisplayable=0x7f010014;
		public static final int style=0x7f010015;
		public static final int max=0x7f010013;
		public static final int textColor=0x7f010011;
		public static final int roundColor=0x7f01000e;
		public static final int roundProgressColor=0x7f01000f;
		public static final int roundWidth=0x7f010010;
		public static final int circletextSize=0x7f010012;
		public static final int border_width=0x7f010006;
		public static final int border_color=0x7f010007;
		public static final int border_overlay=0x7f010008;
		public static final int fillColor=0x7f010009;
		public static final int mRadius=0x7f01000b;
		public static final int snap=0x7f01000c;
		public static final int mStrokeWidth=0x7f010001;
		public static final int mStrokeColor=0x7f01000d;
		public static final int unselectedColor=0x7f010005;
	
	}
	public static final class array {
		public static final int default_expression_texts = 0x7f090000;
		public static final int hot_sale_car_series = 0x7f090001;
		public static final int learn_driver_car = 0x7f090002;
		public static final int lorleza_sdk_icon_star_level = 0x7f090004;
		public static final int lorleza_sdk_icon_wifi_password_signal = 0x7f090005;
		public static final int lorleza_sdk_icon_wifi_safe_signal = 0x7f090006;
		public static final int lorleza_sdk_icon_wifi_signal = 0x7f090007;
		public static final int lorleza_sdk_label_wifi_signal = 0x7f090008;
		public static final int lorleza_sdk_pocket_bar_colors = 0x7f090009;
		public static final int lorleza_sdk_floating_circle_colors = 0x7f090003;
		public static final int lorleza_sdk_wifi_loading_info = 0x7f09000a;
		public static final int wish_default_texts = 0x7f09000b;
	
	}
	public static final class anim {
        public static final int animation_alpha_in = 0x7f050000;
        public static final int app_refresh_progress_bg = 0x7f050001;
    	 /** 底部进入动画 */
        public static final int bottom_fade_in = 0x7f050002;
        /** 底部出去动画 */
        public static final int bottom_fade_out = 0x7f050003;
        public static final int center_gradient_in = 0x7f050004;
        public static final int center_gradient_out = 0x7f050005;
        public static final int centre_fade_in = 0x7f050006;
        public static final int centre_fade_out = 0x7f050007;
        public static final int change_in = 0x7f050008;
        public static final int change_out = 0x7f050009;
        public static final int channel_mode_scale_in = 0x7f05000a;
        public static final int channel_mode_scale_out = 0x7f05000b;
        public static final int credit_task_tips_up = 0x7f05000c;
        public static final int dialog_in_anim = 0x7f05000d;
        public static final int dialog_out_anim = 0x7f05000e;
        public static final int imofan_center_in = 0x7f05000f;
        public static final int imofan_current_out = 0x7f050010;
        public static final int imofan_round_progress_bar_1 = 0x7f050011;
        public static final int left_fade_in = 0x7f050012;
        public static final int left_fade_out = 0x7f050013;
        public static final int option_entry_from_bottom = 0x7f050014;
        public static final int option_entry_from_top = 0x7f050015;
        public static final int option_leave_from_bottom = 0x7f050016;
        public static final int option_leave_from_top = 0x7f050017;
        public static final int process_scale_anim = 0x7f050018;
        public static final int push_down_in = 0x7f050019;
        public static final int push_down_out = 0x7f05001a;
        public static final int push_up_in = 0x7f05001b;
        public static final int push_up_out = 0x7f05001c;
        public static final int right_fade_in = 0x7f05001d;
        public static final int right_fade_out = 0x7f05001e;
        public static final int round_progress_bar = 0x7f05001f;
        public static final int round_progress_bar_1 = 0x7f050020;
        public static final int round_refreshlist_footer_progress_bar = 0x7f050021;
        public static final int shake_tip_fade_out = 0x7f050022;
        public static final int sham_translate = 0x7f050023;
        public static final int lorleza_sdk_pocket_interpolator = 0x7f050024;
        public static final int tab_text_scale_big = 0x7f050025;
        public static final int tab_text_scale_small = 0x7f050026;
        public static final int toast_fade_in = 0x7f050027;
        public static final int toast_fade_out = 0x7f050028;
        public static final int top_fade_in = 0x7f050029;
        public static final int top_fade_out = 0x7f05002a;
        public static final int xlistview_head_refreshing = 0x7f05002b;
        public static final int zoom_fade_in = 0x7f05002c;
        public static final int zoom_fade_out = 0x7f05002d;
	
	}
}
