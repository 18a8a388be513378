package com.cyroza.mobile.update;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int update_color_green_start = 0x7f0f0515;
        public static final int update_color_green_end = 0x7f0f0514;
        public static final int update_color_split_line = 0x7f0f0517;
        public static final int update_color_black = 0x7f0f0513;
        public static final int update_color_white = 0x7f0f0518;
        public static final int update_color_red = 0x7f0f0516;

        private color() {
        }
    }

    public static final class dimen {
        public static final int update_notification_icon_width = 0x7f0a0752;
        public static final int update_notification_common_margin = 0x7f0a0751;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int update_progressbar_bg = 0x7f020ee1;
        public static final int update_dialog_bg = 0x7f020edc;
        public static final int update_icon_round = 0x7f020ee0;
        public static final int update_dialog_btn_left_background = 0x7f020edd;
        public static final int update_dialog_btn_right_background = 0x7f020ede;
        public static final int update_icon = 0x7f020edf;

        private drawable() {
        }
    }

    public static final class id {

        public static final int update_check_dialog_btn_layout = 0x7f121e11;

        public static final int update_download_dialog_progress_bar = 0x7f121e15;
        public static final int update_download_dialog_title = 0x7f121e14;
        public static final int update_download_dialog_action_button = 0x7f121e17;
        public static final int update_download_dialog_background_button = 0x7f121e16;

        public static final int update_check_dialog_title = 0x7f121e0f;
        public static final int update_check_dialog_message = 0x7f121e10;
        public static final int update_check_dialog_positive_btn = 0x7f121e13;
        public static final int update_check_dialog_negative_btn = 0x7f121e12;

        public static final int update_button_install = 0x7f121e19;
        public static final int update_button_wait = 0x7f121e18;

        public static final int update_notification_progressbar = 0x7f121e1c;
        public static final int update_notification_status = 0x7f121e1d;
        public static final int update_notification_icon = 0x7f121e1a;
        public static final int update_notification_title = 0x7f121e1b;

        private id() {
        }

        public static final int tag_id_data = 0x7f1200b0;
        public static final int tag_id_text = 0x7f1200b2;
        public static final int tag_id_visibility = 0x7f1200b3;
    }

    public static final class layout {
        public static final int update_download_dialog = 0x7f0407d9;
        public static final int update_install_dialog = 0x7f0407da;
        public static final int update_notification_layout = 0x7f0407db;

        public static final int update_check_dialog = 0x7f0407d8;

        private layout() {
        }
    }

    public static final class string {
        public static final int update_text_exit = 0x7f0c0f20;
        public static final int update_text_cancel = 0x7f0c0f1a;
        public static final int update_text_install = 0x7f0c0f21;
        public static final int update_text_download_error = 0x7f0c0f1e;
        public static final int update_text_download_complete = 0x7f0c0f1d;
        public static final int update_text_wait = 0x7f0c0f24;
        public static final int update_text_retry = 0x7f0c0f23;
        public static final int update_text_downloading = 0x7f0c0f1f;
        public static final int update_text_network_error = 0x7f0c0f22;
        public static final int update_text_download_at_background = 0x7f0c0f1c;
        public static final int update_text_download = 0x7f0c0f1b;

        public static final int update_status_waiting_for_download = 0x7f0c0f18;
        public static final int update_text_apk_unavailable = 0x7f0c0f19;

        public static final int update_install_dialog_text = 0x7f0c0f13;

        public static final int app_name = 0x7f0c0224;

        private string() {
        }
    }

    public static final class style {

        public static final int update_dialog_style = 0x7f0b0476;

        private style() {
        }
    }

    public static final class xml {
        public static final int se_provider_paths = 0x7f080008;

        private xml() {
        }
    }
}
