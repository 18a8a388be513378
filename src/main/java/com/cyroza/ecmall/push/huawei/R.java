package com.cyroza.ecmall.push.huawei;

public final class R {
    private R() {
    }

    public static final class plurals {
        public static final int hwpush_delete_tip = 2131689472;

        private plurals() {
        }
    }

    public static final class style {
        public static final int hwpush_NoActionBar = 2131427871;
        public static final int upsdkDlDialog = 2131427936;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2130968640;
        public static final int hms_download_progress = 2130968924;
        public static final int hwpush_buttons_layout = 2130968925;
        public static final int hwpush_collect_tip_dialog = 2130968926;
        public static final int hwpush_collection_item = 2130968927;
        public static final int hwpush_collection_listview = 2130968928;
        public static final int hwpush_icons_layout = 2130968929;
        public static final int hwpush_layout2 = 2130968930;
        public static final int hwpush_layout4 = 2130968931;
        public static final int hwpush_layout7 = 2130968932;
        public static final int hwpush_layout8 = 2130968933;
        public static final int hwpush_msg_show = 2130968934;
        public static final int upsdk_app_dl_progress_dialog = 2130969370;
        public static final int upsdk_ota_update_view = 2130969371;

        private layout() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131492864;
        public static final int emui_color_gray_10 = 2131492865;
        public static final int emui_color_gray_7 = 2131492866;
        public static final int hwpush_bgcolor = 2131493206;
        public static final int hwpush_black = 2131493207;
        public static final int hwpush_black_color = 2131493208;
        public static final int hwpush_bt_txt_nor = 2131493209;
        public static final int hwpush_select_color = 2131493210;
        public static final int hwpush_text_color_history_url = 2131493211;
        public static final int hwpush_text_color_snapshot_title = 2131493212;
        public static final int hwpush_white = 2131493213;
        public static final int upsdk_blue_text_007dff = 2131493505;
        public static final int upsdk_category_button_select_pressed = 2131493506;
        public static final int upsdk_color_gray_1 = 2131492867;
        public static final int upsdk_color_gray_10 = 2131492868;
        public static final int upsdk_color_gray_7 = 2131492869;
        public static final int upsdk_white = 2131493507;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296664;
        public static final int cloudpush_app_name = 2131296430;
        public static final int hms_abort = 2131296285;
        public static final int hms_abort_message = 2131296286;
        public static final int hms_base_google = 2131297026;
        public static final int hms_base_vmall = 2131297027;
        public static final int hms_bindfaildlg_message = 2131296287;
        public static final int hms_bindfaildlg_title = 2131297028;
        public static final int hms_cancel = 2131296288;
        public static final int hms_check_failure = 2131296289;
        public static final int hms_check_no_update = 2131296290;
        public static final int hms_checking = 2131296291;
        public static final int hms_confirm = 2131296292;
        public static final int hms_download_failure = 2131296293;
        public static final int hms_download_no_space = 2131296294;
        public static final int hms_download_retry = 2131296295;
        public static final int hms_downloading = 2131296296;
        public static final int hms_downloading_loading = 2131296297;
        public static final int hms_downloading_new = 2131296298;
        public static final int hms_gamebox_name = 2131296299;
        public static final int hms_install = 2131296300;
        public static final int hms_install_message = 2131296301;
        public static final int hms_push_channel = 2131296302;
        public static final int hms_push_google = 2131297029;
        public static final int hms_push_vmall = 2131297030;
        public static final int hms_retry = 2131296303;
        public static final int hms_update = 2131296304;
        public static final int hms_update_continue = 2131296305;
        public static final int hms_update_message = 2131296306;
        public static final int hms_update_message_new = 2131296307;
        public static final int hms_update_nettype = 2131296308;
        public static final int hms_update_title = 2131296309;
        public static final int hwpush_ability_value = 2131297031;
        public static final int hwpush_cancel = 2131296431;
        public static final int hwpush_collect = 2131296432;
        public static final int hwpush_collect_tip = 2131296433;
        public static final int hwpush_collect_tip_known = 2131296434;
        public static final int hwpush_delete = 2131296435;
        public static final int hwpush_deltitle = 2131296436;
        public static final int hwpush_dialog_limit_message = 2131296437;
        public static final int hwpush_dialog_limit_ok = 2131296438;
        public static final int hwpush_dialog_limit_title = 2131296439;
        public static final int hwpush_forward = 2131296440;
        public static final int hwpush_goback = 2131296441;
        public static final int hwpush_loading_title = 2131296442;
        public static final int hwpush_msg_collect = 2131296443;
        public static final int hwpush_msg_favorites = 2131296444;
        public static final int hwpush_no_collection = 2131296445;
        public static final int hwpush_refresh = 2131296446;
        public static final int hwpush_request_provider_permission = 2131296447;
        public static final int hwpush_richmedia = 2131296448;
        public static final int hwpush_selectall = 2131296449;
        public static final int hwpush_unselectall = 2131296450;
        public static final int push_cat_body = 2131297253;
        public static final int push_cat_head = 2131297254;
        public static final int scheme_uri_http = 2131297500;
        public static final int scheme_uri_https = 2131297501;
        public static final int upsdk_app_dl_installing = 2131296310;
        public static final int upsdk_app_download_info_new = 2131296311;
        public static final int upsdk_app_size = 2131296312;
        public static final int upsdk_app_version = 2131296313;
        public static final int upsdk_cancel = 2131296314;
        public static final int upsdk_checking_update_prompt = 2131296315;
        public static final int upsdk_choice_update = 2131296316;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131296317;
        public static final int upsdk_detail = 2131296318;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131296319;
        public static final int upsdk_install = 2131296320;
        public static final int upsdk_no_available_network_prompt_toast = 2131296321;
        public static final int upsdk_ota_app_name = 2131296322;
        public static final int upsdk_ota_cancel = 2131296323;
        public static final int upsdk_ota_force_cancel_new = 2131296324;
        public static final int upsdk_ota_notify_updatebtn = 2131296325;
        public static final int upsdk_ota_title = 2131296326;
        public static final int upsdk_storage_utils = 2131296327;
        public static final int upsdk_store_url = 2131297777;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131296328;
        public static final int upsdk_third_app_dl_install_failed = 2131296329;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131296330;
        public static final int upsdk_update_check_no_new_version = 2131296331;
        public static final int upsdk_updating = 2131296332;

        private string() {
        }
    }

    public static final class drawable {
        public static final int hwpush_ab_bottom_emui = 2130838290;
        public static final int hwpush_background_emui = 2130838291;
        public static final int hwpush_btn_check_off_emui = 2130838292;
        public static final int hwpush_btn_check_off_pressed_emui = 2130838293;
        public static final int hwpush_btn_check_on_emui = 2130838294;
        public static final int hwpush_btn_check_on_pressed_emui = 2130838295;
        public static final int hwpush_ic_cancel = 2130838296;
        public static final int hwpush_ic_cancel_light = 2130838297;
        public static final int hwpush_ic_toolbar_advance = 2130838298;
        public static final int hwpush_ic_toolbar_back = 2130838299;
        public static final int hwpush_ic_toolbar_collect = 2130838300;
        public static final int hwpush_ic_toolbar_delete = 2130838301;
        public static final int hwpush_ic_toolbar_multiple = 2130838302;
        public static final int hwpush_ic_toolbar_multiple1 = 2130838303;
        public static final int hwpush_ic_toolbar_refresh = 2130838304;
        public static final int hwpush_list_activated_emui = 2130838305;
        public static final int hwpush_list_icon = 2130838306;
        public static final int hwpush_main_icon = 2130838307;
        public static final int hwpush_no_collection = 2130838308;
        public static final int hwpush_pic_ab_number = 2130838309;
        public static final int hwpush_pic_ab_number_light = 2130838310;
        public static final int hwpush_progress = 2130838311;
        public static final int upsdk_btn_emphasis_normal_layer = 2130838987;
        public static final int upsdk_cancel_bg = 2130838988;
        public static final int upsdk_cancel_normal = 2130838989;
        public static final int upsdk_cancel_pressed_bg = 2130838990;
        public static final int upsdk_third_download_bg = 2130838991;
        public static final int upsdk_update_all_button = 2130838992;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131824129;
        public static final int allsize_textview = 2131824142;
        public static final int appsize_textview = 2131824141;
        public static final int big_pic = 2131822247;
        public static final int cancel_bg = 2131824132;
        public static final int cancel_imageview = 2131824133;
        public static final int content_layout = 2131824143;
        public static final int content_textview = 2131824144;
        public static final int divider = 2131821614;
        public static final int download_info_progress = 2131822216;
        public static final int enable_service_text = 2131821103;
        public static final int hms_message_text = 2131822213;
        public static final int hms_progress_bar = 2131822215;
        public static final int hms_progress_text = 2131822214;
        public static final int hwpush_bottom_bar = 2131822227;
        public static final int hwpush_bottombar_backward_layout = 2131822248;
        public static final int hwpush_bottombar_collect_layout = 2131822257;
        public static final int hwpush_bottombar_delete_layout = 2131822228;
        public static final int hwpush_bottombar_forward_layout = 2131822251;
        public static final int hwpush_bottombar_refresh_layout = 2131822254;
        public static final int hwpush_bottombar_selectall_layout = 2131822231;
        public static final int hwpush_bt_back_img = 2131822249;
        public static final int hwpush_bt_back_txt = 2131822250;
        public static final int hwpush_bt_collect_img = 2131822258;
        public static final int hwpush_bt_collect_tip_img = 2131822219;
        public static final int hwpush_bt_collect_txt = 2131822259;
        public static final int hwpush_bt_delete = 2131822234;
        public static final int hwpush_bt_delete_img = 2131822229;
        public static final int hwpush_bt_delete_txt = 2131822230;
        public static final int hwpush_bt_forward_img = 2131822252;
        public static final int hwpush_bt_forward_txt = 2131822253;
        public static final int hwpush_bt_refresh_img = 2131822255;
        public static final int hwpush_bt_refresh_txt = 2131822256;
        public static final int hwpush_bt_selectall_img = 2131822232;
        public static final int hwpush_bt_selectall_txt = 2131822220;
        public static final int hwpush_collect_tip_layout = 2131822218;
        public static final int hwpush_collection_list = 2131822238;
        public static final int hwpush_delCheck = 2131822222;
        public static final int hwpush_favicon = 2131822221;
        public static final int hwpush_msg_show_view = 2131822262;
        public static final int hwpush_msg_title = 2131822260;
        public static final int hwpush_no_collection_icon = 2131822240;
        public static final int hwpush_no_collection_text = 2131822241;
        public static final int hwpush_no_collection_view = 2131822239;
        public static final int hwpush_progressbar = 2131822261;
        public static final int hwpush_selfshowmsg_content = 2131822225;
        public static final int hwpush_selfshowmsg_layout = 2131822223;
        public static final int hwpush_selfshowmsg_title = 2131822224;
        public static final int hwpush_title_bar_bottom_line = 2131822237;
        public static final int hwpush_titlebar = 2131822233;
        public static final int hwpush_txt_delitem = 2131822235;
        public static final int hwpush_txt_delnum = 2131822236;
        public static final int icon = 2131820777;
        public static final int line1 = 2131820563;
        public static final int line3 = 2131820564;
        public static final int linear_buttons = 2131822246;
        public static final int linear_icons = 2131822245;
        public static final int listview_layout = 2131822226;
        public static final int name_layout = 2131824136;
        public static final int name_textview = 2131824137;
        public static final int right_btn = 2131822244;
        public static final int scroll_layout = 2131824135;
        public static final int size_layout = 2131824140;
        public static final int small_btn = 2131822217;
        public static final int smallicon = 2131822242;
        public static final int status_bar_latest_event_content = 2131822243;
        public static final int text = 2131820609;
        public static final int third_app_dl_progress_text = 2131824130;
        public static final int third_app_dl_progressbar = 2131824134;
        public static final int third_app_warn_text = 2131824131;
        public static final int title = 2131820614;
        public static final int version_layout = 2131824138;
        public static final int version_textview = 2131824139;

        private id() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131362327;
        public static final int upsdk_margin_m = 2131362328;
        public static final int upsdk_margin_xs = 2131362329;
        public static final int upsdk_master_body_2 = 2131362330;
        public static final int upsdk_master_subtitle = 2131362331;

        private dimen() {
        }
    }
}
