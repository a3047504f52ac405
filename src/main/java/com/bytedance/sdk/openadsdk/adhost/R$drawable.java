/*
 * Holds the integer IDs of drawable resources, one public static final int per name, in the form
 * that Android resource calls accept. Each value has the same high half, 0x7f08, and its low 16
 * bits give the entry within that type, so 0x7f080006 is entry 6. The names run in ascending
 * character order and the IDs rise with them, which puts numbered frames in string order rather
 * than numeric order. The class keeps no state and needs no call order, because callers read its
 * fields directly.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * The class is final and has a private constructor, so it acts only as a namespace for constants.
 * Each field is a compile-time constant, so javac copies its value into every class that reads it.
 * If a number here changes, callers that are already compiled keep the old value until they are
 * rebuilt.
 */
public final class R$drawable {

    /**
     * In 0x7f080006, the top byte 0x7f is the application package slot, the next byte 0x08 is the
     * type shared by the whole class, and 0x0006 is the entry. Because the field is a constant
     * expression, it and its siblings can serve as case labels in a switch over resource IDs.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    public static final int abc_action_bar_item_background_material = 0x7f080007;

    public static final int abc_btn_borderless_material = 0x7f080008;

    /**
     * This ID is 0x7f080009 and the next one is 0x7f08000b, so entry 0x0a has no field here. The
     * entries are not contiguous, and the number of fields cannot be worked out from the first and
     * last IDs.
     */
    public static final int abc_btn_check_material = 0x7f080009;

    /**
     * The digits are only part of the name. _000 is 0x7f08000b and _015 is 0x7f08000c, one entry
     * apart, so adding 15 to the first ID would not reach the second.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

    public static final int abc_btn_colored_material = 0x7f08000d;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

    /**
     * Entry 0x10 is skipped between this ID (0x0f) and the next one (0x11), another gap in the
     * numbering.
     */
    public static final int abc_btn_radio_material = 0x7f08000f;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;

    /**
     * Like the checkbox pair above, _00001 (0x13) and _00012 (0x14) sit on adjacent entries
     * whatever digits their names carry.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;

    public static final int abc_cab_background_internal_bg = 0x7f080015;

    public static final int abc_cab_background_top_material = 0x7f080016;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080017;

    public static final int abc_control_background_material = 0x7f080018;

    public static final int abc_dialog_material_background = 0x7f080019;

    public static final int abc_edit_text_material = 0x7f08001a;

    /**
     * Entry 0x1c has no constant here, so this ID at 0x1b is followed directly by 0x1d.
     */
    public static final int abc_ic_ab_back_material = 0x7f08001b;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

    public static final int abc_ic_clear_material = 0x7f08001e;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_go_search_api_material = 0x7f080020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_overflow_material = 0x7f080023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

    public static final int abc_ic_search_api_material = 0x7f080027;

    public static final int abc_ic_voice_search_api_material = 0x7f080028;

    public static final int abc_item_background_holo_dark = 0x7f080029;

    public static final int abc_item_background_holo_light = 0x7f08002a;

    public static final int abc_list_divider_material = 0x7f08002b;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

    public static final int abc_list_focused_holo = 0x7f08002d;

    public static final int abc_list_longpressed_holo = 0x7f08002e;

    public static final int abc_list_pressed_holo_dark = 0x7f08002f;

    public static final int abc_list_pressed_holo_light = 0x7f080030;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

    public static final int abc_list_selector_holo_dark = 0x7f080035;

    public static final int abc_list_selector_holo_light = 0x7f080036;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

    public static final int abc_popup_background_mtrl_mult = 0x7f080038;

    public static final int abc_ratingbar_indicator_material = 0x7f080039;

    public static final int abc_ratingbar_material = 0x7f08003a;

    public static final int abc_ratingbar_small_material = 0x7f08003b;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

    /**
     * _000 at 0x3d and _005 at 0x3e differ by one entry, not five. Frames named this way must be
     * reached through their fields, not by arithmetic on an ID.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

    public static final int abc_seekbar_thumb_material = 0x7f080041;

    public static final int abc_seekbar_tick_mark_material = 0x7f080042;

    public static final int abc_seekbar_track_material = 0x7f080043;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

    public static final int abc_spinner_textfield_background_material = 0x7f080045;

    /**
     * The previous ID is 0x45 and this one is 0x48, so entries 0x46 and 0x47 have no field. A loop
     * that counts up by one from 0x45 would produce IDs this class does not name.
     */
    public static final int abc_switch_thumb_material = 0x7f080048;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

    public static final int abc_tab_indicator_material = 0x7f08004a;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

    public static final int abc_text_cursor_material = 0x7f08004c;

    /**
     * The ID jumps from 0x4c to 0x50, so entries 0x4d through 0x4f are absent here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

    public static final int abc_textfield_search_material = 0x7f080054;

    /**
     * This is the last of the abc_ names, at entry 0x55, and sorting puts them all ahead of the
     * ic_, notification and tt_ names.
     */
    public static final int abc_vector_test = 0x7f080055;

    /**
     * This is the largest gap in the class. Entries 0x56 through 0xdc, 135 of them, have no
     * constant, so this ID follows 0x55 directly at 0xdd.
     */
    public static final int ic_back_light = 0x7f0800dd;

    /**
     * The ten entries 0xde through 0xe7 are skipped between the two ic_ names.
     */
    public static final int ic_top_again_bg = 0x7f0800e8;

    public static final int ic_top_arrow_right = 0x7f0800e9;

    /**
     * Entries 0xea through 0x1f5, 268 of them, have no field here. The notification names then
     * occupy 0x1f6 through 0x200 in sorted order.
     */
    public static final int notification_action_background = 0x7f0801f6;

    public static final int notification_bg = 0x7f0801f7;

    /**
     * notification_bg sorts before notification_bg_low because a name that is a prefix of another
     * sorts first. The same rule places notification_bg_low before its _normal and _pressed forms.
     */
    public static final int notification_bg_low = 0x7f0801f8;

    public static final int notification_bg_low_normal = 0x7f0801f9;

    public static final int notification_bg_low_pressed = 0x7f0801fa;

    public static final int notification_bg_normal = 0x7f0801fb;

    public static final int notification_bg_normal_pressed = 0x7f0801fc;

    public static final int notification_icon_background = 0x7f0801fd;

    public static final int notification_template_icon_bg = 0x7f0801fe;

    public static final int notification_template_icon_low_bg = 0x7f0801ff;

    public static final int notification_tile_bg = 0x7f080200;

    /**
     * notify_ follows notification_ because 'y' sorts after 'c' at the first differing character.
     * The ID continues the run at 0x201.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080201;

    /**
     * The ID jumps from 0x201 to 0x225, so the 35 entries 0x202 through 0x224 have no constant
     * here.
     */
    public static final int playable_loading_background = 0x7f080225;

    /**
     * Entries 0x226 through 0x23a, 21 of them, are skipped before this ID at 0x23b.
     */
    public static final int shape_retain_dialog_btn_bg = 0x7f08023b;

    /**
     * The two tooltip names take 0x23e and 0x23f, after a skip of 0x23c and 0x23d.
     */
    public static final int tooltip_frame_dark = 0x7f08023e;

    public static final int tooltip_frame_light = 0x7f08023f;

    /**
     * Entries 0x240 through 0x242 are skipped. From here to the end of the class the IDs run
     * without gaps: 280 fields cover the 280 entries from 0x243 through 0x35a.
     */
    public static final int tt_ad_backup_bk = 0x7f080243;

    public static final int tt_ad_backup_bk2 = 0x7f080244;

    public static final int tt_ad_cover_btn_begin_bg = 0x7f080245;

    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f080246;

    public static final int tt_ad_download_progress_bar_horizontal = 0x7f080247;

    /**
     * tt_ad_logo takes 0x248 and its suffixed forms _background, _new and _small follow at 0x249
     * through 0x24b. The base name comes first because it is a prefix of the others.
     */
    public static final int tt_ad_logo = 0x7f080248;

    public static final int tt_ad_logo_background = 0x7f080249;

    public static final int tt_ad_logo_new = 0x7f08024a;

    public static final int tt_ad_logo_small = 0x7f08024b;

    public static final int tt_ad_skip_btn_bg = 0x7f08024c;

    public static final int tt_adinfo_dialog_corner_bg = 0x7f08024d;

    /**
     * tt_adx_logo_bg at 0x24e lands after tt_adinfo_dialog_corner_bg at 0x24d because 'i' sorts
     * before 'x'. Both come after every tt_ad_ name because '_' (0x5f) sorts below lowercase
     * letters.
     */
    public static final int tt_adx_logo_bg = 0x7f08024e;

    public static final int tt_app_detail_back_btn = 0x7f08024f;

    public static final int tt_app_detail_bg = 0x7f080250;

    public static final int tt_app_detail_black = 0x7f080251;

    public static final int tt_app_detail_info = 0x7f080252;

    public static final int tt_appdownloader_action_bg = 0x7f080253;

    public static final int tt_appdownloader_action_new_bg = 0x7f080254;

    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080255;

    public static final int tt_appdownloader_detail_download_success_bg = 0x7f080256;

    /**
     * The three horizontal progress bar names, the base at 0x257, _new at 0x258 and _night at
     * 0x259, are adjacent only because of sort order. 'e' sorts before 'i', which puts _new ahead
     * of _night.
     */
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080257;

    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080258;

    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080259;

    public static final int tt_arrow_down = 0x7f08025a;

    public static final int tt_arrow_left = 0x7f08025b;

    public static final int tt_arrow_right = 0x7f08025c;

    public static final int tt_arrow_up = 0x7f08025d;

    public static final int tt_back_video = 0x7f08025e;

    /**
     * tt_backup_btn_1 and tt_backup_btn_2 take consecutive entries 0x25f and 0x260. That holds
     * only because no name sorts between them, unlike the larger numbered sets further down.
     */
    public static final int tt_backup_btn_1 = 0x7f08025f;

    public static final int tt_backup_btn_2 = 0x7f080260;

    public static final int tt_browse_back_arrow_btn = 0x7f080261;

    public static final int tt_browser_download_selector = 0x7f080262;

    public static final int tt_browser_progress_style = 0x7f080263;

    public static final int tt_circle_solid_mian = 0x7f080264;

    public static final int tt_close_arrow_btn = 0x7f080265;

    public static final int tt_close_move_detail = 0x7f080266;

    public static final int tt_close_move_details_normal = 0x7f080267;

    public static final int tt_close_move_details_pressed = 0x7f080268;

    public static final int tt_comment_tv = 0x7f080269;

    public static final int tt_common_download_bg = 0x7f08026a;

    public static final int tt_common_download_btn_bg = 0x7f08026b;

    public static final int tt_copy_privacy_url_btn = 0x7f08026c;

    public static final int tt_coupon_bg = 0x7f08026d;

    public static final int tt_custom_dialog_bg = 0x7f08026e;

    public static final int tt_custom_dialog_browse_mix_bg = 0x7f08026f;

    public static final int tt_custom_dialog_loading_bg = 0x7f080270;

    public static final int tt_detail_video_btn_bg = 0x7f080271;

    public static final int tt_dialog_circle_close_btn = 0x7f080272;

    public static final int tt_dialog_close_btn = 0x7f080273;

    public static final int tt_dislike_bottom_seletor = 0x7f080274;

    public static final int tt_dislike_cancle_bg_selector = 0x7f080275;

    public static final int tt_dislike_dialog_bg = 0x7f080276;

    public static final int tt_dislike_flowlayout_tv_bg = 0x7f080277;

    public static final int tt_dislike_icon = 0x7f080278;

    /**
     * tt_dislike_icon2 at 0x279 comes before tt_dislike_icon_inter_night at 0x27a because the
     * digit '2' (0x32) sorts below '_' (0x5f). A trailing digit does not move a name to the end of
     * its group.
     */
    public static final int tt_dislike_icon2 = 0x7f080279;

    public static final int tt_dislike_icon_inter_night = 0x7f08027a;

    public static final int tt_dislike_icon_night = 0x7f08027b;

    public static final int tt_dislike_middle_seletor = 0x7f08027c;

    public static final int tt_dislike_son_tag = 0x7f08027d;

    public static final int tt_dislike_top_bg = 0x7f08027e;

    public static final int tt_dislike_top_seletor = 0x7f08027f;

    public static final int tt_dotted_divider = 0x7f080280;

    public static final int tt_download_app_btn_bg = 0x7f080281;

    public static final int tt_download_bottom_area_bg = 0x7f080282;

    public static final int tt_download_btn_bg = 0x7f080283;

    public static final int tt_download_corner_bg = 0x7f080284;

    public static final int tt_download_dialog_btn_bg = 0x7f080285;

    public static final int tt_draw_back_bg = 0x7f080286;

    public static final int tt_ecomm_page_backup_img = 0x7f080287;

    public static final int tt_ecomm_page_btn_bg = 0x7f080288;

    public static final int tt_ecomm_page_line = 0x7f080289;

    public static final int tt_enlarge_video = 0x7f08028a;

    public static final int tt_feedback_text_color = 0x7f08028b;

    public static final int tt_forward_video = 0x7f08028c;

    public static final int tt_gift_box = 0x7f08028d;

    public static final int tt_icon_live_video = 0x7f08028e;

    public static final int tt_install_bk = 0x7f08028f;

    public static final int tt_install_btn_bk = 0x7f080290;

    public static final int tt_interact_circle = 0x7f080291;

    public static final int tt_interact_four_transparent_round_rect = 0x7f080292;

    public static final int tt_interact_oval = 0x7f080293;

    public static final int tt_interact_round_rect = 0x7f080294;

    public static final int tt_interact_round_rect_stroke = 0x7f080295;

    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080296;

    public static final int tt_leftbackicon_selector = 0x7f080297;

    public static final int tt_leftbackicon_selector_for_dark = 0x7f080298;

    public static final int tt_lefterbackicon_titlebar = 0x7f080299;

    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f08029a;

    public static final int tt_lefterbackicon_titlebar_press = 0x7f08029b;

    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08029c;

    public static final int tt_live_ad_loading_btn_status = 0x7f08029d;

    public static final int tt_live_ad_status_icon = 0x7f08029e;

    public static final int tt_live_avatar_bg = 0x7f08029f;

    public static final int tt_live_feed_status_icon = 0x7f0802a0;

    public static final int tt_live_icon_red = 0x7f0802a1;

    /**
     * tt_live_loading at 0x2a2 is followed by 24 numbered names, _0 through _23, in entries 0x2a3
     * through 0x2ba. They appear in string order: _0, _1, _10 to _19, _2, _20 to _23, then _3 to
     * _9.
     */
    public static final int tt_live_loading = 0x7f0802a2;

    public static final int tt_live_loading_0 = 0x7f0802a3;

    public static final int tt_live_loading_1 = 0x7f0802a4;

    /**
     * _10 at 0x2a5 comes right after _1 at 0x2a4. Adding 2 to the ID of tt_live_loading_0 (0x2a3)
     * gives 0x2a5, which is _10, not _2. Any frame loop over this set must list the fields in
     * numeric order itself.
     */
    public static final int tt_live_loading_10 = 0x7f0802a5;

    public static final int tt_live_loading_11 = 0x7f0802a6;

    public static final int tt_live_loading_12 = 0x7f0802a7;

    public static final int tt_live_loading_13 = 0x7f0802a8;

    public static final int tt_live_loading_14 = 0x7f0802a9;

    public static final int tt_live_loading_15 = 0x7f0802aa;

    public static final int tt_live_loading_16 = 0x7f0802ab;

    public static final int tt_live_loading_17 = 0x7f0802ac;

    public static final int tt_live_loading_18 = 0x7f0802ad;

    public static final int tt_live_loading_19 = 0x7f0802ae;

    /**
     * _2 lands at 0x2af, directly after _19 at 0x2ae and 12 entries past _0. This is the point
     * where string order and numeric order diverge most.
     */
    public static final int tt_live_loading_2 = 0x7f0802af;

    public static final int tt_live_loading_20 = 0x7f0802b0;

    public static final int tt_live_loading_21 = 0x7f0802b1;

    public static final int tt_live_loading_22 = 0x7f0802b2;

    public static final int tt_live_loading_23 = 0x7f0802b3;

    /**
     * _3 at 0x2b4 follows _23 at 0x2b3. From here _3 through _9 are consecutive, up to 0x2ba, so
     * only this tail could be walked by adding one to an ID.
     */
    public static final int tt_live_loading_3 = 0x7f0802b4;

    public static final int tt_live_loading_4 = 0x7f0802b5;

    public static final int tt_live_loading_5 = 0x7f0802b6;

    public static final int tt_live_loading_6 = 0x7f0802b7;

    public static final int tt_live_loading_7 = 0x7f0802b8;

    public static final int tt_live_loading_8 = 0x7f0802b9;

    public static final int tt_live_loading_9 = 0x7f0802ba;

    /**
     * tt_live_video_loading_progress at 0x2bb sorts after every tt_live_loading_ name because 'v'
     * sorts after 'l'. It is not part of the numbered frame set.
     */
    public static final int tt_live_video_loading_progress = 0x7f0802bb;

    public static final int tt_lu_backup_img = 0x7f0802bc;

    public static final int tt_mute = 0x7f0802bd;

    public static final int tt_mute_btn_bg = 0x7f0802be;

    public static final int tt_new_pause_video = 0x7f0802bf;

    public static final int tt_new_pause_video_press = 0x7f0802c0;

    public static final int tt_new_play_video = 0x7f0802c1;

    public static final int tt_normalscreen_loading = 0x7f0802c2;

    public static final int tt_open_app_detail_download_btn_bg = 0x7f0802c3;

    public static final int tt_open_app_detail_list_item = 0x7f0802c4;

    public static final int tt_pl_divider_bg = 0x7f0802c5;

    public static final int tt_play_movebar_textpage = 0x7f0802c6;

    public static final int tt_playable_btn_bk = 0x7f0802c7;

    public static final int tt_playable_custom_progress_background = 0x7f0802c8;

    public static final int tt_playable_custom_progress_bar_style = 0x7f0802c9;

    public static final int tt_playable_game_icon = 0x7f0802ca;

    public static final int tt_playable_loading_tag_background = 0x7f0802cb;

    public static final int tt_playable_loading_tip_bg = 0x7f0802cc;

    public static final int tt_playable_progress_structure_style = 0x7f0802cd;

    public static final int tt_playable_progress_style = 0x7f0802ce;

    public static final int tt_playable_structure_btn_background = 0x7f0802cf;

    public static final int tt_playable_structure_progress_background = 0x7f0802d0;

    public static final int tt_playable_structure_progress_bar_style = 0x7f0802d1;

    public static final int tt_previous_btn_bg = 0x7f0802d2;

    /**
     * The two star names take adjacent entries 0x2d3 and 0x2d4, empty before full, because 'e'
     * sorts before 'f'.
     */
    public static final int tt_ratingbar_empty_star2 = 0x7f0802d3;

    public static final int tt_ratingbar_full_star2 = 0x7f0802d4;

    public static final int tt_refreshing_video_textpage = 0x7f0802d5;

    public static final int tt_refreshing_video_textpage_normal = 0x7f0802d6;

    public static final int tt_refreshing_video_textpage_pressed = 0x7f0802d7;

    public static final int tt_retain_gift = 0x7f0802d8;

    public static final int tt_reward_box_time_bg = 0x7f0802d9;

    public static final int tt_reward_browse_diglog_btn_bg = 0x7f0802da;

    public static final int tt_reward_browse_multi_icon = 0x7f0802db;

    public static final int tt_reward_chest_box = 0x7f0802dc;

    public static final int tt_reward_chest_btn_bg = 0x7f0802dd;

    public static final int tt_reward_chest_finish_tip_bg = 0x7f0802de;

    public static final int tt_reward_chest_gift2 = 0x7f0802df;

    public static final int tt_reward_chest_gift_open2 = 0x7f0802e0;

    public static final int tt_reward_chest_tip = 0x7f0802e1;

    public static final int tt_reward_chest_tip_bg = 0x7f0802e2;

    public static final int tt_reward_coin = 0x7f0802e3;

    public static final int tt_reward_countdown_bg = 0x7f0802e4;

    public static final int tt_reward_dislike_icon = 0x7f0802e5;

    public static final int tt_reward_full_live_ad_bg = 0x7f0802e6;

    public static final int tt_reward_full_live_ad_btn_bg = 0x7f0802e7;

    public static final int tt_reward_full_live_back_btn_bg = 0x7f0802e8;

    public static final int tt_reward_full_new_bar_bg = 0x7f0802e9;

    public static final int tt_reward_full_new_bar_btn_bg = 0x7f0802ea;

    public static final int tt_reward_full_video_backup_btn_bg = 0x7f0802eb;

    public static final int tt_reward_live_dialog_btn_bg = 0x7f0802ec;

    public static final int tt_reward_lp_arrow_bg = 0x7f0802ed;

    public static final int tt_reward_video_download_btn_bg = 0x7f0802ee;

    public static final int tt_right_arrow = 0x7f0802ef;

    public static final int tt_seek_progress = 0x7f0802f0;

    public static final int tt_seek_thumb = 0x7f0802f1;

    public static final int tt_seek_thumb_fullscreen = 0x7f0802f2;

    public static final int tt_seek_thumb_fullscreen_press = 0x7f0802f3;

    public static final int tt_seek_thumb_fullscreen_selector = 0x7f0802f4;

    public static final int tt_seek_thumb_normal = 0x7f0802f5;

    public static final int tt_seek_thumb_press = 0x7f0802f6;

    public static final int tt_shadow_btn_back = 0x7f0802f7;

    public static final int tt_shadow_btn_back_withoutnight = 0x7f0802f8;

    public static final int tt_shadow_fullscreen_top = 0x7f0802f9;

    public static final int tt_shadow_lefterback_titlebar = 0x7f0802fa;

    public static final int tt_shadow_lefterback_titlebar_press = 0x7f0802fb;

    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0802fc;

    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0802fd;

    public static final int tt_shop_dance_gif = 0x7f0802fe;

    public static final int tt_shop_page_guide_gif = 0x7f0802ff;

    public static final int tt_shop_page_red_bag = 0x7f080300;

    public static final int tt_shop_page_return = 0x7f080301;

    public static final int tt_shopping_street_bg = 0x7f080302;

    public static final int tt_shrink_fullscreen = 0x7f080303;

    public static final int tt_shrink_video = 0x7f080304;

    public static final int tt_skip_text_bg = 0x7f080305;

    /**
     * tt_slide_up_1 at 0x306 starts a set of 15 names spread over 0x306 through 0x314. They appear
     * in string order: _1, _10 to _15, then _2 to _9.
     */
    public static final int tt_slide_up_1 = 0x7f080306;

    public static final int tt_slide_up_10 = 0x7f080307;

    public static final int tt_slide_up_11 = 0x7f080308;

    public static final int tt_slide_up_12 = 0x7f080309;

    public static final int tt_slide_up_13 = 0x7f08030a;

    public static final int tt_slide_up_14 = 0x7f08030b;

    public static final int tt_slide_up_15 = 0x7f08030c;

    /**
     * _2 at 0x30d is seven entries after _1. Adding one to the ID of _1 gives 0x307, which is _10.
     */
    public static final int tt_slide_up_2 = 0x7f08030d;

    public static final int tt_slide_up_3 = 0x7f08030e;

    public static final int tt_slide_up_4 = 0x7f08030f;

    public static final int tt_slide_up_5 = 0x7f080310;

    public static final int tt_slide_up_6 = 0x7f080311;

    public static final int tt_slide_up_7 = 0x7f080312;

    public static final int tt_slide_up_8 = 0x7f080313;

    /**
     * _9 closes this set at 0x314. The next entry, 0x315, belongs to an unrelated name, so a loop
     * bounded by ID must stop here.
     */
    public static final int tt_slide_up_9 = 0x7f080314;

    public static final int tt_splash_ad_backup_bg = 0x7f080315;

    public static final int tt_splash_ad_backup_btn_bg = 0x7f080316;

    public static final int tt_splash_arrow = 0x7f080317;

    public static final int tt_splash_brush_bg = 0x7f080318;

    public static final int tt_splash_card_btn_bg = 0x7f080319;

    public static final int tt_splash_card_close = 0x7f08031a;

    public static final int tt_splash_card_feedback_bg = 0x7f08031b;

    public static final int tt_splash_card_icon_bg = 0x7f08031c;

    public static final int tt_splash_card_shake = 0x7f08031d;

    public static final int tt_splash_click_bar_go = 0x7f08031e;

    public static final int tt_splash_compliance_bar_bg = 0x7f08031f;

    public static final int tt_splash_hand = 0x7f080320;

    public static final int tt_splash_hand2 = 0x7f080321;

    public static final int tt_splash_hand3 = 0x7f080322;

    public static final int tt_splash_mute = 0x7f080323;

    public static final int tt_splash_rock = 0x7f080324;

    public static final int tt_splash_rock_circle = 0x7f080325;

    public static final int tt_splash_shake_hand = 0x7f080326;

    public static final int tt_splash_shape_bg = 0x7f080327;

    public static final int tt_splash_slide_right_bg = 0x7f080328;

    public static final int tt_splash_slide_right_circle = 0x7f080329;

    /**
     * This is the only numbered name with the tt_splash_slide_up_ prefix. It sits between
     * tt_splash_slide_right_circle (0x329) and tt_splash_slide_up_arrow (0x32b) because '1' sorts
     * before 'a'.
     */
    public static final int tt_splash_slide_up_10 = 0x7f08032a;

    public static final int tt_splash_slide_up_arrow = 0x7f08032b;

    public static final int tt_splash_slide_up_bg = 0x7f08032c;

    public static final int tt_splash_slide_up_circle = 0x7f08032d;

    public static final int tt_splash_slide_up_finger = 0x7f08032e;

    public static final int tt_splash_twist = 0x7f08032f;

    public static final int tt_splash_unlock_btn_bg = 0x7f080330;

    public static final int tt_splash_unlock_icon_empty = 0x7f080331;

    public static final int tt_splash_unlock_image_arrow = 0x7f080332;

    public static final int tt_splash_unlock_image_go = 0x7f080333;

    public static final int tt_splash_unmute = 0x7f080334;

    public static final int tt_splash_widd = 0x7f080335;

    /**
     * tt_star at 0x336 comes before its suffixed forms at 0x337 through 0x339 because it is their
     * prefix. tt_stop_movebar_textpage then follows at 0x33a because 'a' sorts before 'o'.
     */
    public static final int tt_star = 0x7f080336;

    public static final int tt_star_empty_bg = 0x7f080337;

    public static final int tt_star_full_bg = 0x7f080338;

    public static final int tt_star_thick = 0x7f080339;

    public static final int tt_stop_movebar_textpage = 0x7f08033a;

    public static final int tt_suggestion_logo = 0x7f08033b;

    /**
     * The six titlebar close names, 0x33c through 0x341, alternate between base and _for_dark
     * forms, as dictated by character order.
     */
    public static final int tt_titlebar_close_drawable = 0x7f08033c;

    public static final int tt_titlebar_close_for_dark = 0x7f08033d;

    public static final int tt_titlebar_close_press = 0x7f08033e;

    public static final int tt_titlebar_close_press_for_dark = 0x7f08033f;

    public static final int tt_titlebar_close_seletor = 0x7f080340;

    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080341;

    public static final int tt_tooltip_people = 0x7f080342;

    public static final int tt_unmute = 0x7f080343;

    public static final int tt_user = 0x7f080344;

    public static final int tt_video_black_desc_gradient = 0x7f080345;

    public static final int tt_video_close_drawable = 0x7f080346;

    public static final int tt_video_loading_progress_bar = 0x7f080347;

    public static final int tt_video_progress_drawable = 0x7f080348;

    public static final int tt_video_traffic_continue_play_bg = 0x7f080349;

    public static final int tt_white_lefterbackicon_titlebar = 0x7f08034a;

    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f08034b;

    public static final int tt_white_righterbackicon_titlebar = 0x7f08034c;

    public static final int tt_white_slide_up = 0x7f08034d;

    public static final int tt_wriggle_union = 0x7f08034e;

    public static final int tt_wriggle_union_white = 0x7f08034f;

    /**
     * The ttdownloader_ names start at 0x350, directly after tt_wriggle_union_white at 0x34f. '_'
     * (0x5f) sorts before 'd' (0x64), which places the tt_ names ahead of these.
     */
    public static final int ttdownloader_bg_appinfo_btn = 0x7f080350;

    public static final int ttdownloader_bg_appinfo_dialog = 0x7f080351;

    public static final int ttdownloader_bg_button_blue_corner = 0x7f080352;

    public static final int ttdownloader_bg_kllk_btn1 = 0x7f080353;

    public static final int ttdownloader_bg_kllk_btn2 = 0x7f080354;

    public static final int ttdownloader_bg_transparent = 0x7f080355;

    public static final int ttdownloader_bg_white_corner = 0x7f080356;

    public static final int ttdownloader_dash_line = 0x7f080357;

    public static final int ttdownloader_icon_back_arrow = 0x7f080358;

    public static final int ttdownloader_icon_download = 0x7f080359;

    /**
     * At 0x35a this is the highest ID in the class and the end of the gap-free run that began at
     * 0x243.
     */
    public static final int ttdownloader_icon_yes = 0x7f08035a;

    /**
     * The private no-argument constructor blocks instantiation. Together with the final class,
     * this leaves the fields reachable only through static access.
     */
    private R$drawable() {}
}
