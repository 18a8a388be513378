package com.cyroza.ecmall.theme;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int gtheme_loadingdialog_enter_anim = 2131034197;
        public static final int gtheme_loadingdialog_exit_anim = 2131034198;

    }

    public static final class attr {
        private attr() {
        }

        public static final int barColor = 2130773128;
        public static final int barWidth = 2130773129;
    }

    public static final class color {
        private color() {
        }

        public static final int gtColor15A100 = 2131689970;
        public static final int gtColor4DFFFFFF = 2131689971;
        public static final int gtColor5A6066 = 2131689972;
        public static final int gtColor63D437 = 2131689973;
        public static final int gtColorCACCCF = 2131689974;
        public static final int gtColorD7D8D9 = 2131689975;
        public static final int gtColorF20C59 = 2131689976;
        public static final int gtColorFA1E8C = 2131689977;
        public static final int gtColorFAC905 = 2131689978;
        public static final int gtColorFC1E56 = 2131689979;
        public static final int gtColorFF8D00 = 2131689980;
        public static final int gtColorFF9500 = 2131689981;
        public static final int gtColorFFFFFF = 2131689982;
        public static final int gtColorFFb3CC = 2131689983;
        public static final int gt_btn_font_5a6066_selector = 2131690957;
        public static final int gt_btn_font_f20c59_selector = 2131690958;
        public static final int gt_btn_font_fffff_selector = 2131690959;
        public static final int gtheme_image_without_logo = 2131689986;
        public static final int gtheme_main_noenable = 2131689987;
        public static final int gtheme_main_noenable_grey = 2131689988;
        public static final int gtheme_main_press = 2131689989;
        public static final int gtheme_white = 2131689990;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_default_rounded_rectangle = 2130838027;
        public static final int bg_default_rounded_square = 2130838028;
        public static final int gt_default_grey_large = 2130839015;
        public static final int gt_default_grey_little = 2130839016;
        public static final int gt_default_grey_middle = 2130839017;
        public static final int gt_default_grey_rounded_large = 2130839018;
        public static final int gt_default_grey_rounded_little = 2130839019;
        public static final int gt_default_grey_rounded_middle = 2130839020;
        public static final int gt_default_white_large = 2130839021;
        public static final int gt_default_white_little = 2130839022;
        public static final int gt_default_white_middle = 2130839023;
        public static final int gt_emptyview_default = 2130839024;
        public static final int gt_solid_63d437_50_bg_selector = 2130839025;
        public static final int gt_solid_63d437_normal_50 = 2130839026;
        public static final int gt_solid_63d437_notclick_50 = 2130839027;
        public static final int gt_solid_63d437_pressed_50 = 2130839028;
        public static final int gt_solid_fa1e8c_24_bg_selector = 2130839029;
        public static final int gt_solid_fa1e8c_28_bg_selector = 2130839030;
        public static final int gt_solid_fa1e8c_37_bg_selector = 2130839031;
        public static final int gt_solid_fa1e8c_44_bg_selector = 2130839032;
        public static final int gt_solid_fa1e8c_45_bg_selector = 2130839033;
        public static final int gt_solid_fa1e8c_50_bg_selector = 2130839034;
        public static final int gt_solid_fa1e8c_normal_24 = 2130839035;
        public static final int gt_solid_fa1e8c_normal_28 = 2130839036;
        public static final int gt_solid_fa1e8c_normal_37 = 2130839037;
        public static final int gt_solid_fa1e8c_normal_44 = 2130839038;
        public static final int gt_solid_fa1e8c_normal_45 = 2130839039;
        public static final int gt_solid_fa1e8c_normal_50 = 2130839040;
        public static final int gt_solid_fa1e8c_notclick_24 = 2130839041;
        public static final int gt_solid_fa1e8c_notclick_28 = 2130839042;
        public static final int gt_solid_fa1e8c_notclick_37 = 2130839043;
        public static final int gt_solid_fa1e8c_notclick_44 = 2130839044;
        public static final int gt_solid_fa1e8c_notclick_45 = 2130839045;
        public static final int gt_solid_fa1e8c_notclick_50 = 2130839046;
        public static final int gt_solid_fa1e8c_pressed_24 = 2130839047;
        public static final int gt_solid_fa1e8c_pressed_28 = 2130839048;
        public static final int gt_solid_fa1e8c_pressed_37 = 2130839049;
        public static final int gt_solid_fa1e8c_pressed_44 = 2130839050;
        public static final int gt_solid_fa1e8c_pressed_45 = 2130839051;
        public static final int gt_solid_fa1e8c_pressed_50 = 2130839052;
        public static final int gt_solid_fa1e8c_rounded_24_bg_selector = 2130839053;
        public static final int gt_solid_fa1e8c_rounded_normal_24 = 2130839054;
        public static final int gt_solid_fa1e8c_rounded_notclick_24 = 2130839055;
        public static final int gt_solid_fa1e8c_rounded_pressed_24 = 2130839056;
        public static final int gt_solid_fac905_50_bg_selector = 2130839057;
        public static final int gt_solid_fac905_normal_50 = 2130839058;
        public static final int gt_solid_fac905_notclick_50 = 2130839059;
        public static final int gt_solid_fac905_pressed_50 = 2130839060;
        public static final int gt_stroke_5a6066_24_bg_selector = 2130839061;
        public static final int gt_stroke_5a6066_28_bg_selector = 2130839062;
        public static final int gt_stroke_5a6066_37_bg_selector = 2130839063;
        public static final int gt_stroke_5a6066_normal_24 = 2130839064;
        public static final int gt_stroke_5a6066_normal_28 = 2130839065;
        public static final int gt_stroke_5a6066_normal_37 = 2130839066;
        public static final int gt_stroke_5a6066_notclick_24 = 2130839067;
        public static final int gt_stroke_5a6066_notclick_28 = 2130839068;
        public static final int gt_stroke_5a6066_notclick_37 = 2130839069;
        public static final int gt_stroke_5a6066_pressed_24 = 2130839070;
        public static final int gt_stroke_5a6066_pressed_28 = 2130839071;
        public static final int gt_stroke_5a6066_pressed_37 = 2130839072;
        public static final int gt_stroke_5a6066_rounded_24_bg_selector = 2130839073;
        public static final int gt_stroke_5a6066_rounded_normal_24 = 2130839074;
        public static final int gt_stroke_5a6066_rounded_notclick_24 = 2130839075;
        public static final int gt_stroke_5a6066_rounded_pressed_24 = 2130839076;
        public static final int gt_stroke_fa1e8c_24_bg_selector = 2130839077;
        public static final int gt_stroke_fa1e8c_28_bg_selector = 2130839078;
        public static final int gt_stroke_fa1e8c_normal_24 = 2130839079;
        public static final int gt_stroke_fa1e8c_normal_28 = 2130839080;
        public static final int gt_stroke_fa1e8c_notclick_24 = 2130839081;
        public static final int gt_stroke_fa1e8c_notclick_28 = 2130839082;
        public static final int gt_stroke_fa1e8c_pressed_24 = 2130839083;
        public static final int gt_stroke_fa1e8c_pressed_28 = 2130839084;
        public static final int gt_stroke_fa1e8c_rounded_24_bg_selector = 2130839085;
        public static final int gt_stroke_fa1e8c_rounded_normal_24 = 2130839086;
        public static final int gt_stroke_fa1e8c_rounded_notclick_24 = 2130839087;
        public static final int gt_stroke_fa1e8c_rounded_pressed_24 = 2130839088;
        public static final int gtheme_gray_corners_bg = 2130839089;
        public static final int gtheme_loading_01 = 2130839090;
        public static final int gtheme_loading_02 = 2130839091;
        public static final int gtheme_loading_03 = 2130839092;
        public static final int gtheme_loading_04 = 2130839093;
        public static final int gtheme_loading_animation = 2130839094;
        public static final int gtheme_loading_bg = 2130839095;
        public static final int gtheme_loading_header = 2130839096;
        public static final int gtheme_loading_header_first = 2130839097;
        public static final int gtheme_loading_progress_shape = 2130839098;
        public static final int gtheme_loading_small = 2130839099;

    }

    public static final class id {
        private id() {
        }

        public static final int common_loading_layout = 2131891185;
        public static final int common_loading_title = 2131891186;
        public static final int loading_progress_bar = 2131887443;
    }

    public static final class layout {
        private layout() {
        }

        public static final int loadingdialog_with_message = 2130969943;
    }

    public static final class string {
        private string() {
        }

        public static final int gtheme_app_name = 2131494445;
    }

    public static final class style {
        private style() {
        }

        public static final int Gome_Button_01 = 2131427646;
        public static final int Gome_Button_02 = 2131427647;
        public static final int Gome_Button_03 = 2131427648;
        public static final int Gome_Button_04 = 2131427649;
        public static final int Gome_Button_05 = 2131427650;
        public static final int Gome_Button_06 = 2131427651;
        public static final int Gome_Button_07 = 2131427652;
        public static final int Gome_Button_08 = 2131427653;
        public static final int Gome_Button_09 = 2131427654;
        public static final int Gome_Button_10 = 2131427655;
        public static final int Gome_Button_11 = 2131427656;
        public static final int Gome_Button_12 = 2131427657;
        public static final int Gome_Button_13 = 2131427658;
        public static final int Gome_Button_14 = 2131427659;
        public static final int Gome_Button_15 = 2131427660;
        public static final int Gome_Button_16 = 2131427661;
        public static final int gtheme_Anim_Loading_Dialog = 2131428257;
        public static final int gtheme_Style_Dialog_Loading = 2131428258;
        public static final int gtheme_confirm_dialog_style = 2131428259;
        public static final int gtheme_loading = 2131428260;

    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ProgressWheel_barColor = 0x00000000;
        public static final int ProgressWheel_barWidth = 0x00000001;
        public static final int[] ProgressWheel = {
                2130773128, 2130773129
        };
    }
}
