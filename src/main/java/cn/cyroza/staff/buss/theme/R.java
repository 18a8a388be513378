package cn.cyroza.staff.buss.theme;

public final class R {
    private R() {}

    public static final class color {
        private color() {
        }

        public static final int the_color_00D1B9 = 0x7f0f049f;
        public static final int the_color_0BB887 = 0x7f0f04a0;
        public static final int the_color_262C32 = 0x7f0f04a1;
        public static final int the_color_4BDECC = 0x7f0f04a2;
        public static final int the_color_4ED9B2 = 0x7f0f04a3;
        public static final int the_color_5A6066 = 0x7f0f04a4;
        public static final int the_color_80FFFFFF = 0x7f0f04a5;
        public static final int the_color_99E9D2 = 0x7f0f04a6;
        public static final int the_color_CACCCF = 0x7f0f04a7;
        public static final int the_color_D7D8D9 = 0x7f0f04a8;
        public static final int the_color_DCDDDE = 0x7f0f04a9;
        public static final int the_color_EBECED = 0x7f0f04aa;
        public static final int the_color_FF4800 = 0x7f0f04ab;
        public static final int the_color_FFB013 = 0x7f0f04ac;
        public static final int the_color_FFC85A = 0x7f0f04ad;
        public static final int the_color_FFDB1E = 0x7f0f04ae;
        public static final int the_color_FFE668 = 0x7f0f04af;
        public static final int the_color_FFFFFF = 0x7f0f04b0;
        public static final int the_theme_bg_color = 0x7f0f04b1;
        public static final int the_theme_main_color = 0x7f0f04b2;
        public static final int the_btn_font_0bb887_selector = 0x7f0f0601;
        public static final int the_btn_font_262c32_selector = 0x7f0f0602;
        public static final int the_btn_font_fffff_selector = 0x7f0f0603;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int the_10_37_bg_selector = 0x7f020e53;
        public static final int the_10_noclick_37 = 0x7f020e54;
        public static final int the_10_normal_37 = 0x7f020e55;
        public static final int the_11_37_bg_selector = 0x7f020e56;
        public static final int the_11_noclick_37 = 0x7f020e57;
        public static final int the_11_normal_37 = 0x7f020e58;
        public static final int the_1_24_bg_selector = 0x7f020e59;
        public static final int the_1_noclick_24 = 0x7f020e5a;
        public static final int the_1_normal_24 = 0x7f020e5b;
        public static final int the_2_24_bg_selector = 0x7f020e5c;
        public static final int the_2_noclick_24 = 0x7f020e5d;
        public static final int the_2_normal_24 = 0x7f020e5e;
        public static final int the_2_pressed_24 = 0x7f020e5f;
        public static final int the_3_24_bg_selector = 0x7f020e60;
        public static final int the_3_noclick_24 = 0x7f020e61;
        public static final int the_3_normal_24 = 0x7f020e62;
        public static final int the_3_pressed_24 = 0x7f020e63;
        public static final int the_4_28_bg_selector = 0x7f020e64;
        public static final int the_4_noclick_28 = 0x7f020e65;
        public static final int the_4_normal_28 = 0x7f020e66;
        public static final int the_5_28_bg_selector = 0x7f020e67;
        public static final int the_5_noclick_28 = 0x7f020e68;
        public static final int the_5_normal_28 = 0x7f020e69;
        public static final int the_5_pressed_28 = 0x7f020e6a;
        public static final int the_6_28_bg_selector = 0x7f020e6b;
        public static final int the_6_noclick_28 = 0x7f020e6c;
        public static final int the_6_normal_28 = 0x7f020e6d;
        public static final int the_6_pressed_28 = 0x7f020e6e;
        public static final int the_7_37_bg_selector = 0x7f020e6f;
        public static final int the_7_noclick_37 = 0x7f020e70;
        public static final int the_7_normal_37 = 0x7f020e71;
        public static final int the_8_37_bg_selector = 0x7f020e72;
        public static final int the_8_noclick_37 = 0x7f020e73;
        public static final int the_8_normal_37 = 0x7f020e74;
        public static final int the_8_pressed_37 = 0x7f020e75;
        public static final int the_9_37_bg_selector = 0x7f020e76;
        public static final int the_9_noclick_37 = 0x7f020e77;
        public static final int the_9_normal_37 = 0x7f020e78;
        public static final int the_default_grey_large = 0x7f020e79;
        public static final int the_default_grey_little = 0x7f020e7a;
        public static final int the_default_grey_middle = 0x7f020e7b;
        public static final int the_default_grey_rounded_large = 0x7f020e7c;
        public static final int the_default_grey_rounded_little = 0x7f020e7d;
        public static final int the_default_grey_rounded_middle = 0x7f020e7e;
        public static final int the_default_rounded_rectangle = 0x7f020e7f;
        public static final int the_default_rounded_square = 0x7f020e80;
        public static final int the_default_white_large = 0x7f020e81;
        public static final int the_default_white_little = 0x7f020e82;
        public static final int the_default_white_middle = 0x7f020e83;
        public static final int the_next_gray = 0x7f020e84;
        public static final int the_next_white = 0x7f020e85;
        public static final int the_pull_down = 0x7f020e86;
        public static final int the_rectangle_check_false = 0x7f020e87;
        public static final int the_rectangle_check_true = 0x7f020e88;
        public static final int the_round_can_check = 0x7f020e89;
        public static final int the_round_check_true = 0x7f020e8a;
        public static final int the_round_dont_check = 0x7f020e8b;
        public static final int the_switch_false = 0x7f020e90;
        public static final int the_switch_true = 0x7f020e91;
    }

    public static final class string {
        private string() {}

        public static final int the_app_name = 0x7f0c0e6f;
    }

    public static final class style {
        private style() {}

        public static final int The_Button_01 = 0x7f0b01d6;
        public static final int The_Button_02 = 0x7f0b01d7;
        public static final int The_Button_03 = 0x7f0b01d8;
        public static final int The_Button_04 = 0x7f0b01d9;
        public static final int The_Button_05 = 0x7f0b01da;
        public static final int The_Button_06 = 0x7f0b01db;
        public static final int The_Button_07 = 0x7f0b01dc;
        public static final int The_Button_08 = 0x7f0b01dd;
        public static final int The_Button_09 = 0x7f0b01de;
        public static final int The_Button_10 = 0x7f0b01df;
        public static final int The_Button_11 = 0x7f0b01e0;
    }
}
