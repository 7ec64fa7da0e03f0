package cn.com.velbetia.android.browser;

// Generated resource class R: nested color and bool resource identifier classes.
public final class R {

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
}
