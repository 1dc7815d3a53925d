package com.talvetra.ucrop;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * Title of aspect ratio
         */
        public static final int ucrop_artv_ratio_title = 2130969924;
        /**
         * X value of aspect ratio
         */
        public static final int ucrop_artv_ratio_x = 2130969925;
        /**
         * Y value of aspect ratio
         */
        public static final int ucrop_artv_ratio_y = 2130969926;
        /**
         * Relation between aspect ratio width
         */
        public static final int ucrop_aspect_ratio_x = 2130969927;
        /**
         * Relation between aspect ratio height
         */
        public static final int ucrop_aspect_ratio_y = 2130969928;
        public static final int ucrop_circle_dimmed_layer = 2130969929;
        public static final int ucrop_dimmed_color = 2130969930;
        public static final int ucrop_frame_color = 2130969931;
        public static final int ucrop_frame_stroke_size = 2130969932;
        public static final int ucrop_grid_color = 2130969933;
        /**
         * For grid line count
         */
        public static final int ucrop_grid_column_count = 2130969934;
        /**
         * For grid line count
         */
        public static final int ucrop_grid_row_count = 2130969935;
        public static final int ucrop_grid_stroke_size = 2130969936;
        public static final int ucrop_show_frame = 2130969937;
        public static final int ucrop_show_grid = 2130969938;
        public static final int ucrop_show_oval_crop_frame = 2130969939;
    }


    public static final class styleable {
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 3;
        public static final int ucrop_UCropView_ucrop_frame_color = 4;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;
        public static final int ucrop_UCropView_ucrop_grid_color = 6;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 7;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 8;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;
        public static final int ucrop_UCropView_ucrop_show_frame = 10;
        public static final int ucrop_UCropView_ucrop_show_grid = 11;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

        /**
         * Attributes of AspectRatioTextView.
         */
        public static final int[] ucrop_AspectRatioTextView = {2130969924, 2130969925, 2130969926};
        /**
         * Attributes of UCropView.
         */
        public static final int[] ucrop_UCropView = {2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939};
    }


    public static final class anim {
        public static final int ucrop_loader_circle_path = 2130772070;
        public static final int ucrop_loader_circle_scale = 2130772071;
    }



    public static final class color {
        public static final int ucrop_color_active_aspect_ratio = 2131100518;
        public static final int ucrop_color_active_controls_color = 2131100519;
        public static final int ucrop_color_black = 2131100520;
        public static final int ucrop_color_blaze_orange = 2131100521;
        public static final int ucrop_color_crop_background = 2131100522;
        public static final int ucrop_color_default_crop_frame = 2131100523;
        public static final int ucrop_color_default_crop_grid = 2131100524;
        public static final int ucrop_color_default_dimmed = 2131100525;
        public static final int ucrop_color_default_logo = 2131100526;
        public static final int ucrop_color_ebony_clay = 2131100528;
        public static final int ucrop_color_heather = 2131100529;
        public static final int ucrop_color_inactive_aspect_ratio = 2131100530;
        public static final int ucrop_color_inactive_controls_color = 2131100531;
        public static final int ucrop_color_progress_wheel_line = 2131100532;
        public static final int ucrop_color_statusbar = 2131100533;
        public static final int ucrop_color_toolbar = 2131100534;
        public static final int ucrop_color_toolbar_widget = 2131100535;
        public static final int ucrop_color_white = 2131100536;
        public static final int ucrop_color_white_50 = 2131100537;
        public static final int ucrop_color_widget = 2131100538;
        public static final int ucrop_color_widget_active = 2131100539;
        public static final int ucrop_color_widget_background = 2131100540;
        public static final int ucrop_color_widget_rotate_angle = 2131100541;
        public static final int ucrop_color_widget_rotate_mid_line = 2131100542;
        public static final int ucrop_color_widget_text = 2131100543;
        public static final int ucrop_scale_text_view_selector = 2131100544;
    }


    public static final class dimen {
        public static final int ucrop_default_crop_frame_stoke_width = 2131165872;
        public static final int ucrop_default_crop_grid_stoke_width = 2131165873;
        public static final int ucrop_default_crop_logo_size = 2131165874;
        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131165875;
        public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131165876;
        public static final int ucrop_default_crop_rect_min_size = 2131165877;
        public static final int ucrop_height_crop_aspect_ratio_text = 2131165878;
        public static final int ucrop_height_divider_shadow = 2131165879;
        public static final int ucrop_height_horizontal_wheel_progress_line = 2131165880;
        public static final int ucrop_height_wrapper_controls = 2131165881;
        public static final int ucrop_height_wrapper_states = 2131165882;
        public static final int ucrop_margin_horizontal_wheel_progress_line = 2131165883;
        public static final int ucrop_margin_top_controls_text = 2131165884;
        public static final int ucrop_margin_top_widget_text = 2131165885;
        public static final int ucrop_padding_crop_frame = 2131165886;
        public static final int ucrop_progress_size = 2131165887;
        public static final int ucrop_size_dot_scale_text_view = 2131165888;
        public static final int ucrop_size_wrapper_rotate_button = 2131165889;
        public static final int ucrop_text_size_controls_text = 2131165890;
        public static final int ucrop_text_size_widget_text = 2131165891;
        public static final int ucrop_width_horizontal_wheel_progress_line = 2131165892;
        public static final int ucrop_width_middle_wheel_progress_line = 2131165893;
    }


    public static final class drawable {
        public static final int ucrop_crop = 2131231814;
        public static final int ucrop_ic_angle = 2131231817;
        public static final int ucrop_ic_crop = 2131231818;
        public static final int ucrop_ic_crop_land_40 = 2131231819;
        public static final int ucrop_ic_crop_portrait_40 = 2131231820;
        public static final int ucrop_ic_crop_rect_40 = 2131231821;
        public static final int ucrop_ic_crop_unselected = 2131231822;
        public static final int ucrop_ic_cross = 2131231823;
        public static final int ucrop_ic_done = 2131231824;
        public static final int ucrop_ic_next = 2131231825;
        public static final int ucrop_ic_reset = 2131231826;
        public static final int ucrop_ic_rotate = 2131231827;
        public static final int ucrop_ic_rotate_unselected = 2131231828;
        public static final int ucrop_ic_scale = 2131231829;
        public static final int ucrop_ic_scale_unselected = 2131231830;
        public static final int ucrop_rotate = 2131231831;
        public static final int ucrop_scale = 2131231832;
        public static final int ucrop_shadow_upside = 2131231833;
        public static final int ucrop_vector_ic_crop = 2131231834;
        public static final int ucrop_vector_loader = 2131231835;
        public static final int ucrop_vector_loader_animated = 2131231836;
        public static final int ucrop_wrapper_controls_shape = 2131231837;
        public static final int icon_crop_original_select = 2131231482;
        public static final int icon_crop_original_unselect = 2131231483;
        public static final int img_crop_back = 2131231510;
        public static final int img_crop_confirm = 2131231511;
        public static final int selector_crop_send_original = 2131231759;
    }


    public static final class id {
        public static final int bottomLayout = 2131296402;
        public static final int controls_shadow = 2131296538;
        public static final int controls_wrapper = 2131296539;
        public static final int image_view_crop = 2131296765;
        public static final int image_view_crop_back = 2131296766;
        public static final int image_view_logo = 2131296767;
        public static final int image_view_state_aspect_ratio = 2131296768;
        public static final int image_view_state_rotate = 2131296769;
        public static final int image_view_state_scale = 2131296770;
        public static final int layout_aspect_ratio = 2131296851;
        public static final int layout_rotate_wheel = 2131296854;
        public static final int layout_scale_wheel = 2131296855;
        public static final int menu_crop = 2131296953;
        public static final int menu_loader = 2131296954;
        public static final int rotate_scroll_wheel = 2131297249;
        public static final int scale_scroll_wheel = 2131297266;
        public static final int sendOriginal = 2131297319;
        public static final int sendOriginalLayout = 2131297320;
        public static final int state_aspect_ratio = 2131297383;
        public static final int state_rotate = 2131297384;
        public static final int state_scale = 2131297385;
        public static final int text11 = 2131297460;
        public static final int text34 = 2131297462;
        public static final int text43 = 2131297463;
        public static final int text_view_crop = 2131297475;
        public static final int text_view_rotate = 2131297476;
        public static final int text_view_scale = 2131297477;
        public static final int toolbar = 2131297505;
        public static final int toolbar_back = 2131297506;
        public static final int toolbar_done = 2131297507;
        public static final int toolbar_done_frame = 2131297508;
        public static final int toolbar_done_img = 2131297509;
        public static final int toolbar_title = 2131297512;
        public static final int ucrop = 2131297624;
        public static final int ucrop_frame = 2131297625;
        public static final int ucrop_photobox = 2131297627;
        public static final int view_overlay = 2131297701;
        public static final int wrapper_controls = 2131297733;
        public static final int wrapper_reset_rotate = 2131297734;
        public static final int wrapper_rotate_by_angle = 2131297735;
        public static final int wrapper_states = 2131297736;
    }


    public static final class integer {
        public static final int ucrop_progress_loading_anim_time = 2131361822;
    }


    public static final class layout {
        public static final int ucrop_activity_photobox = 2131493223;
        public static final int ucrop_aspect_ratio = 2131493224;
        public static final int ucrop_controls = 2131493225;
        public static final int ucrop_fragment_photobox = 2131493226;
        public static final int ucrop_layout_rotate_wheel = 2131493228;
        public static final int ucrop_layout_scale_wheel = 2131493229;
        public static final int ucrop_view = 2131493230;
    }


    public static final class menu {
        public static final int ucrop_menu_activity = 2131558401;
    }


    public static final class string {
        public static final int ucrop_error_input_data_is_absent = 2131820955;
        public static final int ucrop_label_edit_photo = 2131820957;
        public static final int ucrop_label_original = 2131820958;
        /**
         * Text for menu item
         */
        public static final int ucrop_menu_crop = 2131820959;
        public static final int ucrop_mutate_exception_hint = 2131820960;
        public static final int ucrop_rotate = 2131820962;
        public static final int ucrop_scale = 2131820963;
        public static final int ucrop_scale_11 = 2131820964;
        public static final int ucrop_scale_34 = 2131820965;
        public static final int ucrop_scale_43 = 2131820966;
        public static final int ucrop_crop = 2131820954;
    }


    public static final class style {
        public static final int ucrop_ImageViewWidgetIcon = 2131887048;
        public static final int ucrop_TextViewCropAspectRatio = 2131887049;
        public static final int ucrop_TextViewWidget = 2131887050;
        public static final int ucrop_TextViewWidgetText = 2131887051;
        public static final int ucrop_WrapperIconState = 2131887052;
        public static final int ucrop_WrapperRotateButton = 2131887053;
    }


}
