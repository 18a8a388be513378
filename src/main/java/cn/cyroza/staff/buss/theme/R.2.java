package cn.cyroza.staff.buss.theme;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int the_btn_font_0bb887_selector = 2131493587;
        public static final int the_btn_font_262c32_selector = 2131493588;
        public static final int the_btn_font_fffff_selector = 2131493589;
        public static final int the_color_00D1B9 = 2131493465;
        public static final int the_color_0BB887 = 2131493466;
        public static final int the_color_262C32 = 2131493467;
        public static final int the_color_4BDECC = 2131493468;
        public static final int the_color_4ED9B2 = 2131493469;
        public static final int the_color_5A6066 = 2131493470;
        public static final int the_color_80FFFFFF = 2131493471;
        public static final int the_color_99E9D2 = 2131493472;
        public static final int the_color_CACCCF = 2131493473;
        public static final int the_color_D7D8D9 = 2131493474;
        public static final int the_color_DCDDDE = 2131493475;
        public static final int the_color_EBECED = 2131493476;
        public static final int the_color_FF4800 = 2131493477;
        public static final int the_color_FFB013 = 2131493478;
        public static final int the_color_FFC85A = 2131493479;
        public static final int the_color_FFDB1E = 2131493480;
        public static final int the_color_FFE668 = 2131493481;
        public static final int the_color_FFFFFF = 2131493482;
        public static final int the_theme_bg_color = 2131493483;
        public static final int the_theme_main_color = 2131493484;
    }

    public static final class drawable {
        private drawable() {}

        public static final int the_10_37_bg_selector = 2130838904;
        public static final int the_10_noclick_37 = 2130838905;
        public static final int the_10_normal_37 = 2130838906;
        public static final int the_11_37_bg_selector = 2130838907;
        public static final int the_11_noclick_37 = 2130838908;
        public static final int the_11_normal_37 = 2130838909;
        public static final int the_1_24_bg_selector = 2130838910;
        public static final int the_1_noclick_24 = 2130838911;
        public static final int the_1_normal_24 = 2130838912;
        public static final int the_2_24_bg_selector = 2130838913;
        public static final int the_2_noclick_24 = 2130838914;
        public static final int the_2_normal_24 = 2130838915;
        public static final int the_2_pressed_24 = 2130838916;
        public static final int the_3_24_bg_selector = 2130838917;
        public static final int the_3_noclick_24 = 2130838918;
        public static final int the_3_normal_24 = 2130838919;
        public static final int the_3_pressed_24 = 2130838920;
        public static final int the_4_28_bg_selector = 2130838921;
        public static final int the_4_noclick_28 = 2130838922;
        public static final int the_4_normal_28 = 2130838923;
        public static final int the_5_28_bg_selector = 2130838924;
        public static final int the_5_noclick_28 = 2130838925;
        public static final int the_5_normal_28 = 2130838926;
        public static final int the_5_pressed_28 = 2130838927;
        public static final int the_6_28_bg_selector = 2130838928;
        public static final int the_6_noclick_28 = 2130838929;
        public static final int the_6_normal_28 = 2130838930;
        public static final int the_6_pressed_28 = 2130838931;
        public static final int the_7_37_bg_selector = 2130838932;
        public static final int the_7_noclick_37 = 2130838933;
        public static final int the_7_normal_37 = 2130838934;
        public static final int the_8_37_bg_selector = 2130838935;
        public static final int the_8_noclick_37 = 2130838936;
        public static final int the_8_normal_37 = 2130838937;
        public static final int the_8_pressed_37 = 2130838938;
        public static final int the_9_37_bg_selector = 2130838939;
        public static final int the_9_noclick_37 = 2130838940;
        public static final int the_9_normal_37 = 2130838941;
        public static final int the_default_grey_large = 2130838942;
        public static final int the_default_grey_little = 2130838943;
        public static final int the_default_grey_middle = 2130838944;
        public static final int the_default_grey_rounded_large = 2130838945;
        public static final int the_default_grey_rounded_little = 2130838946;
        public static final int the_default_grey_rounded_middle = 2130838947;
        public static final int the_default_rounded_rectangle = 2130838948;
        public static final int the_default_rounded_square = 2130838949;
        public static final int the_default_white_large = 2130838950;
        public static final int the_default_white_little = 2130838951;
        public static final int the_default_white_middle = 2130838952;
        public static final int the_next_gray = 2130838953;
        public static final int the_next_white = 2130838954;
        public static final int the_pull_down = 2130838955;
        public static final int the_rectangle_check_false = 2130838956;
        public static final int the_rectangle_check_true = 2130838957;
        public static final int the_round_can_check = 2130838958;
        public static final int the_round_check_true = 2130838959;
        public static final int the_round_dont_check = 2130838960;
        public static final int the_switch_false = 2130838965;
        public static final int the_switch_true = 2130838966;
    }

    public static final class string {
        private string() {}

        public static final int the_app_name = 2131297746;
    }

    public static final class style {
        private style() {}

        public static final int The_Button_01 = 2131427655;
        public static final int The_Button_02 = 2131427656;
        public static final int The_Button_03 = 2131427657;
        public static final int The_Button_04 = 2131427658;
        public static final int The_Button_05 = 2131427659;
        public static final int The_Button_06 = 2131427660;
        public static final int The_Button_07 = 2131427661;
        public static final int The_Button_08 = 2131427662;
        public static final int The_Button_09 = 2131427663;
        public static final int The_Button_10 = 2131427664;
        public static final int The_Button_11 = 2131427665;
    }
}
