package com.cyroza.mobile.widget.statusview;

/**
 * 耦合资源类型
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        //loading
        public static final int status_layout_manager_loading = 2131496380;

        // 错误
        public static final int st_layout_manager_net_check = 2131496374;
        public static final int st_layout_manager_retry = 2131496375;

        // 空
        public static final int status_layout_manager_empty = 2131496379;

        public static final int st_layout_manager_error = 2131496372;
        public static final int st_layout_manager_net = 2131496373;


        public static final int the_app_name = 2131496559;
    }

    public static final class color {
        private color() {
        }

        // loading
        public static final int status_layout_background_color;
        public static final int st_layout_tip_text_color = 2131690617;

        // 错误
        public static final int st_layout_net_tip_text_color = 2131690616;

        // 空
        public static final int status_layout_click_view_white;
        public static final int status_layout_click_view_text_color = 2131690619;


        public static final int the_color_262C32 = 2131690657;
        public static final int the_color_EBECED = 2131690666;
        public static final int the_color_CACCCF = 2131690663;
        public static final int the_color_DCDDDE = 2131690665;
        public static final int the_theme_bg_color = 2131690673;
        public static final int the_color_FFFFFF = 2131690672;
        public static final int the_theme_main_color = 2131690674;
        public static final int the_btn_font_0bb887_selector = 2131691009;
        public static final int the_btn_font_262c32_selector = 2131691010;
        public static final int the_btn_font_fffff_selector = 2131691011;
        public static final int the_color_00D1B9 = 2131690655;
        public static final int the_color_0BB887 = 2131690656;
        public static final int the_color_4BDECC = 2131690658;
        public static final int the_color_4ED9B2 = 2131690659;
        public static final int the_color_5A6066 = 2131690660;
        public static final int the_color_80FFFFFF = 2131690661;
        public static final int the_color_99E9D2 = 2131690662;
        public static final int the_color_D7D8D9 = 2131690664;
        public static final int the_color_FF4800 = 2131690667;
        public static final int the_color_FFB013 = 2131690668;
        public static final int the_color_FFC85A = 2131690669;
        public static final int the_color_FFDB1E = 2131690670;
        public static final int the_color_FFE668 = 2131690671;

        static {
            status_layout_background_color = 2131690618;
            status_layout_click_view_white = 2131690620;
        }

    }

    public static final class drawable {
        private drawable() {
        }

        // 空数据
        public static final int st_no_data_icon = 2130841106;
        public static final int st_loading = 2130841104;

        //error
        public static final int sh_no_net_icon = 2130840886;
        public static final int st_loading_rotate = 2130841105;


        public static final int the_10_37_bg_selector = 2130841171;
        public static final int the_10_noclick_37 = 2130841172;
        public static final int the_10_normal_37 = 2130841173;
        public static final int the_11_37_bg_selector = 2130841174;
        public static final int the_11_noclick_37 = 2130841175;
        public static final int the_11_normal_37 = 2130841176;
        public static final int the_1_24_bg_selector = 2130841177;
        public static final int the_1_noclick_24 = 2130841178;
        public static final int the_1_normal_24 = 2130841179;
        public static final int the_2_24_bg_selector = 2130841180;
        public static final int the_2_noclick_24 = 2130841181;
        public static final int the_2_normal_24 = 2130841182;
        public static final int the_2_pressed_24 = 2130841183;
        public static final int the_3_24_bg_selector = 2130841184;
        public static final int the_3_noclick_24 = 2130841185;
        public static final int the_3_normal_24 = 2130841186;
        public static final int the_3_pressed_24 = 2130841187;
        public static final int the_4_28_bg_selector = 2130841188;
        public static final int the_4_noclick_28 = 2130841189;
        public static final int the_4_normal_28 = 2130841190;
        public static final int the_5_28_bg_selector = 2130841191;
        public static final int the_5_noclick_28 = 2130841192;
        public static final int the_5_normal_28 = 2130841193;
        public static final int the_5_pressed_28 = 2130841194;
        public static final int the_6_28_bg_selector = 2130841195;
        public static final int the_6_noclick_28 = 2130841196;
        public static final int the_6_normal_28 = 2130841197;
        public static final int the_6_pressed_28 = 2130841198;
        public static final int the_7_37_bg_selector = 2130841199;
        public static final int the_7_noclick_37 = 2130841200;
        public static final int the_7_normal_37 = 2130841201;
        public static final int the_8_37_bg_selector = 2130841202;
        public static final int the_8_noclick_37 = 2130841203;
        public static final int the_8_normal_37 = 2130841204;
        public static final int the_8_pressed_37 = 2130841205;
        public static final int the_9_37_bg_selector = 2130841206;
        public static final int the_9_noclick_37 = 2130841207;
        public static final int the_9_normal_37 = 2130841208;

        public static final int the_default_grey_large = 2130841209;
        public static final int the_default_grey_little = 2130841210;
        public static final int the_default_grey_middle = 2130841211;
        public static final int the_default_grey_rounded_large = 2130841212;
        public static final int the_default_grey_rounded_little = 2130841213;
        public static final int the_default_grey_rounded_middle = 2130841214;
        public static final int the_default_rounded_rectangle = 2130841215;
        public static final int the_default_rounded_square = 2130841216;
        public static final int the_default_white_large = 2130841217;
        public static final int the_default_white_little = 2130841218;
        public static final int the_default_white_middle = 2130841219;

        public static final int the_next_gray = 2130841220;
        public static final int the_next_white = 2130841221;
        public static final int the_pull_down = 2130841222;
        public static final int the_rectangle_check_false = 2130841223;
        public static final int the_rectangle_check_true = 2130841224;
        public static final int the_round_can_check = 2130841225;
        public static final int the_round_check_true = 2130841226;
        public static final int the_round_dont_check = 2130841227;
        public static final int the_switch_false = 2130841232;
        public static final int the_switch_true = 2130841233;

    }

    public static final class layout {
        //loading
        public static final int layout_status_layout_manager_loading;


        public static final int statusview_view_empty;
        public static final int statusview_view_error;
        public static final int statusview_view_nonet;

        static {
            layout_status_layout_manager_loading = 2130969885;
            statusview_view_empty = 2130970514;
            statusview_view_error = 2130970515;
            statusview_view_nonet = 2130970516;
        }

        private layout() {
        }

    }

    public static final class style {
        private style() {
        }

        public static final int The_Button_01 = 2131427798;

        public static final int The_Button_02 = 2131427799;
        public static final int The_Button_03 = 2131427800;
        public static final int The_Button_04 = 2131427801;
        public static final int The_Button_05 = 2131427802;
        public static final int The_Button_06 = 2131427803;
        public static final int The_Button_07 = 2131427804;
        public static final int The_Button_08 = 2131427805;
        public static final int The_Button_09 = 2131427806;
        public static final int The_Button_10 = 2131427807;
        public static final int The_Button_11 = 2131427808;

    }


    public static final class id {
        private id() {
        }

        // loading
        public static final int pb_status_loading = 2131890984;
        public static final int tv_status_loading_content;

        //错误
        public static final int tv_nonet_check = 2131893608;
        public static final int tv_network_setting;
        public static final int tv_net_reload;
        public static final int iv_nonet_icon;
        public static final int tv_nonet_content;

        // 空数据
        public static final int tv_status_empty_content;
        public static final int bt_status_empty_click;
        public static final int iv_status_empty_img;


        public static final int iv_status_error_image;
        public static final int bt_status_error_click;
        public static final int tv_status_error_content;

        static {
            bt_status_empty_click = 2131893602;
            bt_status_error_click = 2131893605;
            iv_nonet_icon = 2131893606;
            iv_status_empty_img = 2131893600;
            iv_status_error_image = 2131893603;
            tv_net_reload = 2131893610;
            tv_network_setting = 2131893609;
            tv_nonet_content = 2131893607;
            tv_status_empty_content = 2131893601;
            tv_status_error_content = 2131893604;
            tv_status_loading_content = 2131890985;
        }
    }
}
