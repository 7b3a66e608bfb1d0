package com.norsaza.ym.an;

public final class R {

    public static final class string {

        public static final int action_settings = 0x7f050000;

        public static final int app_name = 0x7f050001;

    }

    public static final class mipmap {


        public static final int icon = 0x7f030000;
    }

    public static final class layout {

        public static final int activity_main = 0x7f040000;

        public static final int qk_game_view_loading = 0x7f040001;
    }

    public static final class id {

        public static final int btn_finish = 0x7f070006;
        public static final int btn_login = 0x7f070003;
        public static final int btn_logout = 0x7f070005;
        public static final int btn_pay = 0x7f070004;
        public static final int btn_uploadUserInfo = 0x7f070001;
        public static final int tool_bar = 0x7f070000;
        public static final int tv_userInfo = 0x7f070002;

        public static final int qk_img_loading = 0x7f070007;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;

        public static final int qk_game_load01 = 0x7f020001;
        public static final int qk_game_load02 = 0x7f020002;
        public static final int qk_game_load03 = 0x7f020003;
        public static final int qk_game_load04 = 0x7f020004;
        public static final int qk_game_load05 = 0x7f020005;
        public static final int qk_game_load06 = 0x7f020006;
        public static final int qk_game_load07 = 0x7f020007;
        public static final int qk_game_load08 = 0x7f020008;
        public static final int qk_game_loadbg = 0x7f020009;
        public static final int qk_game_loading = 0x7f02000a;

    }

    public static final class attr {
    }

    public static final class style {

        public static final int qk_game_style_loading = 0x7f060000;
    }
}
