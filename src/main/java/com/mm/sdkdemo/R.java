package com.mm.sdkdemo;

public final class R {

    public static final class array {
        public static final int speed_array = 2130903040;
    }

    public static final class color {
        public static final int C03 = 2131099650;
        public static final int C07 = 2131099656;
        public static final int FC6 = 2131099711;
        public static final int background_normal = 2131099756;
        public static final int background_normal_press = 2131099757;
        public static final int black = 2131099763;
        public static final int colorAccent = 2131099827;
        public static final int colorPrimary = 2131099828;
        public static final int colorPrimaryDark = 2131099829;
        public static final int red = 2131100445;
        public static final int setting_blank_background = 2131100461;
        public static final int status_bar_color_dark = 2131100463;
        public static final int status_bar_color_light = 2131100464;
        public static final int toolbar_shadow_color = 2131100502;
        public static final int translucent_color = 2131100506;
        public static final int video_dark_background = 2131100548;
        public static final int white = 2131100550;
        public static final int whitewith40tran = 2131100553;
    }

    public static final class dimen {
        public static final int dimen_dip_15 = 2131165478;
        public static final int dimen_dip_20 = 2131165479;
        public static final int dimen_dip_30 = 2131165481;
        public static final int dimen_dip_5 = 2131165482;
        public static final int dimen_dip_50 = 2131165483;
        public static final int maintabbottomtabbar = 2131165547;
        public static final int shape_corners = 2131165818;
        public static final int text_24px = 2131165841;
        public static final int text_28px = 2131165843;
        public static final int text_30px = 2131165844;
        public static final int text_40px = 2131165848;
        public static final int text_46px = 2131165849;
    }

    public static final class drawable {
        public static final int bg_main_edit = 2131230889;
        public static final int bg_main_page = 2131230890;
        public static final int bg_player = 2131230912;
        public static final int bg_record = 2131230918;
        public static final int bg_start_goto_record = 2131230924;
        public static final int ic_launcher = 2131231357;
        public static final int icon_main_logo = 2131231488;
        public static final int icon_player = 2131231490;
        public static final int icon_record = 2131231493;
        public static final int icon_video_edit = 2131231503;
        public static final int record_btn_bg = 2131231717;
        public static final int record_btn_bg_left = 2131231718;
        public static final int record_btn_bg_right = 2131231719;
        public static final int record_btn_bg_selected = 2131231720;
        public static final int record_btn_bg_selected_left = 2131231721;
        public static final int record_btn_bg_selected_right = 2131231722;
        public static final int record_btn_bg_unselected = 2131231723;
        public static final int record_btn_bg_unselected_left = 2131231724;
        public static final int record_btn_bg_unselected_right = 2131231725;
        public static final int record_round_bkg = 2131231726;
        public static final int record_round_rect_focused = 2131231727;
        public static final int record_round_rect_unfocused = 2131231728;
        public static final int shape_progress_bar_bg = 2131231773;
    }

    public static final class id {
        public static final int addFilter = 2131296344;
        public static final int bg_ai_lightweight_buffing = 2131296399;
        public static final int bt_ai_big_eye_thin_face = 2131296413;
        public static final int bt_ai_buffing = 2131296414;
        public static final int bt_ai_whitening = 2131296415;
        public static final int bt_back_camera = 2131296416;
        public static final int bt_choose_mix_type = 2131296417;
        public static final int bt_choose_multi_mode = 2131296418;
        public static final int bt_choose_photo_type = 2131296419;
        public static final int bt_choose_single_mode = 2131296420;
        public static final int bt_choose_video_type = 2131296421;
        public static final int bt_close_audio = 2131296422;
        public static final int bt_close_face_auto_metering = 2131296423;
        public static final int bt_close_source_video_record = 2131296424;
        public static final int bt_close_takephoto_max_resolution = 2131296425;
        public static final int bt_front_camera = 2131296426;
        public static final int bt_goto_activity = 2131296427;
        public static final int bt_hide_camera_icon = 2131296428;
        public static final int bt_old_big_eye_thin_face = 2131296429;
        public static final int bt_old_buffing = 2131296430;
        public static final int bt_old_whitening = 2131296431;
        public static final int bt_open_audio = 2131296432;
        public static final int bt_open_face_auto_metering = 2131296433;
        public static final int bt_open_source_video_record = 2131296434;
        public static final int bt_open_takephoto_max_resolution = 2131296435;
        public static final int bt_record_resolution_1080p = 2131296436;
        public static final int bt_record_resolution_480p = 2131296437;
        public static final int bt_record_resolution_540p = 2131296438;
        public static final int bt_record_resolution_720p = 2131296439;
        public static final int bt_record_video = 2131296440;
        public static final int bt_result_back = 2131296441;
        public static final int bt_show_album_tab = 2131296442;
        public static final int bt_show_all_tab = 2131296443;
        public static final int bt_show_camera_icon = 2131296444;
        public static final int bt_show_video_tab = 2131296445;
        public static final int bt_start_choose = 2131296446;
        public static final int bt_start_record = 2131296447;
        public static final int bt_take_photo = 2131296448;
        public static final int bt_video_ratio_1_1 = 2131296449;
        public static final int bt_video_ratio_3_4 = 2131296450;
        public static final int bt_video_ratio_9_16 = 2131296451;
        public static final int choose_image = 2131296500;
        public static final int choose_video = 2131296502;
        public static final int et_bitrate_edit = 2131296650;
        public static final int et_frame_rate_edit = 2131296651;
        public static final int et_max_duration_edit = 2131296652;
        public static final int et_min_duration_edit = 2131296653;
        public static final int et_photo_output_path_edit = 2131296654;
        public static final int et_video_output_path_edit = 2131296656;
        public static final int export_image = 2131296660;
        public static final int export_video = 2131296661;
        public static final int finish_record = 2131296686;
        public static final int layout_root_view = 2131296853;
        public static final int media_cover_image = 2131296932;
        public static final int pause = 2131297147;
        public static final int pause_record = 2131297148;
        public static final int photo_process = 2131297157;
        public static final int progress_bar = 2131297185;
        public static final int record_video = 2131297218;
        public static final int removeFilter = 2131297229;
        public static final int remove_sticker = 2131297230;
        public static final int resume = 2131297232;
        public static final int skin = 2131297337;
        public static final int skin_light = 2131297338;
        public static final int start_record = 2131297382;
        public static final int sticker = 2131297390;
        public static final int surface_view = 2131297409;
        public static final int switch_camera = 2131297415;
        public static final int take_photo = 2131297453;
        public static final int text_message = 2131297473;
        public static final int tv_content = 2131297587;
        public static final int video_process = 2131297673;
    }

    public static final class layout {
        public static final int activity_choose_media_param_setting = 2131492899;
        public static final int activity_function_list = 2131492903;
        public static final int activity_goto_test = 2131492904;
        public static final int activity_image_process_test = 2131492907;
        public static final int activity_main = 2131492912;
        public static final int activity_recorder_setting = 2131492923;
        public static final int activity_take_photo_test = 2131492931;
        public static final int activity_video_process_test = 2131492932;
        public static final int activity_video_record_test = 2131492933;
        public static final int layout_progress_bar_view = 2131493068;
    }

    public static final class string {
        public static final int app_name = 2131820645;
        public static final int moment_cancel_process = 2131820783;
        public static final int moment_cut_failed = 2131820784;
        public static final int moment_cut_file_not_exists = 2131820785;
        public static final int moment_drag_cancel_tip = 2131820786;
        public static final int moment_edit_add_sticker = 2131820787;
        public static final int moment_edit_add_text = 2131820788;
        public static final int moment_edit_crop = 2131820789;
        public static final int moment_edit_paint = 2131820790;
        public static final int moment_file_not_exists = 2131820791;
        public static final int moment_switch_filter = 2131820792;
        public static final int multpic_directory_count = 2131820830;
        public static final int music_panel_tip_no_music = 2131820831;
        public static final int music_panel_tip_no_music_2 = 2131820832;
        public static final int video_has_cut_title = 2131820994;
    }

    public static final class style {
        public static final int Anim_Checkable_Group_View_Style = 2131886091;
        public static final int AppTheme_AppStartLoadTranslucent = 2131886128;
        public static final int BaseToolBarTheme = 2131886389;
        public static final int CustomProgressDialog = 2131886403;
        public static final int GenzAlertDialog = 2131886420;
        public static final int PopupMenu = 2131886468;
        public static final int ShadowedText = 2131886495;
        public static final int ShadowedText_Light = 2131886496;
        public static final int Title_LEFT_RIGHT = 2131886791;
        public static final int ToolBarStyle = 2131886792;
        public static final int live_photo_tab_text = 2131887025;
        public static final int media_function_text_new = 2131887026;
        public static final int moment_video_function_text = 2131887027;
        public static final int record_btn_style = 2131887032;
        public static final int record_line_style = 2131887033;
    }

    private R() {
    }
}
