package com.seldedor.android.slfc;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int buttonSize = 0x7f010006;
        public static final int colorScheme = 0x7f010007;
        public static final int circleCrop = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
        public static final int scopeUris = 0x7f010008;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f070008;
        public static final int common_google_signin_btn_text_dark_default = 0x7f070000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f070001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f070002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f070003;
        public static final int common_google_signin_btn_text_light = 0x7f070009;
        public static final int common_google_signin_btn_text_light_default = 0x7f070004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f070005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f070006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f070007;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020000;
        public static final int common_google_signin_btn_icon_dark = 0x7f020001;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020005;
        public static final int common_google_signin_btn_icon_light = 0x7f020006;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020007;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000a;
        public static final int common_google_signin_btn_text_dark = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f02000f;
        public static final int common_google_signin_btn_text_light = 0x7f020010;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020011;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020012;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020013;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020014;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0a0000;
        public static final int adjust_width = 0x7f0a0001;
        public static final int auto = 0x7f0a0006;
        public static final int dark = 0x7f0a0007;
        public static final int icon_only = 0x7f0a0003;
        public static final int layout_root = 0x7f0a0009;
        public static final int light = 0x7f0a0008;
        public static final int none = 0x7f0a0002;
        public static final int standard = 0x7f0a0004;
        public static final int textView = 0x7f0a000a;
        public static final int userInput = 0x7f0a000b;
        public static final int wide = 0x7f0a0005;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }
    public static final class layout {
        public static final int get_name_prompt = 0x7f040000;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class raw {
        public static final int anim_btank_move = 0x7f050000;
        public static final int anim_btank_shoot = 0x7f050001;
        public static final int anim_gtank_move = 0x7f050002;
        public static final int anim_gtank_shoot = 0x7f050003;
        public static final int anim_hummer_move = 0x7f050004;
        public static final int anim_s01_walk = 0x7f050005;
        public static final int anim_wall_collapse = 0x7f050006;
        public static final int anim_wall_shake = 0x7f050007;
        public static final int bg_layer = 0x7f050008;
        public static final int bomb_tank = 0x7f050009;
        public static final int btank_bullet = 0x7f05000a;
        public static final int bullet01 = 0x7f05000b;
        public static final int explosion01 = 0x7f05000c;
        public static final int fire01 = 0x7f05000d;
        public static final int gt_bullet = 0x7f05000e;
        public static final int gtank = 0x7f05000f;
        public static final int hp_bar = 0x7f050010;
        public static final int hp_margin = 0x7f050011;
        public static final int hummer = 0x7f050012;
        public static final int hummer_bullet = 0x7f050013;
        public static final int img_5stars = 0x7f050014;
        public static final int img_airstrike = 0x7f050015;
        public static final int img_arrow = 0x7f050016;
        public static final int img_bg_camphp = 0x7f050017;
        public static final int img_bg_enemyhp = 0x7f050018;
        public static final int img_bg_intro = 0x7f050019;
        public static final int img_bg_resource = 0x7f05001a;
        public static final int img_bgbtn01 = 0x7f05001b;
        public static final int img_bgbtn02 = 0x7f05001c;
        public static final int img_bgbtn03 = 0x7f05001d;
        public static final int img_bglevel = 0x7f05001e;
        public static final int img_bglevel2 = 0x7f05001f;
        public static final int img_bgmenu = 0x7f050020;
        public static final int img_btank = 0x7f050021;
        public static final int img_coin = 0x7f050022;
        public static final int img_englogo = 0x7f050023;
        public static final int img_flag_ar = 0x7f050024;
        public static final int img_flag_as = 0x7f050025;
        public static final int img_flag_au = 0x7f050026;
        public static final int img_flag_bl = 0x7f050027;
        public static final int img_flag_br = 0x7f050028;
        public static final int img_flag_cn = 0x7f050029;
        public static final int img_flag_de = 0x7f05002a;
        public static final int img_flag_dn = 0x7f05002b;
        public static final int img_flag_fi = 0x7f05002c;
        public static final int img_flag_fr = 0x7f05002d;
        public static final int img_flag_id = 0x7f05002e;
        public static final int img_flag_in = 0x7f05002f;
        public static final int img_flag_ir = 0x7f050030;
        public static final int img_flag_it = 0x7f050031;
        public static final int img_flag_jp = 0x7f050032;
        public static final int img_flag_ko = 0x7f050033;
        public static final int img_flag_ma = 0x7f050034;
        public static final int img_flag_mx = 0x7f050035;
        public static final int img_flag_ne = 0x7f050036;
        public static final int img_flag_po = 0x7f050037;
        public static final int img_flag_pt = 0x7f050038;
        public static final int img_flag_ru = 0x7f050039;
        public static final int img_flag_sa = 0x7f05003a;
        public static final int img_flag_sd = 0x7f05003b;
        public static final int img_flag_sp = 0x7f05003c;
        public static final int img_flag_sw = 0x7f05003d;
        public static final int img_flag_tr = 0x7f05003e;
        public static final int img_flag_uk = 0x7f05003f;
        public static final int img_flag_un = 0x7f050040;
        public static final int img_flag_ur = 0x7f050041;
        public static final int img_flag_us = 0x7f050042;
        public static final int img_gem = 0x7f050043;
        public static final int img_gem1 = 0x7f050044;
        public static final int img_gem2 = 0x7f050045;
        public static final int img_gem3 = 0x7f050046;
        public static final int img_gem4 = 0x7f050047;
        public static final int img_gem5 = 0x7f050048;
        public static final int img_gtank = 0x7f050049;
        public static final int img_jeep = 0x7f05004a;
        public static final int img_left = 0x7f05004b;
        public static final int img_ranking = 0x7f05004c;
        public static final int img_right = 0x7f05004d;
        public static final int img_robot = 0x7f05004e;
        public static final int img_rpg = 0x7f05004f;
        public static final int img_s01 = 0x7f050050;
        public static final int img_s02 = 0x7f050051;
        public static final int img_start_war = 0x7f050052;
        public static final int img_sui_airstrike = 0x7f050053;
        public static final int img_sui_btank = 0x7f050054;
        public static final int img_sui_gtank = 0x7f050055;
        public static final int img_sui_hummer = 0x7f050056;
        public static final int img_sui_robot = 0x7f050057;
        public static final int img_sui_rpg = 0x7f050058;
        public static final int img_sui_s02 = 0x7f050059;
        public static final int img_sui_soldier = 0x7f05005a;
        public static final int img_trophy = 0x7f05005b;
        public static final int img_ui_airstrike = 0x7f05005c;
        public static final int img_ui_btank = 0x7f05005d;
        public static final int img_ui_gtank = 0x7f05005e;
        public static final int img_ui_hummer = 0x7f05005f;
        public static final int img_ui_robot = 0x7f050060;
        public static final int img_ui_rpg = 0x7f050061;
        public static final int img_ui_s01 = 0x7f050062;
        public static final int img_ui_s02 = 0x7f050063;
        public static final int img_upgradebtn = 0x7f050064;
        public static final int laser_beam = 0x7f050065;
        public static final int m1 = 0x7f050066;
        public static final int m2 = 0x7f050067;
        public static final int m3 = 0x7f050068;
        public static final int m4 = 0x7f050069;
        public static final int missle = 0x7f05006a;
        public static final int music_logo = 0x7f05006b;
        public static final int ps_nolight = 0x7f05006c;
        public static final int robot = 0x7f05006d;
        public static final int rpg = 0x7f05006e;
        public static final int rpg_bullet = 0x7f05006f;
        public static final int snd_amb = 0x7f050070;
        public static final int snd_card_out = 0x7f050071;
        public static final int snd_click = 0x7f050072;
        public static final int snd_click_upgrade = 0x7f050073;
        public static final int snd_collapse = 0x7f050074;
        public static final int snd_defeat = 0x7f050075;
        public static final int snd_deploy = 0x7f050076;
        public static final int snd_die01 = 0x7f050077;
        public static final int snd_die02 = 0x7f050078;
        public static final int snd_die03 = 0x7f050079;
        public static final int snd_die04 = 0x7f05007a;
        public static final int snd_exp01 = 0x7f05007b;
        public static final int snd_fail = 0x7f05007c;
        public static final int snd_hp = 0x7f05007d;
        public static final int snd_hp2 = 0x7f05007e;
        public static final int snd_hummer_move = 0x7f05007f;
        public static final int snd_hummer_shot = 0x7f050080;
        public static final int snd_robot_shot = 0x7f050081;
        public static final int snd_rpg_shot = 0x7f050082;
        public static final int snd_s01_shot = 0x7f050083;
        public static final int snd_s02_shot = 0x7f050084;
        public static final int snd_select_troop = 0x7f050085;
        public static final int snd_start_war = 0x7f050086;
        public static final int snd_victory = 0x7f050087;
        public static final int soldier01 = 0x7f050088;
        public static final int soldier02 = 0x7f050089;
        public static final int tex_ach_btn = 0x7f05008a;
        public static final int tex_back_btn = 0x7f05008b;
        public static final int tex_bar = 0x7f05008c;
        public static final int tex_bg_hpbar = 0x7f05008d;
        public static final int tex_bghome = 0x7f05008e;
        public static final int tex_bombtank_down = 0x7f05008f;
        public static final int tex_bombtank_up = 0x7f050090;
        public static final int tex_btank_bullet = 0x7f050091;
        public static final int tex_bullet01 = 0x7f050092;
        public static final int tex_exp01 = 0x7f050093;
        public static final int tex_fblogo = 0x7f050094;
        public static final int tex_fire01 = 0x7f050095;
        public static final int tex_game_logo = 0x7f050096;
        public static final int tex_gp_signin = 0x7f050097;
        public static final int tex_gp_signout = 0x7f050098;
        public static final int tex_gtank = 0x7f050099;
        public static final int tex_hand_click = 0x7f05009a;
        public static final int tex_hand_drag = 0x7f05009b;
        public static final int tex_hp_margin = 0x7f05009c;
        public static final int tex_hpbar = 0x7f05009d;
        public static final int tex_hummer = 0x7f05009e;
        public static final int tex_hummer_soldier = 0x7f05009f;
        public static final int tex_laser_beam = 0x7f0500a0;
        public static final int tex_levelup = 0x7f0500a1;
        public static final int tex_loading = 0x7f0500a2;
        public static final int tex_menu = 0x7f0500a3;
        public static final int tex_missle = 0x7f0500a4;
        public static final int tex_music_off = 0x7f0500a5;
        public static final int tex_music_on = 0x7f0500a6;
        public static final int tex_pause_button = 0x7f0500a7;
        public static final int tex_radar = 0x7f0500a8;
        public static final int tex_radar_area = 0x7f0500a9;
        public static final int tex_radar_circle = 0x7f0500aa;
        public static final int tex_radar_lane = 0x7f0500ab;
        public static final int tex_radar_quad = 0x7f0500ac;
        public static final int tex_radar_triangle = 0x7f0500ad;
        public static final int tex_robot_shoot = 0x7f0500ae;
        public static final int tex_robot_walk = 0x7f0500af;
        public static final int tex_rpg_die = 0x7f0500b0;
        public static final int tex_rpg_shoot = 0x7f0500b1;
        public static final int tex_rpg_walk = 0x7f0500b2;
        public static final int tex_s01_die = 0x7f0500b3;
        public static final int tex_s01_shoot = 0x7f0500b4;
        public static final int tex_s01_walk = 0x7f0500b5;
        public static final int tex_s02_die = 0x7f0500b6;
        public static final int tex_s02_shoot = 0x7f0500b7;
        public static final int tex_s02_walk = 0x7f0500b8;
        public static final int tex_scene01 = 0x7f0500b9;
        public static final int tex_scene02 = 0x7f0500ba;
        public static final int tex_scene03 = 0x7f0500bb;
        public static final int tex_scene04 = 0x7f0500bc;
        public static final int tex_scene05 = 0x7f0500bd;
        public static final int tex_selected_lane = 0x7f0500be;
        public static final int tex_simiyalogo = 0x7f0500bf;
        public static final int tex_sound_off = 0x7f0500c0;
        public static final int tex_sound_on = 0x7f0500c1;
        public static final int tex_store = 0x7f0500c2;
        public static final int tex_ui_down = 0x7f0500c3;
        public static final int tex_ui_left = 0x7f0500c4;
        public static final int tex_ui_right = 0x7f0500c5;
        public static final int tex_ui_upper = 0x7f0500c6;
        public static final int tex_wall_back = 0x7f0500c7;
        public static final int tex_wall_front = 0x7f0500c8;
        public static final int unit_plane = 0x7f0500c9;
        public static final int vs_nolight = 0x7f0500ca;
        public static final int wall_back = 0x7f0500cb;
        public static final int wall_front = 0x7f0500cc;
    }
    public static final class string {
        public static final int accept = 0x7f060000;
        public static final int common_google_play_services_enable_button = 0x7f060001;
        public static final int common_google_play_services_enable_text = 0x7f060002;
        public static final int common_google_play_services_enable_title = 0x7f060003;
        public static final int common_google_play_services_install_button = 0x7f060004;
        public static final int common_google_play_services_install_text = 0x7f060005;
        public static final int common_google_play_services_install_title = 0x7f060006;
        public static final int common_google_play_services_notification_ticker = 0x7f060007;
        public static final int common_google_play_services_unknown_issue = 0x7f060008;
        public static final int common_google_play_services_unsupported_text = 0x7f060009;
        public static final int common_google_play_services_update_button = 0x7f06000a;
        public static final int common_google_play_services_update_text = 0x7f06000b;
        public static final int common_google_play_services_update_title = 0x7f06000c;
        public static final int common_google_play_services_updating_text = 0x7f06000d;
        public static final int common_google_play_services_wear_update_text = 0x7f06000e;
        public static final int common_open_on_phone = 0x7f06000f;
        public static final int common_signin_button_text = 0x7f060010;
        public static final int common_signin_button_text_long = 0x7f060011;
        public static final int create_calendar_message = 0x7f060012;
        public static final int create_calendar_title = 0x7f060013;
        public static final int debug_menu_ad_information = 0x7f060014;
        public static final int debug_menu_creative_preview = 0x7f060015;
        public static final int debug_menu_title = 0x7f060016;
        public static final int debug_menu_troubleshooting = 0x7f060017;
        public static final int decline = 0x7f060018;
        public static final int store_picture_message = 0x7f060019;
        public static final int store_picture_title = 0x7f06001a;
        public static final int achievement_trophy_master_1 = 0x7f06001b;
        public static final int achievement_trophy_master_2 = 0x7f06001c;
        public static final int achievement_trophy_master_3 = 0x7f06001d;
        public static final int achievement_trophy_master_4 = 0x7f06001e;
        public static final int achievement_war_master_1 = 0x7f06001f;
        public static final int achievement_war_master_2 = 0x7f060020;
        public static final int achievement_war_master_3 = 0x7f060021;
        public static final int additional = 0x7f060022;
        public static final int airstrike_required_level = 0x7f060023;
        public static final int amir = 0x7f060024;
        public static final int app_id = 0x7f060025;
        public static final int app_name = 0x7f060026;
        public static final int ask_buy_early = 0x7f060027;
        public static final int ask_ratel1 = 0x7f060028;
        public static final int ask_ratel2 = 0x7f060029;
        public static final int ask_upgrade = 0x7f06002a;
        public static final int ask_upgrade_camp = 0x7f06002b;
        public static final int ask_upgrade_capacity = 0x7f06002c;
        public static final int ask_upgrade_gpph = 0x7f06002d;
        public static final int attack = 0x7f06002e;
        public static final int autogun_required_level = 0x7f06002f;
        public static final int babak = 0x7f060030;
        public static final int babak_header = 0x7f060031;
        public static final int base_damage = 0x7f060032;
        public static final int btank_required_level = 0x7f060033;
        public static final int buy_early = 0x7f060034;
        public static final int buy_gem1 = 0x7f060035;
        public static final int buy_gem2 = 0x7f060036;
        public static final int buy_gem3 = 0x7f060037;
        public static final int buy_gem4 = 0x7f060038;
        public static final int buy_gem5 = 0x7f060039;
        public static final int camp_guard = 0x7f06003a;
        public static final int capacity = 0x7f06003b;
        public static final int cloud_save = 0x7f06003c;
        public static final int cloud_save1 = 0x7f06003d;
        public static final int cloud_save2 = 0x7f06003e;
        public static final int cloud_save3 = 0x7f06003f;
        public static final int collect = 0x7f060040;
        public static final int contact_us = 0x7f060041;
        public static final int cost = 0x7f060042;
        public static final int credits = 0x7f060043;
        public static final int credits_legal1 = 0x7f060044;
        public static final int credits_legal2 = 0x7f060045;
        public static final int damage = 0x7f060046;
        public static final int defeat = 0x7f060047;
        public static final int defend_camp = 0x7f060048;
        public static final int draw = 0x7f060049;
        public static final int enemy_unit = 0x7f06004a;
        public static final int error = 0x7f06004b;
        public static final int exp = 0x7f06004c;
        public static final int gold_mine = 0x7f06004d;
        public static final int good_news = 0x7f06004e;
        public static final int gpph = 0x7f06004f;
        public static final int gtank_required_level = 0x7f060050;
        public static final int hadi = 0x7f060051;
        public static final int hadi_header = 0x7f060052;
        public static final int home = 0x7f060053;
        public static final int hp = 0x7f060054;
        public static final int jeep_required_level = 0x7f060055;
        public static final int kill = 0x7f060056;
        public static final int later = 0x7f060057;
        public static final int level = 0x7f060058;
        public static final int level_up = 0x7f060059;
        public static final int localization = 0x7f06005a;
        public static final int lose = 0x7f06005b;
        public static final int max = 0x7f06005c;
        public static final int mehdi = 0x7f06005d;
        public static final int more_games = 0x7f06005e;
        public static final int mp = 0x7f06005f;
        public static final int mp_3wins_1 = 0x7f060060;
        public static final int mp_3wins_2 = 0x7f060061;
        public static final int mp_askmp_1 = 0x7f060062;
        public static final int mp_askmp_2 = 0x7f060063;
        public static final int mp_askmp_3 = 0x7f060064;
        public static final int mp_unlock = 0x7f060065;
        public static final int msg_err_getprice1 = 0x7f060066;
        public static final int msg_err_getprice2 = 0x7f060067;
        public static final int msg_err_getprice3 = 0x7f060068;
        public static final int msg_err_troops1 = 0x7f060069;
        public static final int msg_err_troops2 = 0x7f06006a;
        public static final int my_rank = 0x7f06006b;
        public static final int na = 0x7f06006c;
        public static final int navid = 0x7f06006d;
        public static final int network_error = 0x7f06006e;
        public static final int network_invalid1 = 0x7f06006f;
        public static final int network_invalid2 = 0x7f060070;
        public static final int network_invalid3 = 0x7f060071;
        public static final int network_no_opponent1 = 0x7f060072;
        public static final int network_no_opponent2 = 0x7f060073;
        public static final int network_punish1 = 0x7f060074;
        public static final int network_punish2 = 0x7f060075;
        public static final int network_punish3 = 0x7f060076;
        public static final int network_punish4 = 0x7f060077;
        public static final int network_update1 = 0x7f060078;
        public static final int network_update2 = 0x7f060079;
        public static final int next = 0x7f06007a;
        public static final int paused = 0x7f06007b;
        public static final int price = 0x7f06007c;
        public static final int profile = 0x7f06007d;
        public static final int quit = 0x7f06007e;
        public static final int range = 0x7f06007f;
        public static final int ranking = 0x7f060080;
        public static final int rate_us = 0x7f060081;
        public static final int recruit = 0x7f060082;
        public static final int remove_ads = 0x7f060083;
        public static final int restart = 0x7f060084;
        public static final int resume = 0x7f060085;
        public static final int retry = 0x7f060086;
        public static final int rewards = 0x7f060087;
        public static final int robot_required_level = 0x7f060088;
        public static final int rpg_required_level = 0x7f060089;
        public static final int select_flag = 0x7f06008a;
        public static final int sepideh = 0x7f06008b;
        public static final int sfx = 0x7f06008c;
        public static final int sfx_site = 0x7f06008d;
        public static final int sp = 0x7f06008e;
        public static final int sp_complete1 = 0x7f06008f;
        public static final int sp_complete2 = 0x7f060090;
        public static final int speed = 0x7f060091;
        public static final int stage = 0x7f060092;
        public static final int start = 0x7f060093;
        public static final int string_pur = 0x7f060094;
        public static final int top_players = 0x7f060095;
        public static final int total = 0x7f060096;
        public static final int troops = 0x7f060097;
        public static final int tv_label = 0x7f060098;
        public static final int update = 0x7f060099;
        public static final int upgrade = 0x7f06009a;
        public static final int victory = 0x7f06009b;
        public static final int war = 0x7f06009c;
        public static final int win = 0x7f06009d;
        public static final int you_have_reward = 0x7f06009e;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f090000;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.seldedor.android.slfc:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.seldedor.android.slfc:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.seldedor.android.slfc:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.seldedor.android.slfc:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.seldedor.android.slfc:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.seldedor.android.slfc:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.seldedor.android.slfc:buttonSize
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.seldedor.android.slfc:colorScheme
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.seldedor.android.slfc.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.seldedor.android.slfc:scopeUris
        */
        public static final int SignInButton_scopeUris = 2;
    };
}
