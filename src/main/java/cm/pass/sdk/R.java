package cm.pass.sdk;

public final class R {

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130772026;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131166220;
        public static final int umcsdk_capaids_margin = 2131166221;
        public static final int umcsdk_dimen_eight = 2131166222;
        public static final int umcsdk_dimen_fifteen = 2131166223;
        public static final int umcsdk_dimen_ten = 2131166224;
        public static final int umcsdk_dimen_twenty = 2131166225;
        public static final int umcsdk_font_eighteen = 2131166226;
        public static final int umcsdk_font_eleven = 2131166227;
        public static final int umcsdk_font_fourteen = 2131166228;
        public static final int umcsdk_font_seventeen = 2131166229;
        public static final int umcsdk_font_sixteen = 2131166230;
        public static final int umcsdk_font_ten = 2131166231;
        public static final int umcsdk_font_thirteen = 2131166232;
        public static final int umcsdk_font_twenteen = 2131166233;
        public static final int umcsdk_loginbtn_left = 2131166234;
        public static final int umcsdk_loginbtn_margin = 2131166235;
        public static final int umcsdk_min_width = 2131166236;
        public static final int umcsdk_mobilelogo_margin = 2131166237;
        public static final int umcsdk_padding_account = 2131166238;
        public static final int umcsdk_padding_container = 2131166239;
        public static final int umcsdk_server_checkbox_size = 2131166240;
        public static final int umcsdk_server_clause_margin = 2131166241;
        public static final int umcsdk_smscode_login_margin = 2131166242;
        public static final int umcsdk_smscode_margin = 2131166243;
        public static final int umcsdk_title_height = 2131166244;
        public static final int umcsdk_version_margin = 2131166245;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131230839;
        public static final int loading = 2131230939;
        public static final int umcsdk_check_image = 2131231346;
        public static final int umcsdk_exception_bg = 2131231347;
        public static final int umcsdk_exception_icon = 2131231348;
        public static final int umcsdk_get_smscode_btn_bg = 2131231349;
        public static final int umcsdk_load_complete_w = 2131231350;
        public static final int umcsdk_load_dot_white = 2131231351;
        public static final int umcsdk_login_btn_bg = 2131231352;
        public static final int umcsdk_login_btn_normal = 2131231353;
        public static final int umcsdk_login_btn_press = 2131231354;
        public static final int umcsdk_login_btn_unable = 2131231355;
        public static final int umcsdk_mobile_logo = 2131231356;
        public static final int umcsdk_return_bg = 2131231357;
        public static final int umcsdk_shape_input = 2131231358;
        public static final int umcsdk_sms_normal = 2131231359;
        public static final int umcsdk_sms_press = 2131231360;
        public static final int umcsdk_sms_unable = 2131231361;
        public static final int umcsdk_toast_bg = 2131231362;
        public static final int umcsdk_uncheck_image = 2131231363;

        private drawable() {
        }
    }

    public static final class string {
        public static final int umcsdk_account_login = 2131689851;
        public static final int umcsdk_account_name = 2131689852;
        public static final int umcsdk_auto_login = 2131689853;
        public static final int umcsdk_auto_login_ing = 2131689854;
        public static final int umcsdk_capability = 2131689855;
        public static final int umcsdk_capaids_text = 2131689856;
        public static final int umcsdk_cmcc_wap = 2131689858;
        public static final int umcsdk_cmcc_wifi = 2131689859;
        public static final int umcsdk_get = 2131689860;
        public static final int umcsdk_get_sms_code = 2131689861;
        public static final int umcsdk_getphonenumber_timeout = 2131689862;
        public static final int umcsdk_getsmscode_failure = 2131689863;
        public static final int umcsdk_hint_passwd = 2131689864;
        public static final int umcsdk_hint_username = 2131689865;
        public static final int umcsdk_local_mobile = 2131689866;
        public static final int umcsdk_login = 2131689867;
        public static final int umcsdk_login_account_info_expire = 2131689868;
        public static final int umcsdk_login_failure = 2131689869;
        public static final int umcsdk_login_ing = 2131689870;
        public static final int umcsdk_login_limit = 2131689871;
        public static final int umcsdk_login_other_number = 2131689872;
        public static final int umcsdk_login_owner_number = 2131689873;
        public static final int umcsdk_login_success = 2131689874;
        public static final int umcsdk_network_error = 2131689875;
        public static final int umcsdk_oauth_version_name = 2131689876;
        public static final int umcsdk_openapi_error = 2131689877;
        public static final int umcsdk_other_wap = 2131689878;
        public static final int umcsdk_other_wifi = 2131689879;
        public static final int umcsdk_permission = 2131689880;
        public static final int umcsdk_permission_no = 2131689881;
        public static final int umcsdk_permission_ok = 2131689882;
        public static final int umcsdk_permission_tips = 2131689883;
        public static final int umcsdk_phonenumber_failure = 2131689884;
        public static final int umcsdk_pref_about = 2131689885;
        public static final int umcsdk_pref_item1 = 2131689886;
        public static final int umcsdk_pref_item2 = 2131689887;
        public static final int umcsdk_pref_value1 = 2131689888;
        public static final int umcsdk_pref_value2 = 2131689889;
        public static final int umcsdk_sms_login = 2131689890;
        public static final int umcsdk_smscode_error = 2131689891;
        public static final int umcsdk_smscode_wait_time = 2131689892;
        public static final int umcsdk_smslogin_failure = 2131689893;
        public static final int umcsdk_sure = 2131689894;
        public static final int umcsdk_switch_account = 2131689895;
        public static final int umcsdk_verify_identity = 2131689896;
        public static final int umcsdk_version_name = 2131689897;

        private string() {
        }
    }

    private R() {
    }
}
