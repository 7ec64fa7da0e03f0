package cn.com.velbetia.android.browser;

/**
 * Generated resource constants for layouts, integers and view ids.
 */
public final class R {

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
	}
}
