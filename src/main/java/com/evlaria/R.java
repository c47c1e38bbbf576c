package com.evlaria;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimaryDark = 2131099702;
  }

  public static final class drawable {
    private drawable() {}

    public static int launch_screen = 2131231229;
    public static int logo = 2131231232;
    public static int node_modules_reactnativeratings_dist_images_airbnbstar = 2131231339;
    public static int node_modules_reactnativeratings_dist_images_airbnbstarselected = 2131231340;
    public static int node_modules_reactnativeratings_dist_images_bell = 2131231341;
    public static int node_modules_reactnativeratings_dist_images_heart = 2131231342;
    public static int node_modules_reactnativeratings_dist_images_rocket = 2131231343;
    public static int node_modules_reactnativeratings_dist_images_star = 2131231344;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 2131231345;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 2131231346;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = 2131231347;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = 2131231348;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = 2131231349;
    public static int rn_edit_text_material = 2131231377;
    public static int src_assets_image_activity_ad_vip_award = 2131231412;
    public static int src_assets_image_activity_ad_vip_award_open = 2131231413;
    public static int src_assets_image_avatar_1 = 2131231414;
    public static int src_assets_image_avatar_10 = 2131231415;
    public static int src_assets_image_avatar_11 = 2131231416;
    public static int src_assets_image_avatar_12 = 2131231417;
    public static int src_assets_image_avatar_13 = 2131231418;
    public static int src_assets_image_avatar_14 = 2131231419;
    public static int src_assets_image_avatar_15 = 2131231420;
    public static int src_assets_image_avatar_16 = 2131231421;
    public static int src_assets_image_avatar_2 = 2131231422;
    public static int src_assets_image_avatar_3 = 2131231423;
    public static int src_assets_image_avatar_4 = 2131231424;
    public static int src_assets_image_avatar_5 = 2131231425;
    public static int src_assets_image_avatar_6 = 2131231426;
    public static int src_assets_image_avatar_7 = 2131231427;
    public static int src_assets_image_avatar_8 = 2131231428;
    public static int src_assets_image_avatar_9 = 2131231429;
    public static int src_assets_image_back_to_top = 2131231430;
    public static int src_assets_image_cat = 2131231431;
    public static int src_assets_image_close = 2131231432;
    public static int src_assets_image_danmaku_color_palette = 2131231433;
    public static int src_assets_image_danmaku_color_selected = 2131231434;
    public static int src_assets_image_default_video_cover = 2131231435;
    public static int src_assets_image_detail_arrow_down = 2131231436;
    public static int src_assets_image_detail_tv_cast_close = 2131231437;
    public static int src_assets_image_detail_video_detail_tv_cast = 2131231438;
    public static int src_assets_image_detail_vod_bulletin = 2131231439;
    public static int src_assets_image_detail_vod_download = 2131231440;
    public static int src_assets_image_detail_vod_epi_sort_ascending = 2131231441;
    public static int src_assets_image_detail_vod_epi_sort_descending = 2131231442;
    public static int src_assets_image_detail_vod_favorite = 2131231443;
    public static int src_assets_image_detail_vod_feedback = 2131231444;
    public static int src_assets_image_detail_vod_remote_tv = 2131231445;
    public static int src_assets_image_detail_vod_share = 2131231446;
    public static int src_assets_image_donate_bg = 2131231447;
    public static int src_assets_image_feedback = 2131231448;
    public static int src_assets_image_golden_vip = 2131231449;
    public static int src_assets_image_home_get_coupon_notice = 2131231450;
    public static int src_assets_image_home_get_vip_notice = 2131231451;
    public static int src_assets_image_image_loading = 2131231452;
    public static int src_assets_image_load_fail = 2131231453;
    public static int src_assets_image_logo = 2131231454;
    public static int src_assets_image_logo2 = 2131231455;
    public static int src_assets_image_network_error = 2131231456;
    public static int src_assets_image_no_content = 2131231457;
    public static int src_assets_image_player_danmaku_close = 2131231458;
    public static int src_assets_image_player_danmaku_close_portrait = 2131231459;
    public static int src_assets_image_player_danmaku_open_highlight = 2131231460;
    public static int src_assets_image_player_danmaku_open_portrait = 2131231461;
    public static int src_assets_image_player_danmaku_send = 2131231462;
    public static int src_assets_image_player_danmaku_setting = 2131231463;
    public static int src_assets_image_player_video_back = 2131231464;
    public static int src_assets_image_player_video_backward = 2131231465;
    public static int src_assets_image_player_video_forward = 2131231466;
    public static int src_assets_image_player_video_fullscreen = 2131231467;
    public static int src_assets_image_player_video_gobackward_15 = 2131231468;
    public static int src_assets_image_player_video_goforward_15 = 2131231469;
    public static int src_assets_image_player_video_halfscreen = 2131231470;
    public static int src_assets_image_player_video_lock = 2131231471;
    public static int src_assets_image_player_video_more = 2131231472;
    public static int src_assets_image_player_video_muted = 2131231473;
    public static int src_assets_image_player_video_next = 2131231474;
    public static int src_assets_image_player_video_pause = 2131231475;
    public static int src_assets_image_player_video_pip = 2131231476;
    public static int src_assets_image_player_video_play = 2131231477;
    public static int src_assets_image_player_video_screen_cast = 2131231478;
    public static int src_assets_image_player_video_set_mute = 2131231479;
    public static int src_assets_image_player_video_timing = 2131231480;
    public static int src_assets_image_player_video_unlock = 2131231481;
    public static int src_assets_image_refresh = 2131231482;
    public static int src_assets_image_right_arrow = 2131231483;
    public static int src_assets_image_speaker = 2131231484;
    public static int src_assets_image_tabbar_tabbar_find = 2131231485;
    public static int src_assets_image_tabbar_tabbar_home = 2131231486;
    public static int src_assets_image_tabbar_tabbar_mine = 2131231487;
    public static int src_assets_image_tabbar_tabbar_ranking = 2131231488;
    public static int src_assets_image_tabbar_tabbar_vip = 2131231489;
    public static int src_assets_image_upgrade_dialog_header = 2131231490;
    public static int src_assets_image_video_hot = 2131231491;
    public static int src_assets_image_vip_activity_hot = 2131231492;
    public static int src_assets_image_vipline = 2131231493;
    public static int src_assets_image_welcome_get_coupon_bg = 2131231494;
    public static int src_assets_image_welcome_get_coupon_button = 2131231495;
  }

  public static final class id {
    private id() {}

    public static int bt_load = 2131362067;
    public static int bt_show = 2131362068;
    public static int logo_image = 2131363040;
    public static int splash_container = 2131363396;
    public static int tv_media_id = 2131363565;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427382;
  }

  public static final class layout {
    private layout() {}

    public static int activity_splash = 2131558433;
    public static int custom_view = 2131558455;
    public static int mediation_activity_reward = 2131558710;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623951;
    public static int ic_launcher_round = 2131623952;
  }

  public static final class string {
    private string() {}

    public static int ad_app_id = 2131820571;
    public static int ad_app_id_test = 2131820572;
    public static int ad_mediation_id = 2131820573;
    public static int app_name = 2131820576;
    public static int banner_media_id = 2131820578;
    public static int banner_media_id_test = 2131820579;
    public static int full_media_id = 2131820717;
    public static int full_media_id_test = 2131820718;
    public static int new_splash_media_id1 = 2131820851;
    public static int new_splash_media_id2 = 2131820852;
    public static int new_splash_media_id3 = 2131820853;
    public static int reward_media_id = 2131820869;
    public static int reward_media_id_test = 2131820870;
    public static int splash_media_id = 2131820888;
    public static int splash_media_id2 = 2131820889;
    public static int splash_media_id3 = 2131820890;
    public static int splash_media_id_test = 2131820891;
    public static int umeng_channel = 2131820959;
    public static int umeng_product_key = 2131820960;
    public static int umeng_test_key = 2131820961;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886091;
    public static int LaunchTheme = 2131886420;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2132017153;
    public static int gdt_file_path = 2132017155;
    public static int network_security_config = 2132017158;
    public static int pangle_file_paths = 2132017159;
  }
}
