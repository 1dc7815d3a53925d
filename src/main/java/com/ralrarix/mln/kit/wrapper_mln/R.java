package com.ralrarix.mln.kit.wrapper_mln;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_slide_in_from_bottom = 0x7f010019;
        public static final int anim_slide_out_to_bottom = 0x7f01001c;
    }

    public static final class drawable {
        public static final int bg_20dp_round_corner_ebebeb = 0x7f080072;
        public static final int bg_gradient_lua_half = 0x7f0800a5;
        public static final int ic_empty = 0x7f080266;
    }

    public static final class id {
        public static final int activity_lua_root = 0x7f090055;
        public static final int tv_btn = 0x7f09052f;
        public static final int tv_title = 0x7f090553;
    }

    public static final class layout {
        public static final int activity_ixlato_page = 0x7f0c002f;
        public static final int fragment_ixlato_page = 0x7f0c0088;
        public static final int layout_yo_empty_item = 0x7f0c00d4;
    }

    public static final class style {
        public static final int transActivityTheme = 0x7f1203c6;
        public static final int transFullActivityTheme = 0x7f1203c7;
    }
}
