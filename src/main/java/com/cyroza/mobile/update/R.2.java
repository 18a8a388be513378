package com.cyroza.mobile.update;

public final class R {

    public static final class color {
        public static final int update_color_black = 2131493499;
        public static final int update_color_green_end = 2131493500;
        public static final int update_color_green_start = 2131493501;
        public static final int update_color_red = 2131493502;
        public static final int update_color_split_line = 2131493503;
        public static final int update_color_white = 2131493504;

        private color() {
        }
    }

    public static final class dimen {
        public static final int update_notification_common_margin = 2131362325;
        public static final int update_notification_icon_width = 2131362326;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int update_dialog_bg = 2130838981;
        public static final int update_dialog_btn_left_background = 2130838982;
        public static final int update_dialog_btn_right_background = 2130838983;
        public static final int update_icon = 2130838984;
        public static final int update_icon_round = 2130838985;
        public static final int update_progressbar_bg = 2130838986;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tag_id_data = 2131820602;
        public static final int tag_id_text = 2131820603;
        public static final int tag_id_visibility = 2131820604;
        public static final int update_button_install = 2131824124;
        public static final int update_button_wait = 2131824123;
        public static final int update_check_dialog_btn_layout = 2131824116;
        public static final int update_check_dialog_message = 2131824115;
        public static final int update_check_dialog_negative_btn = 2131824117;
        public static final int update_check_dialog_positive_btn = 2131824118;
        public static final int update_check_dialog_title = 2131824114;
        public static final int update_download_dialog_action_button = 2131824122;
        public static final int update_download_dialog_background_button = 2131824121;
        public static final int update_download_dialog_progress_bar = 2131824120;
        public static final int update_download_dialog_title = 2131824119;
        public static final int update_notification_icon = 2131824125;
        public static final int update_notification_progressbar = 2131824127;
        public static final int update_notification_status = 2131824128;
        public static final int update_notification_title = 2131824126;

        private id() {
        }
    }

    public static final class layout {
        public static final int update_check_dialog = 2130969366;
        public static final int update_download_dialog = 2130969367;
        public static final int update_install_dialog = 2130969368;
        public static final int update_notification_layout = 2130969369;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296664;
        public static final int update_install_dialog_text = 2131297763;
        public static final int update_status_waiting_for_download = 2131297764;
        public static final int update_text_apk_unavailable = 2131297765;
        public static final int update_text_cancel = 2131297766;
        public static final int update_text_download = 2131297767;
        public static final int update_text_download_at_background = 2131297768;
        public static final int update_text_download_complete = 2131297769;
        public static final int update_text_download_error = 2131297770;
        public static final int update_text_downloading = 2131297771;
        public static final int update_text_exit = 2131297772;
        public static final int update_text_install = 2131297773;
        public static final int update_text_network_error = 2131297774;
        public static final int update_text_retry = 2131297775;
        public static final int update_text_wait = 2131297776;

        private string() {
        }
    }

    public static final class style {
        public static final int update_dialog_style = 2131427935;

        private style() {
        }
    }

    public static final class xml {
        public static final int se_provider_paths = 2131165191;

        private xml() {
        }
    }

    private R() {
    }
}
