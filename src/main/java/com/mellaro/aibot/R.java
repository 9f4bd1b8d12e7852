package com.mellaro.aibot;

public final class R {
    private R() {}

    public static final class anim {
        public static int dialog_enter = 2130771996;
        public static int dialog_exit = 2130771997;
        public static int rotate = 2130772028;

        private anim() {}
    }

    public static final class array {
        public static int asr_result_type = 2130903040;
        public static int au_ability = 2130903041;
        public static int authentication_type = 2130903042;
        public static int capt_core_type = 2130903043;
        public static int device_type = 2130903044;
        public static int fulllink_engine_type = 2130903045;
        public static int kws_work_mode = 2130903046;
        public static int rec_file_type = 2130903047;
        public static int recorder_type = 2130903048;
        public static int resource_location = 2130903049;
        public static int tts_offline_resource_formats = 2130903050;
        public static int tts_text_type = 2130903051;
        public static int tts_work_mode = 2130903052;
        public static int wakeup_mode = 2130903053;

        private array() {}
    }

    public static final class attr {
        public static int numColumns = 2130969438;
        public static int renderColor = 2130969519;
        public static int renderRange = 2130969520;
        public static int renderType = 2130969521;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131099681;
        public static int black_66 = 2131099682;
        public static int bottom_nav_icon_tint = 2131099683;
        public static int bottom_nav_text_color = 2131099684;
        public static int color_8B8B8B = 2131099699;
        public static int color_FE3750 = 2131099700;
        public static int color__333333 = 2131099701;
        public static int color__999999 = 2131099702;
        public static int error_color = 2131099745;
        public static int green_link = 2131099750;
        public static int light_background = 2131099753;
        public static int primary_color = 2131100380;
        public static int primary_text_color = 2131100385;
        public static int vmt_gray = 2131100475;
        public static int vmt_light_color = 2131100476;
        public static int white = 2131100477;

        private color() {}
    }

    public static final class dimen {
        public static int dp_0 = 2131165328;
        public static int dp_12 = 2131165329;
        public static int dp_16 = 2131165330;
        public static int font_size_16 = 2131165334;

        private dimen() {}
    }

    public static final class drawable {
        public static int ai_item_bg = 2131230839;
        public static int bg_icon_with_border = 2131230842;
        public static int button_black_background = 2131230851;
        public static int button_gray_background = 2131230852;
        public static int button_rounded_bg = 2131230853;
        public static int collection_icon_check = 2131230854;
        public static int collection_icon_normal = 2131230855;
        public static int contact_officer = 2131230856;
        public static int delete_account = 2131230857;
        public static int dialog_background = 2131230863;
        public static int home_icon_check = 2131230864;
        public static int home_icon_normal = 2131230865;
        public static int ic_back = 2131230867;
        public static int ic_chat_bottom_bg = 2131230874;
        public static int ic_code = 2131230877;
        public static int ic_digital_man = 2131230878;
        public static int ic_id = 2131230879;
        public static int ic_keyboard = 2131230880;
        public static int ic_lock = 2131230882;
        public static int ic_person = 2131230890;
        public static int ic_phone = 2131230891;
        public static int ic_remark = 2131230892;
        public static int ic_status = 2131230894;
        public static int ic_tab_favorite_selector = 2131230895;
        public static int ic_tab_profile_selector = 2131230896;
        public static int ic_tab_square_selector = 2131230897;
        public static int ic_user = 2131230898;
        public static int icon_camera = 2131230899;
        public static int icon_close = 2131230900;
        public static int icon_feedback = 2131230901;
        public static int icon_logo1024 = 2131230902;
        public static int icon_logo512_baimgpt = 2131230903;
        public static int icon_logo_digital_human = 2131230904;
        public static int icon_message_agree = 2131230905;
        public static int icon_message_agree_s = 2131230906;
        public static int icon_message_copy = 2131230907;
        public static int icon_message_disagree = 2131230908;
        public static int icon_message_disagree_selected = 2131230909;
        public static int icon_private_policy = 2131230910;
        public static int icon_share = 2131230911;
        public static int icon_switch_keyboard = 2131230912;
        public static int icon_switch_voice = 2131230913;
        public static int mine_icon_check = 2131230935;
        public static int mine_icon_normal = 2131230936;
        public static int rounded_edittext = 2131231049;
        public static int shape_10_fff4f4f4 = 2131231050;
        public static int shape_12_f5f5f5 = 2131231051;
        public static int shape_12_ff147bf7 = 2131231052;
        public static int shape_12dp_4d6cfe_bg = 2131231053;
        public static int shape_12dp_ec4d3d_bg = 2131231054;
        public static int shape_24dp_stroke_blue_bg = 2131231055;
        public static int shape_2dp_e0f0ff_bg = 2131231056;
        public static int shape_8dp_white_bg = 2131231057;
        public static int shape_bg_gray_radius10 = 2131231058;
        public static int shape_bg_light_purple_radius25 = 2131231059;
        public static int shape_chat_voice_effect_bg = 2131231060;
        public static int shape_solid_b3000000_radius_7 = 2131231061;
        public static int shape_tl_tr_12_ffe9ebff_ffffffff = 2131231062;
        public static int vmt_icon_go2 = 2131231087;
        public static int vmt_shape_bg_toast = 2131231088;

        private drawable() {}
    }

    public static final class id {
        public static int action_my = 2131296324;
        public static int action_square = 2131296325;
        public static int activity_normal_tts = 2131296329;
        public static int app_name_text = 2131296340;
        public static int both = 2131296355;
        public static int bottom = 2131296356;
        public static int bottomNavigationView = 2131296357;
        public static int btnSure = 2131296366;
        public static int btn_account_cancel = 2131296367;
        public static int btn_add_digital_man = 2131296368;
        public static int btn_agree = 2131296369;
        public static int btn_delete_digital_man = 2131296372;
        public static int btn_disagree = 2131296373;
        public static int btn_get_verification = 2131296374;
        public static int btn_login = 2131296375;
        public static int btn_negative = 2131296376;
        public static int btn_positive = 2131296377;
        public static int btn_query_digital_man = 2131296378;
        public static int btn_register = 2131296379;
        public static int btn_reset_password = 2131296380;
        public static int btn_send = 2131296381;
        public static int btn_update_digital_man = 2131296382;
        public static int cb_agree = 2131296389;
        public static int clBot = 2131296403;
        public static int coverImageView = 2131296425;
        public static int create_connection_button = 2131296427;
        public static int descTextView = 2131296439;
        public static int edt_chat_content = 2131296468;
        public static int engine_config = 2131296474;
        public static int engine_status = 2131296475;
        public static int engine_switch = 2131296476;
        public static int etQuestion = 2131296479;
        public static int etTxt = 2131296480;
        public static int et_bind_status = 2131296481;
        public static int et_bind_status_layout = 2131296482;
        public static int et_code = 2131296483;
        public static int et_contact = 2131296484;
        public static int et_digital_id = 2131296485;
        public static int et_digital_man_id = 2131296486;
        public static int et_digital_man_id_layout = 2131296487;
        public static int et_feedback = 2131296488;
        public static int et_id = 2131296489;
        public static int et_id_layout = 2131296490;
        public static int et_mobile = 2131296491;
        public static int et_password = 2131296492;
        public static int et_register_password = 2131296493;
        public static int et_register_phone = 2131296494;
        public static int et_register_username = 2131296495;
        public static int et_register_verification = 2131296496;
        public static int et_remark = 2131296497;
        public static int et_remark_layout = 2131296498;
        public static int et_reset_new_password = 2131296499;
        public static int et_reset_phone = 2131296500;
        public static int et_reset_verification = 2131296501;
        public static int et_user_id = 2131296502;
        public static int et_user_id_layout = 2131296503;
        public static int et_username = 2131296504;
        public static int glTextureView = 2131296532;
        public static int ib_back = 2131296546;
        public static int ib_share = 2131296547;
        public static int image = 2131296553;
        public static int imageCard = 2131296554;
        public static int item_key_text_view = 2131296568;
        public static int item_options_spinner = 2131296569;
        public static int item_switch = 2131296570;
        public static int item_text_view = 2131296571;
        public static int item_value_edit_text = 2131296573;
        public static int ivAgree = 2131296574;
        public static int ivBg = 2131296575;
        public static int ivCopy = 2131296576;
        public static int ivDelete = 2131296577;
        public static int ivDisagree = 2131296578;
        public static int ivFeedBackIcon = 2131296580;
        public static int ivLogo = 2131296582;
        public static int ivSwitchToText = 2131296585;
        public static int ivSwitchToVoice = 2131296586;
        public static int iv_chat_effect = 2131296587;
        public static int iv_chat_text = 2131296588;
        public static int iv_chat_voice = 2131296589;
        public static int iv_progress = 2131296594;
        public static int iv_send_text = 2131296595;
        public static int layoutCallSupport = 2131296600;
        public static int layoutCancelAccount = 2131296601;
        public static int layoutControlUser = 2131296602;
        public static int layoutFeedback = 2131296603;
        public static int layoutPrivatePolicy = 2131296604;
        public static int lineSoundEffectView = 2131296613;
        public static int line_send_text = 2131296614;
        public static int llChatEffect = 2131296618;
        public static int llChatText = 2131296619;
        public static int llCode = 2131296620;
        public static int llFunction = 2131296621;
        public static int llPhoneLayout = 2131296622;
        public static int ll_chat_effect = 2131296623;
        public static int ll_chat_text = 2131296624;
        public static int ll_chat_voice = 2131296625;
        public static int ll_footer = 2131296626;
        public static int logo_image = 2131296630;
        public static int logoutButton = 2131296631;
        public static int main_toolbar = 2131296634;
        public static int nameTextView = 2131296700;
        public static int pause_resume_button = 2131296735;
        public static int recyclerView = 2131296768;
        public static int refer_text = 2131296770;
        public static int result_text = 2131296771;
        public static int root_container = 2131296780;
        public static int rvChat = 2131296787;
        public static int rvPhoto = 2131296788;
        public static int settings_container = 2131296828;
        public static int settings_main = 2131296829;
        public static int start_engine_button = 2131296864;
        public static int stop_engine_button = 2131296872;
        public static int tab_layout = 2131296879;
        public static int tagsFlow = 2131296893;
        public static int ti_password = 2131296913;
        public static int ti_username = 2131296914;
        public static int til_register_password = 2131296915;
        public static int til_register_phone = 2131296916;
        public static int til_register_username = 2131296917;
        public static int til_reset_new_password = 2131296918;
        public static int til_reset_phone = 2131296919;
        public static int til_reset_verification = 2131296920;
        public static int til_verification_code = 2131296921;
        public static int title = 2131296923;
        public static int titleTextView = 2131296925;
        public static int titleView = 2131296926;
        public static int top = 2131296933;
        public static int tvChatVoice = 2131296947;
        public static int tvContentShow = 2131296949;
        public static int tvNameValue = 2131296950;
        public static int tvPhoneValue = 2131296951;
        public static int tvText = 2131296952;
        public static int tvTitle = 2131296953;
        public static int tv_agreement = 2131296954;
        public static int tv_bot = 2131296956;
        public static int tv_chat_voice = 2131296957;
        public static int tv_chat_voice_effect_tips = 2131296958;
        public static int tv_content = 2131296959;
        public static int tv_countdown = 2131296960;
        public static int tv_goto_login = 2131296966;
        public static int tv_goto_login_from_reset = 2131296967;
        public static int tv_goto_register = 2131296968;
        public static int tv_goto_reset_password = 2131296969;
        public static int tv_privacy_policy = 2131296971;
        public static int tv_title = 2131296973;
        public static int tv_title_right = 2131296974;
        public static int tv_toast_text = 2131296975;
        public static int tv_user = 2131296977;
        public static int tv_user_agreement = 2131296978;
        public static int viewPager2 = 2131296991;
        public static int view_pager = 2131296995;
        public static int webView = 2131297003;

        private id() {}
    }

    public static final class layout {
        public static int activity_base = 2131492892;
        public static int activity_call = 2131492893;
        public static int activity_cancel_account = 2131492894;
        public static int activity_feedback = 2131492895;
        public static int activity_login_new = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_normal_tts = 2131492898;
        public static int activity_register = 2131492899;
        public static int activity_reset_password = 2131492900;
        public static int activity_splash = 2131492901;
        public static int activity_test = 2131492902;
        public static int activity_test_markdown = 2131492903;
        public static int activity_webview = 2131492904;
        public static int dialog_add_digital_man = 2131492921;
        public static int dialog_input_txt = 2131492922;
        public static int dialog_loading = 2131492923;
        public static int dialog_permission_apply_info = 2131492924;
        public static int dialog_register_agree = 2131492925;
        public static int dialog_register_agree_again = 2131492926;
        public static int fragment_digital_man = 2131492927;
        public static int fragment_favorite = 2131492928;
        public static int fragment_my = 2131492929;
        public static int fragment_password_login = 2131492930;
        public static int fragment_square = 2131492931;
        public static int fragment_verify_code_login = 2131492932;
        public static int item_chat_text = 2131492933;
        public static int item_square = 2131492934;
        public static int item_upload_camera_icon = 2131492935;
        public static int item_upload_photo = 2131492936;
        public static int settings_item_bool = 2131493029;
        public static int settings_item_group = 2131493030;
        public static int settings_item_int = 2131493031;
        public static int settings_item_options = 2131493032;
        public static int settings_item_string = 2131493033;
        public static int settings_main = 2131493034;
        public static int vmt_toast_layout = 2131493045;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int icon_logo_digital_human_white = 2131689473;
        public static int iv_progress = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static int address_setting_hint = 2131886107;
        public static int agreement_text = 2131886108;
        public static int agreement_tip = 2131886109;
        public static int app_id_setting_hint = 2131886111;
        public static int app_name = 2131886112;
        public static int asr_correct_words_hint = 2131886114;
        public static int asr_hotwords_hint = 2131886115;
        public static int asr_language_hint = 2131886116;
        public static int asr_setting_title = 2131886117;
        public static int au_setting_title = 2131886118;
        public static int audio_fadeout_duration_hint = 2131886119;
        public static int authenticate_secret_setting_hint = 2131886120;
        public static int backend_cluster_setting_hint = 2131886121;
        public static int business_key_setting_hint = 2131886128;
        public static int capt_input_difficulty_hint = 2131886136;
        public static int capt_setting_title = 2131886137;
        public static int cluster_setting_hint = 2131886142;
        public static int common_setting_title = 2131886143;
        public static int config_address = 2131886144;
        public static int config_app_id = 2131886145;
        public static int config_asr_auto_stop = 2131886146;
        public static int config_asr_correct_words = 2131886147;
        public static int config_asr_disable_end_punctuation = 2131886148;
        public static int config_asr_enable_ddc = 2131886149;
        public static int config_asr_enable_itn = 2131886150;
        public static int config_asr_enable_nlu_punctuation = 2131886151;
        public static int config_asr_hotwords = 2131886152;
        public static int config_asr_keep_recording = 2131886153;
        public static int config_asr_language = 2131886154;
        public static int config_asr_max_retry_times = 2131886155;
        public static int config_asr_rec_save = 2131886156;
        public static int config_asr_result_type = 2131886157;
        public static int config_asr_show_lang = 2131886158;
        public static int config_asr_vad_end_silence_time = 2131886159;
        public static int config_asr_vad_mode = 2131886160;
        public static int config_asr_vad_start_silence_time = 2131886161;
        public static int config_au_ability = 2131886162;
        public static int config_au_audio_packet_duration = 2131886163;
        public static int config_au_empty_packet_interval = 2131886164;
        public static int config_au_process_timeout = 2131886165;
        public static int config_au_rec_save = 2131886166;
        public static int config_audio_fadeout_duration = 2131886167;
        public static int config_authenticate_secret = 2131886168;
        public static int config_authenticate_type = 2131886169;
        public static int config_backend_cluster = 2131886170;
        public static int config_business_key = 2131886171;
        public static int config_capt_core_type = 2131886172;
        public static int config_capt_difficulty = 2131886173;
        public static int config_capt_offline = 2131886174;
        public static int config_capt_rec_save = 2131886175;
        public static int config_capt_streaming = 2131886176;
        public static int config_channel = 2131886177;
        public static int config_cluster = 2131886178;
        public static int config_complexity = 2131886179;
        public static int config_compression_rate = 2131886180;
        public static int config_device_type = 2131886181;
        public static int config_dialog_clothes_type = 2131886182;
        public static int config_dialog_id = 2131886183;
        public static int config_dialog_role = 2131886184;
        public static int config_dialog_tta_voice_type = 2131886185;
        public static int config_disable_auto_play = 2131886186;
        public static int config_disable_check_record_permission = 2131886187;
        public static int config_disable_recorder_reuse = 2131886188;
        public static int config_disable_semantic_vad = 2131886189;
        public static int config_disable_send_asr_info_to_signal = 2131886190;
        public static int config_disable_signal = 2131886191;
        public static int config_disable_tts = 2131886192;
        public static int config_disable_upload_client_vad = 2131886193;
        public static int config_enable_ppe_env = 2131886194;
        public static int config_engine_title = 2131886195;
        public static int config_file_or_directory_name = 2131886196;
        public static int config_fulllink_engine_type = 2131886197;
        public static int config_get_volume = 2131886198;
        public static int config_kws_dump = 2131886199;
        public static int config_kws_work_mode = 2131886200;
        public static int config_kws_worker_num = 2131886201;
        public static int config_license_busi_id = 2131886202;
        public static int config_license_name = 2131886203;
        public static int config_max_valid_speech_duration = 2131886204;
        public static int config_no_variable_bitrate = 2131886205;
        public static int config_only_asr = 2131886206;
        public static int config_rec_dump = 2131886207;
        public static int config_rec_file_type = 2131886208;
        public static int config_rec_save = 2131886209;
        public static int config_recorder_preset = 2131886210;
        public static int config_recorder_type = 2131886211;
        public static int config_resource_location = 2131886212;
        public static int config_sample_rate = 2131886213;
        public static int config_scene_id = 2131886214;
        public static int config_stream_package_duration = 2131886215;
        public static int config_token = 2131886216;
        public static int config_traffic_for_test = 2131886217;
        public static int config_tts_audio_pitch = 2131886218;
        public static int config_tts_audio_volume = 2131886219;
        public static int config_tts_data_callback = 2131886220;
        public static int config_tts_dump = 2131886221;
        public static int config_tts_emotion = 2131886222;
        public static int config_tts_language_offline = 2131886223;
        public static int config_tts_language_online = 2131886224;
        public static int config_tts_model_name = 2131886225;
        public static int config_tts_player = 2131886226;
        public static int config_tts_sample_rate = 2131886227;
        public static int config_tts_silence_duration = 2131886228;
        public static int config_tts_speak_speed = 2131886229;
        public static int config_tts_use_voiceclone = 2131886230;
        public static int config_tts_with_intent = 2131886231;
        public static int config_uri = 2131886232;
        public static int config_vad_head_wait_time = 2131886233;
        public static int config_vad_max_music_duration = 2131886234;
        public static int config_vad_max_speech_duration = 2131886235;
        public static int config_voice = 2131886236;
        public static int config_voice_offline = 2131886237;
        public static int config_voice_online = 2131886238;
        public static int config_voice_type = 2131886239;
        public static int config_voice_type_offline = 2131886240;
        public static int config_voice_type_online = 2131886241;
        public static int config_voiceclone_address = 2131886242;
        public static int config_voiceclone_gender = 2131886243;
        public static int config_voiceclone_query_uids = 2131886244;
        public static int config_voiceclone_stream_address = 2131886245;
        public static int config_voiceclone_task_id = 2131886246;
        public static int config_voiceclone_uid = 2131886247;
        public static int config_voiceclone_voice_type = 2131886248;
        public static int config_voiceconv_enable_record_dump = 2131886249;
        public static int config_voiceconv_enable_result_dump = 2131886250;
        public static int config_voiceconv_request_interval = 2131886251;
        public static int config_voiceconv_result_sample_rate = 2131886252;
        public static int config_wakeup_mode = 2131886253;
        public static int create_connection_title = 2131886254;
        public static int dialog_clothes_type_setting_hint = 2131886255;
        public static int dialog_id_setting_hint = 2131886256;
        public static int dialog_role_setting_hint = 2131886257;
        public static int dialog_setting_title = 2131886258;
        public static int dialog_tta_voice_type_setting_hint = 2131886259;
        public static int enable_cache = 2131886260;
        public static int feedback_tip = 2131886266;
        public static int fulllink_setting_title = 2131886267;
        public static int hint_engine_busy = 2131886269;
        public static int hint_ready = 2131886270;
        public static int hint_setup_failure = 2131886271;
        public static int hint_start_cb = 2131886272;
        public static int hint_stop_cb = 2131886273;
        public static int hint_waiting_init = 2131886274;
        public static int init_engine_title = 2131886277;
        public static int loading = 2131886280;
        public static int no_hint = 2131886381;
        public static int pause_title = 2131886387;
        public static int player_tips = 2131886388;
        public static int signal_thread_priority_title = 2131886471;
        public static int start_engine_title = 2131886472;
        public static int stop_engine_title = 2131886474;
        public static int title_activity_settings = 2131886475;
        public static int token_setting_hint = 2131886476;
        public static int tts_audio_pitch_hint = 2131886477;
        public static int tts_audio_volume_hint = 2131886478;
        public static int tts_emotion_hint = 2131886479;
        public static int tts_input_hint = 2131886480;
        public static int tts_language_offline_setting_hint = 2131886481;
        public static int tts_language_online_setting_hint = 2131886482;
        public static int tts_license_busi_id_hint = 2131886483;
        public static int tts_license_name_hint = 2131886484;
        public static int tts_limit_cpu_usage = 2131886485;
        public static int tts_model_name_setting_hint = 2131886486;
        public static int tts_offline_resource_format_title = 2131886487;
        public static int tts_sample_rate_hint = 2131886488;
        public static int tts_setting_title = 2131886489;
        public static int tts_silence_duration_hint = 2131886490;
        public static int tts_speak_speed_hint = 2131886491;
        public static int tts_text_type_title = 2131886492;
        public static int tts_work_mode_title = 2131886493;
        public static int uninit_engine_title = 2131886504;
        public static int uri_setting_hint = 2131886505;
        public static int vmt_feedback = 2131886506;
        public static int vmt_send = 2131886507;
        public static int vmt_submit = 2131886508;
        public static int vmt_thank_feedback = 2131886509;
        public static int voice_online_setting_hint = 2131886510;
        public static int voice_type_online_setting_hint = 2131886511;
        public static int voiceclone_query_uids_hint = 2131886512;
        public static int voiceclone_setting_title = 2131886513;
        public static int voiceclone_uid_hint = 2131886514;
        public static int voiceclone_voice_type_hint = 2131886515;
        public static int voiceconv_setting_title = 2131886516;

        private string() {}
    }

    public static final class style {
        public static int CustomImageViewShape = 2131951901;
        public static int DialogAnimation = 2131951902;
        public static int Theme_AIBot = 2131952145;
        public static int dialog_center = 2131952733;
        public static int footButton = 2131952734;

        private style() {}
    }

    public static final class styleable {
        public static int[] visualizerView = {2130969438, 2130969519, 2130969520, 2130969521};
        public static int visualizerView_numColumns = 0;
        public static int visualizerView_renderColor = 1;
        public static int visualizerView_renderRange = 2;
        public static int visualizerView_renderType = 3;

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int network_security_config = 2132082690;

        private xml() {}
    }
}
