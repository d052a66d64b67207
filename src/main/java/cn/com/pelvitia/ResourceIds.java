/*
 * Holds fixed int identifiers, one nested class per kind; nothing here runs or computes anything.
 * Each int field is set from a literal, so it is a Java constant variable. The compiler copies its
 * value into every class that reads it, and a changed value reaches a caller only after that
 * caller is recompiled. The two int[] fields in StyleableIds are the exception: they are built
 * when the class is initialised and read at run time. The only ties between classes are that those
 * arrays repeat AttrIds values and that the StyleableIds int fields are positions within them.
 */
package cn.com.pelvitia;

/**
 * ResourceIds groups int identifiers by kind, with one nested class per kind. Every field is a
 * plain int, so the compiler cannot tell one kind from another. Passing LayoutIds.title
 * (2130903216) where ViewIds.title (2131492957) is meant compiles without complaint and goes wrong
 * only when the number is looked up. In the values shown, each nested class sits in its own
 * numeric band and no two bands overlap.
 */
public final class ResourceIds {
	/**
	 * Two ids, 2130968576 and 2130968577, adjacent and in name order, with refresh_reverse_anim
	 * holding the lower. Like every field here, each names an item and holds none of its data, so
	 * a reader still has to look the number up.
	 */
	public static final class AnimIds {
		public static final int refresh_reverse_anim = 2130968576;
		public static final int refresh_rotating = 2130968577;
	}
	
	/**
	 * Nine consecutive ids, 2131296256 through 2131296264, whose numeric order matches the order
	 * of the field names: rc_audio_file_suffix is the lowest and rc_word_file_suffix the highest.
	 * They are plain ints, so nothing in the type stops an ArrayIds value from being passed where
	 * a StringIds value is wanted.
	 */
	public static final class ArrayIds {
		/**
		 * The seven fields ending in _file_suffix are not all adjacent. rc_audio_file_suffix
		 * (2131296256) is followed by the two rc_emoji_ fields before rc_excel_file_suffix
		 * (2131296259), so code that walks the suffix ids by adding 1 lands on rc_emoji_code after
		 * the first step.
		 */
		public static final int rc_audio_file_suffix = 2131296256;
		/**
		 * rc_emoji_code (2131296257) and rc_emoji_res (2131296258) are neighbours but separate
		 * ids, each looked up on its own; any pairing of their entries is up to the code that
		 * reads them.
		 */
		public static final int rc_emoji_code = 2131296257;
		public static final int rc_emoji_res = 2131296258;
		public static final int rc_excel_file_suffix = 2131296259;
		public static final int rc_file_file_suffix = 2131296260;
		public static final int rc_image_file_suffix = 2131296261;
		public static final int rc_other_file_suffix = 2131296262;
		public static final int rc_video_file_suffix = 2131296263;
		public static final int rc_word_file_suffix = 2131296264;
	}
	
	/**
	 * Six consecutive ids, 2130771968 through 2130771973, declared in name order, which is not
	 * numeric order: RCMinShortSideSize holds the lowest and RCStyle the highest. StyleableIds
	 * repeats these exact numbers as literals. Its AsyncImageView array holds the first five in
	 * ascending order and its RongExtension array holds RCStyle alone, so changing a value here
	 * means changing the matching array entry by hand.
	 */
	public static final class AttrIds {
		/**
		 * 2130771969 is entry 1 of StyleableIds.AsyncImageView, which is why
		 * StyleableIds.AsyncImageView_RCCornerRadius is 1: AsyncImageView[1] reads back
		 * 2130771969.
		 */
		public static final int RCCornerRadius = 2130771969;
		/**
		 * Declared second but holds the fifth value, 2130771972. Its position in
		 * StyleableIds.AsyncImageView is 4, the last slot of that five-entry array, matching
		 * AsyncImageView_RCDefDrawable.
		 */
		public static final int RCDefDrawable = 2130771972;
		public static final int RCMask = 2130771970;
		/**
		 * Holds the lowest attribute id, 2130771968, and so sits at index 0 of
		 * StyleableIds.AsyncImageView, which is the value of AsyncImageView_RCMinShortSideSize.
		 */
		public static final int RCMinShortSideSize = 2130771968;
		public static final int RCShape = 2130771971;
		/**
		 * 2130771973 lies just past the five AsyncImageView entries. It is the only entry of
		 * StyleableIds.RongExtension, at index 0, matching RongExtension_RCStyle.
		 */
		public static final int RCStyle = 2130771973;
	}
	
	/**
	 * Nine consecutive ids, 2131361792 through 2131361800, with numeric order matching name order.
	 * Every field is an int id and none holds a true or false flag; the flag a name suggests has
	 * to be fetched with the id. Testing a field itself for zero or nonzero tells nothing, since
	 * every value here is large and positive.
	 */
	public static final class BoolIds {
		public static final int rc_enable_mentioned_message = 2131361792;
		public static final int rc_enable_message_recall = 2131361793;
		public static final int rc_enable_sync_read_status = 2131361794;
		public static final int rc_extension_history = 2131361795;
		public static final int rc_is_show_warning_notification = 2131361796;
		public static final int rc_play_audio_continuous = 2131361797;
		/**
		 * The name rc_read_receipt also appears in DrawableIds (2130837842) and ViewIds
		 * (2131492906); this one is 2131361798. All three are ints, so passing the wrong class's
		 * field compiles and goes wrong only at lookup.
		 */
		public static final int rc_read_receipt = 2131361798;
		public static final int rc_stop_custom_service_when_quit = 2131361799;
		public static final int rc_typing_status = 2131361800;
	}
	
	/**
	 * Ids rise from 2131427328 to 2131427421 in the order listed, but with holes. No field here
	 * holds 2131427335 through 2131427359, 2131427362, 2131427364, 2131427413, 2131427417 or
	 * 2131427418. Code that steps through colors by adding 1 to an id can reach a number this
	 * class never declares.
	 */
	public static final class ColorIds {
		/**
		 * app_bg through color_white are seven consecutive ids, 2131427328 to 2131427334.
		 * btn_color_deep and btn_color_light are adjacent at 2131427329 and 2131427330.
		 */
		public static final int app_bg = 2131427328;
		public static final int btn_color_deep = 2131427329;
		public static final int btn_color_light = 2131427330;
		public static final int color_black = 2131427331;
		public static final int color_deep_gray = 2131427332;
		public static final int color_gray = 2131427333;
		public static final int color_white = 2131427334;
		public static final int hint_color = 2131427360;
		public static final int item_bg = 2131427361;
		public static final int line_bg = 2131427363;
		/**
		 * From here down to rc_web_progress_bar, 48 fields hold the unbroken run 2131427365 to
		 * 2131427412. Within that stretch, an id minus 2131427365 gives the field's place in the
		 * listing: rc_main_theme, 2131427377, is at offset 12.
		 */
		public static final int rc_ad_file_list_no_select_file_text_state = 2131427365;
		public static final int rc_ad_file_list_select_file_text_state = 2131427366;
		public static final int rc_conversation_list_divider_color = 2131427367;
		public static final int rc_conversation_top_bg = 2131427368;
		public static final int rc_divider_color = 2131427369;
		public static final int rc_divider_line = 2131427370;
		public static final int rc_draft_color = 2131427371;
		public static final int rc_emoji_grid_item_bg = 2131427372;
		public static final int rc_extension_normal = 2131427373;
		public static final int rc_input_bg = 2131427374;
		public static final int rc_input_gap_color = 2131427375;
		public static final int rc_location_text = 2131427376;
		public static final int rc_main_theme = 2131427377;
		public static final int rc_mentioned_color = 2131427378;
		public static final int rc_message_user_name = 2131427379;
		public static final int rc_normal_bg = 2131427380;
		public static final int rc_notice_normal = 2131427381;
		public static final int rc_notice_text = 2131427382;
		public static final int rc_notice_warning = 2131427383;
		public static final int rc_notification_bg = 2131427384;
		public static final int rc_picprev_toolbar_transparent = 2131427385;
		public static final int rc_picsel_catalog_shadow = 2131427386;
		public static final int rc_picsel_grid_mask = 2131427387;
		public static final int rc_picsel_grid_mask_pressed = 2131427388;
		/**
		 * StringIds.rc_picsel_toolbar (2131165368) has the same name; this color id is 2131427389.
		 * The five rc_picsel_toolbar_send_ fields that follow are consecutive, 2131427390 to
		 * 2131427394.
		 */
		public static final int rc_picsel_toolbar = 2131427389;
		public static final int rc_picsel_toolbar_send_disable = 2131427390;
		public static final int rc_picsel_toolbar_send_normal = 2131427391;
		public static final int rc_picsel_toolbar_send_pressed = 2131427392;
		public static final int rc_picsel_toolbar_send_text_disable = 2131427393;
		public static final int rc_picsel_toolbar_send_text_normal = 2131427394;
		public static final int rc_picsel_toolbar_transparent = 2131427395;
		public static final int rc_plugins_bg = 2131427396;
		public static final int rc_popup_dialog_list_divider_color = 2131427397;
		public static final int rc_popup_dialog_prompt_cancel_color = 2131427398;
		public static final int rc_popup_dialog_prompt_clear_color = 2131427399;
		public static final int rc_popup_dialog_prompt_ok_color = 2131427400;
		public static final int rc_popup_dialog_text_color = 2131427401;
		/**
		 * rc_read_receipt_status here (2131427402) shares its name with
		 * StringIds.rc_read_receipt_status (2131165389) and ViewIds.rc_read_receipt_status
		 * (2131492908).
		 */
		public static final int rc_read_receipt_status = 2131427402;
		public static final int rc_text_color_primary = 2131427403;
		public static final int rc_text_color_primary_inverse = 2131427404;
		public static final int rc_text_color_secondary = 2131427405;
		public static final int rc_text_color_tertiary = 2131427406;
		public static final int rc_text_voice = 2131427407;
		/**
		 * rc_voice_cancel (2131427408) also names StringIds.rc_voice_cancel (2131165415). The two
		 * are different ids, and only the enclosing class tells them apart.
		 */
		public static final int rc_voice_cancel = 2131427408;
		public static final int rc_voice_color = 2131427409;
		public static final int rc_voice_color_left = 2131427410;
		public static final int rc_voice_color_right = 2131427411;
		public static final int rc_web_progress_bar = 2131427412;
		/**
		 * text_default, text_select and text_unselect are 2131427414, 2131427415 and 2131427416.
		 * The next field, title_bg_start, jumps to 2131427419.
		 */
		public static final int text_default = 2131427414;
		public static final int text_select = 2131427415;
		public static final int text_unselect = 2131427416;
		public static final int title_bg_start = 2131427419;
		public static final int title_color = 2131427420;
		/**
		 * transparent holds the highest color id, 2131427421.
		 */
		public static final int transparent = 2131427421;
	}
	
	/**
	 * Nine ids from 2131230720 to 2131230729 in name order. No field holds 2131230722, so
	 * list_empty_min_height is 2131230723 rather than following activity_vertical_margin directly.
	 * Each field is the id of a size, not the size itself: 2131230729 for title_height is not a
	 * length and must be looked up before use.
	 */
	public static final class DimenIds {
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int list_empty_min_height = 2131230723;
		/**
		 * The three rc_conversation_item_ sizes, data, name and time, are consecutive at
		 * 2131230724, 2131230725 and 2131230726.
		 */
		public static final int rc_conversation_item_data_size = 2131230724;
		public static final int rc_conversation_item_name_size = 2131230725;
		public static final int rc_conversation_item_time_size = 2131230726;
		public static final int rc_extension_board_height = 2131230727;
		public static final int rc_popup_dialog_distance_to_edge = 2131230728;
		public static final int title_height = 2131230729;
	}
	
	/**
	 * The largest class here, with ids from 2130837511 to 2130838124; numeric order follows the
	 * order of the names. Below 2130837601 the ids are sparse, with several gaps. From
	 * rc_ac_audio_file_icon (2130837601) to rc_white_bg_shape (2130837883), 283 fields take every
	 * id in turn. After more gaps, the u-named fields take another unbroken run.
	 */
	public static final class DrawableIds {
		public static final int all_backgroud = 2130837511;
		public static final int arrow_down = 2130837512;
		/**
		 * arrow_down is 2130837512 and arrow_up is 2130837514. No field here holds the number
		 * between them, so the two are not one step apart.
		 */
		public static final int arrow_up = 2130837514;
		public static final int border_grey_rect = 2130837523;
		public static final int dialog_rect_bg = 2130837542;
		public static final int ic_launcher = 2130837558;
		public static final int left_img = 2130837568;
		public static final int left_img_select = 2130837569;
		/**
		 * load_failed (2130837571) and load_succeed (2130837572) are adjacent. StringIds also has
		 * a load_succeed, 2131165557, which is a different id.
		 */
		public static final int load_failed = 2130837571;
		public static final int load_succeed = 2130837572;
		/**
		 * loading_01 to loading_08 are eight consecutive ids, 2130837573 to 2130837580. Because
		 * the digits are zero-padded, name order and frame number agree, so loading_0n equals
		 * 2130837572 + n for n from 1 to 8: loading_05 is 2130837572 + 5 = 2130837577.
		 */
		public static final int loading_01 = 2130837573;
		public static final int loading_02 = 2130837574;
		public static final int loading_03 = 2130837575;
		public static final int loading_04 = 2130837576;
		public static final int loading_05 = 2130837577;
		public static final int loading_06 = 2130837578;
		public static final int loading_07 = 2130837579;
		public static final int loading_08 = 2130837580;
		/**
		 * From here to rc_white_bg_shape, each field is one more than the field above it, 283 ids
		 * in all. For a field in this stretch, its id minus 2130837601 is its offset from
		 * rc_ac_audio_file_icon: rc_btn_send, at 2130837638, sits 37 fields below.
		 */
		public static final int rc_ac_audio_file_icon = 2130837601;
		public static final int rc_ac_btn_file_download_open_button = 2130837602;
		public static final int rc_ac_file_preview = 2130837603;
		public static final int rc_ac_other_file_icon = 2130837604;
		public static final int rc_ac_ram_icon = 2130837605;
		public static final int rc_ac_sd_card_icon = 2130837606;
		public static final int rc_ac_text_file_icon = 2130837607;
		public static final int rc_ac_video_file_icon = 2130837608;
		public static final int rc_ad_list_audio_icon = 2130837609;
		public static final int rc_ad_list_file_checked = 2130837610;
		public static final int rc_ad_list_file_icon = 2130837611;
		public static final int rc_ad_list_file_unchecked = 2130837612;
		public static final int rc_ad_list_folder_icon = 2130837613;
		public static final int rc_ad_list_other_icon = 2130837614;
		public static final int rc_ad_list_video_icon = 2130837615;
		public static final int rc_add_people = 2130837616;
		public static final int rc_an_voice_receive = 2130837617;
		public static final int rc_an_voice_sent = 2130837618;
		public static final int rc_audio_toggle = 2130837619;
		public static final int rc_audio_toggle_hover = 2130837620;
		public static final int rc_back_icon = 2130837621;
		public static final int rc_bg_item = 2130837622;
		public static final int rc_bg_mentionlist_item = 2130837623;
		public static final int rc_bg_menu = 2130837624;
		public static final int rc_bg_sidebar = 2130837625;
		public static final int rc_bg_toast = 2130837626;
		public static final int rc_bg_voice_popup = 2130837627;
		public static final int rc_btn_download_cancel = 2130837628;
		public static final int rc_btn_input = 2130837629;
		public static final int rc_btn_open_file_normal = 2130837630;
		public static final int rc_btn_open_file_selected = 2130837631;
		public static final int rc_btn_pub_service_enter_hover = 2130837632;
		public static final int rc_btn_pub_service_enter_normal = 2130837633;
		public static final int rc_btn_pub_service_follow_hover = 2130837634;
		public static final int rc_btn_pub_service_follow_normal = 2130837635;
		public static final int rc_btn_public_service_enter_selector = 2130837636;
		public static final int rc_btn_public_service_unfollow_selector = 2130837637;
		/**
		 * rc_btn_send, rc_btn_send_hover and rc_btn_send_normal are three separate ids, 2130837638
		 * to 2130837640. The same base, _hover, _normal pattern repeats for rc_btn_voice just
		 * below, at 2130837641 to 2130837643.
		 */
		public static final int rc_btn_send = 2130837638;
		public static final int rc_btn_send_hover = 2130837639;
		public static final int rc_btn_send_normal = 2130837640;
		public static final int rc_btn_voice = 2130837641;
		public static final int rc_btn_voice_hover = 2130837642;
		public static final int rc_btn_voice_normal = 2130837643;
		public static final int rc_complete = 2130837644;
		public static final int rc_complete_hover = 2130837645;
		public static final int rc_conversation_list_empty = 2130837646;
		public static final int rc_conversation_list_msg_send_failure = 2130837647;
		public static final int rc_conversation_list_msg_sending = 2130837648;
		public static final int rc_conversation_newmsg = 2130837649;
		public static final int rc_corner_location_style = 2130837650;
		public static final int rc_corner_popup_dialog_style = 2130837651;
		public static final int rc_corner_style = 2130837652;
		public static final int rc_corner_voice_style = 2130837653;
		/**
		 * Many names here come as a plain id, a _hover id and a _selector id, consecutive in that
		 * order because of name order: rc_cs_admin is 2130837654, rc_cs_admin_hover 2130837655 and
		 * rc_cs_admin_selector 2130837656. Code that reaches _hover by adding 1 to the plain id
		 * depends on this name order holding.
		 */
		public static final int rc_cs_admin = 2130837654;
		public static final int rc_cs_admin_hover = 2130837655;
		public static final int rc_cs_admin_selector = 2130837656;
		public static final int rc_cs_back_icon = 2130837657;
		public static final int rc_cs_back_press = 2130837658;
		public static final int rc_cs_back_selector = 2130837659;
		public static final int rc_cs_button_bg = 2130837660;
		public static final int rc_cs_button_bg_hover = 2130837661;
		public static final int rc_cs_close = 2130837662;
		public static final int rc_cs_comment_bg = 2130837663;
		public static final int rc_cs_corner_single_check_style = 2130837664;
		public static final int rc_cs_delete = 2130837665;
		public static final int rc_cs_evaluate_plugin = 2130837666;
		public static final int rc_cs_evaluate_plugin_hover = 2130837667;
		public static final int rc_cs_evaluate_selector = 2130837668;
		public static final int rc_cs_follow = 2130837669;
		public static final int rc_cs_follow_hover = 2130837670;
		public static final int rc_cs_group_cancel_normal = 2130837671;
		public static final int rc_cs_group_cancel_pressed = 2130837672;
		public static final int rc_cs_group_check = 2130837673;
		public static final int rc_cs_group_checkbox_selector = 2130837674;
		public static final int rc_cs_group_dialog_cancel_selector = 2130837675;
		public static final int rc_cs_group_dialog_ok_selector = 2130837676;
		public static final int rc_cs_group_list_divide_line = 2130837677;
		public static final int rc_cs_group_ok_disabled = 2130837678;
		public static final int rc_cs_group_ok_normal = 2130837679;
		public static final int rc_cs_group_ok_pressed = 2130837680;
		public static final int rc_cs_group_ok_text_selector = 2130837681;
		public static final int rc_cs_group_uncheck = 2130837682;
		public static final int rc_cs_leave_message_bg = 2130837683;
		public static final int rc_cs_leave_message_bg_hover = 2130837684;
		public static final int rc_cs_leave_message_btn = 2130837685;
		public static final int rc_cs_list_divider_style = 2130837686;
		public static final int rc_cs_ratingbar = 2130837687;
		/**
		 * rc_cs_resolved (2130837688) and rc_cs_unresolved (2130837693) also exist in ViewIds as
		 * 2131493178 and 2131493180. A drawable id passed where a view id is expected compiles,
		 * and the mistake shows only when the number is looked up.
		 */
		public static final int rc_cs_resolved = 2130837688;
		public static final int rc_cs_resolved_hover = 2130837689;
		public static final int rc_cs_star = 2130837690;
		public static final int rc_cs_star_hover = 2130837691;
		public static final int rc_cs_submit_comment = 2130837692;
		public static final int rc_cs_unresolved = 2130837693;
		public static final int rc_cs_unresolved_hover = 2130837694;
		public static final int rc_default_discussion_portrait = 2130837695;
		public static final int rc_default_group_portrait = 2130837696;
		public static final int rc_default_portrait = 2130837697;
		public static final int rc_ed_pub_service_search_hover = 2130837698;
		public static final int rc_ed_pub_service_search_normal = 2130837699;
		public static final int rc_ed_public_service_search_selector = 2130837700;
		public static final int rc_edit_text_background = 2130837701;
		public static final int rc_edit_text_background_hover = 2130837702;
		public static final int rc_edit_text_background_selector = 2130837703;
		public static final int rc_emoji_grid_item_selector = 2130837704;
		public static final int rc_emotion_toggle = 2130837705;
		public static final int rc_emotion_toggle_hover = 2130837706;
		public static final int rc_emotion_toggle_selector = 2130837707;
		/**
		 * rc_ext_indicator (2130837708) shares its name with LayoutIds.rc_ext_indicator
		 * (2130903128).
		 */
		public static final int rc_ext_indicator = 2130837708;
		public static final int rc_ext_indicator_hover = 2130837709;
		/**
		 * ViewIds.rc_ext_location_marker is 2131493320; this drawable id is 2130837710.
		 */
		public static final int rc_ext_location_marker = 2130837710;
		public static final int rc_ext_location_tip = 2130837711;
		public static final int rc_ext_locator = 2130837712;
		public static final int rc_ext_my_locator = 2130837713;
		public static final int rc_ext_plugin_image = 2130837714;
		public static final int rc_ext_plugin_image_pressed = 2130837715;
		public static final int rc_ext_plugin_image_selector = 2130837716;
		public static final int rc_ext_plugin_location = 2130837717;
		public static final int rc_ext_plugin_location_pressed = 2130837718;
		public static final int rc_ext_plugin_location_selector = 2130837719;
		public static final int rc_ext_plugin_toggle = 2130837720;
		public static final int rc_ext_plugin_toggle_hover = 2130837721;
		public static final int rc_ext_realtime_default_avatar = 2130837722;
		public static final int rc_ext_tab_add = 2130837723;
		public static final int rc_ext_voice_btn_hover = 2130837724;
		public static final int rc_ext_voice_btn_normal = 2130837725;
		public static final int rc_file_icon_audio = 2130837726;
		public static final int rc_file_icon_cancel = 2130837727;
		public static final int rc_file_icon_else = 2130837728;
		public static final int rc_file_icon_excel = 2130837729;
		public static final int rc_file_icon_file = 2130837730;
		public static final int rc_file_icon_picture = 2130837731;
		public static final int rc_file_icon_video = 2130837732;
		public static final int rc_file_icon_word = 2130837733;
		public static final int rc_fr_file_list_ad_icon_file = 2130837734;
		public static final int rc_fr_file_list_ad_icon_folder = 2130837735;
		public static final int rc_grid_camera = 2130837736;
		public static final int rc_grid_image_default = 2130837737;
		public static final int rc_ic_bubble_left = 2130837738;
		public static final int rc_ic_bubble_left_file = 2130837739;
		public static final int rc_ic_bubble_no_left = 2130837740;
		public static final int rc_ic_bubble_no_right = 2130837741;
		public static final int rc_ic_bubble_right = 2130837742;
		public static final int rc_ic_bubble_right_file = 2130837743;
		public static final int rc_ic_bubble_white = 2130837744;
		public static final int rc_ic_def_coversation_portrait = 2130837745;
		public static final int rc_ic_def_msg_portrait = 2130837746;
		public static final int rc_ic_def_rich_content = 2130837747;
		public static final int rc_ic_emoji_block = 2130837748;
		public static final int rc_ic_files_normal = 2130837749;
		public static final int rc_ic_files_pressed = 2130837750;
		public static final int rc_ic_files_selector = 2130837751;
		public static final int rc_ic_location = 2130837752;
		public static final int rc_ic_location_item_default = 2130837753;
		public static final int rc_ic_location_normal = 2130837754;
		public static final int rc_ic_location_pressed = 2130837755;
		public static final int rc_ic_message_block = 2130837756;
		public static final int rc_ic_no = 2130837757;
		public static final int rc_ic_no_hover = 2130837758;
		public static final int rc_ic_no_selector = 2130837759;
		public static final int rc_ic_notice_loading = 2130837760;
		public static final int rc_ic_notice_point = 2130837761;
		public static final int rc_ic_notice_wraning = 2130837762;
		public static final int rc_ic_phone_normal = 2130837763;
		public static final int rc_ic_phone_pressed = 2130837764;
		public static final int rc_ic_phone_selector = 2130837765;
		public static final int rc_ic_setting_friends_add = 2130837766;
		public static final int rc_ic_setting_friends_delete = 2130837767;
		public static final int rc_ic_star = 2130837768;
		public static final int rc_ic_star_hover = 2130837769;
		public static final int rc_ic_star_selector = 2130837770;
		/**
		 * rc_ic_voice_receive is 2130837771, and its play1 to play3 fields follow at 2130837772 to
		 * 2130837774. So rc_ic_voice_receive_playn is 2130837771 + n for n from 1 to 3. One past
		 * play3, at 2130837775, rc_ic_voice_sent begins its own group of four.
		 */
		public static final int rc_ic_voice_receive = 2130837771;
		public static final int rc_ic_voice_receive_play1 = 2130837772;
		public static final int rc_ic_voice_receive_play2 = 2130837773;
		public static final int rc_ic_voice_receive_play3 = 2130837774;
		public static final int rc_ic_voice_sent = 2130837775;
		public static final int rc_ic_voice_sent_play1 = 2130837776;
		public static final int rc_ic_voice_sent_play2 = 2130837777;
		public static final int rc_ic_voice_sent_play3 = 2130837778;
		/**
		 * rc_ic_volume_0 to rc_ic_volume_8 are nine consecutive ids, 2130837779 to 2130837787.
		 * With single digits only, name order equals level order, so rc_ic_volume_n is 2130837779
		 * + n: level 6 gives 2130837785. The next two ids, 2130837788 and 2130837789, belong to
		 * rc_ic_volume_cancel and rc_ic_volume_wraning, so a level above 8 computed this way
		 * reaches one of those instead.
		 */
		public static final int rc_ic_volume_0 = 2130837779;
		public static final int rc_ic_volume_1 = 2130837780;
		public static final int rc_ic_volume_2 = 2130837781;
		public static final int rc_ic_volume_3 = 2130837782;
		public static final int rc_ic_volume_4 = 2130837783;
		public static final int rc_ic_volume_5 = 2130837784;
		public static final int rc_ic_volume_6 = 2130837785;
		public static final int rc_ic_volume_7 = 2130837786;
		public static final int rc_ic_volume_8 = 2130837787;
		public static final int rc_ic_volume_cancel = 2130837788;
		public static final int rc_ic_volume_wraning = 2130837789;
		public static final int rc_ic_warning = 2130837790;
		public static final int rc_ic_yes = 2130837791;
		public static final int rc_ic_yes_hover = 2130837792;
		public static final int rc_ic_yes_selector = 2130837793;
		public static final int rc_icon_admin = 2130837794;
		public static final int rc_icon_admin_hover = 2130837795;
		public static final int rc_icon_emoji_delete = 2130837796;
		public static final int rc_icon_rt_message_left = 2130837797;
		public static final int rc_icon_rt_message_right = 2130837798;
		public static final int rc_image_default = 2130837799;
		public static final int rc_image_error = 2130837800;
		public static final int rc_img_camera = 2130837801;
		public static final int rc_input_sub_menu_bg = 2130837802;
		public static final int rc_item_list_selector = 2130837803;
		public static final int rc_item_top_list_selector = 2130837804;
		public static final int rc_keyboard = 2130837805;
		public static final int rc_keyboard_hover = 2130837806;
		public static final int rc_keyboard_selector = 2130837807;
		public static final int rc_loading = 2130837808;
		public static final int rc_mebmer_delete = 2130837809;
		public static final int rc_menu_background_selector = 2130837810;
		public static final int rc_menu_keyboard = 2130837811;
		public static final int rc_menu_keyboard_hover = 2130837812;
		public static final int rc_menu_keyboard_selector = 2130837813;
		public static final int rc_menu_text = 2130837814;
		public static final int rc_menu_text_hover = 2130837815;
		public static final int rc_menu_text_selector = 2130837816;
		public static final int rc_menu_trangle = 2130837817;
		public static final int rc_no = 2130837818;
		public static final int rc_no_hover = 2130837819;
		public static final int rc_notification_connecting = 2130837820;
		public static final int rc_notification_connecting_animated = 2130837821;
		public static final int rc_notification_network_available = 2130837822;
		public static final int rc_origin_check_nor = 2130837823;
		public static final int rc_origin_check_sel = 2130837824;
		public static final int rc_pb_file_download_progress = 2130837825;
		public static final int rc_pb_file_download_progress_background = 2130837826;
		public static final int rc_pb_file_download_progress_progress = 2130837827;
		public static final int rc_picsel_back_normal = 2130837828;
		public static final int rc_picsel_back_pressed = 2130837829;
		public static final int rc_picsel_catalog_pic_shadow = 2130837830;
		public static final int rc_picsel_catalog_selected = 2130837831;
		public static final int rc_picsel_empty_pic = 2130837832;
		public static final int rc_picsel_pictype_normal = 2130837833;
		public static final int rc_plugin_default = 2130837834;
		public static final int rc_plugin_toggle_selector = 2130837835;
		public static final int rc_praise = 2130837836;
		public static final int rc_praise_hover = 2130837837;
		public static final int rc_progress_sending_style = 2130837838;
		public static final int rc_public_service_menu_bg = 2130837839;
		public static final int rc_radio_button_off = 2130837840;
		public static final int rc_radio_button_on = 2130837841;
		public static final int rc_read_receipt = 2130837842;
		public static final int rc_read_receipt_request = 2130837843;
		public static final int rc_read_receipt_request_button = 2130837844;
		public static final int rc_read_receipt_request_hover = 2130837845;
		public static final int rc_real_time_location_exit = 2130837846;
		public static final int rc_real_time_location_hide = 2130837847;
		/**
		 * The three rc_receive_voice_ fields are in name order, one, three, two, so their ids
		 * 2130837848, 2130837849 and 2130837850 do not count upward with the word.
		 * rc_receive_voice_two is the highest, one more than rc_receive_voice_three. The
		 * rc_send_voice_ fields below follow the same order at 2130837865 to 2130837867.
		 */
		public static final int rc_receive_voice_one = 2130837848;
		public static final int rc_receive_voice_three = 2130837849;
		public static final int rc_receive_voice_two = 2130837850;
		public static final int rc_rt_loc_myself = 2130837851;
		public static final int rc_rt_loc_other = 2130837852;
		public static final int rc_rt_location_arrow = 2130837853;
		public static final int rc_rt_location_bar = 2130837854;
		public static final int rc_sel_picsel_toolbar_back = 2130837855;
		public static final int rc_sel_picsel_toolbar_send = 2130837856;
		public static final int rc_select_check_nor = 2130837857;
		public static final int rc_select_check_sel = 2130837858;
		public static final int rc_selector_grid_camera_mask = 2130837859;
		public static final int rc_selector_title_back_press = 2130837860;
		public static final int rc_selector_title_pic_back_press = 2130837861;
		public static final int rc_send_toggle = 2130837862;
		public static final int rc_send_toggle_hover = 2130837863;
		public static final int rc_send_toggle_selector = 2130837864;
		public static final int rc_send_voice_one = 2130837865;
		public static final int rc_send_voice_three = 2130837866;
		public static final int rc_send_voice_two = 2130837867;
		public static final int rc_sp_grid_mask = 2130837868;
		public static final int rc_switch_btn = 2130837869;
		public static final int rc_tab_emoji = 2130837870;
		public static final int rc_unread_count_bg = 2130837871;
		public static final int rc_unread_message_count = 2130837872;
		public static final int rc_unread_remind_list_count = 2130837873;
		public static final int rc_unread_remind_without_count = 2130837874;
		public static final int rc_voice_icon_left = 2130837875;
		public static final int rc_voice_icon_right = 2130837876;
		public static final int rc_voice_input_selector = 2130837877;
		public static final int rc_voice_input_toggle = 2130837878;
		public static final int rc_voice_input_toggle_hover = 2130837879;
		public static final int rc_voice_toggle_selector = 2130837880;
		public static final int rc_voice_unread = 2130837881;
		public static final int rc_voide_message_unread = 2130837882;
		public static final int rc_white_bg_shape = 2130837883;
		/**
		 * refresh_1 to refresh_14 follow the text order of their names, so refresh_10 to
		 * refresh_14 come straight after refresh_1 and refresh_2 only after them. refresh_1 is
		 * 2130837888, refresh_10 is 2130837889 and refresh_2 is 2130837894. Frame n is therefore
		 * not 2130837887 + n except when n is 1: that formula gives 2130837889 for n = 2, which is
		 * refresh_10.
		 */
		public static final int refresh_1 = 2130837888;
		public static final int refresh_10 = 2130837889;
		public static final int refresh_11 = 2130837890;
		public static final int refresh_12 = 2130837891;
		public static final int refresh_13 = 2130837892;
		public static final int refresh_14 = 2130837893;
		public static final int refresh_2 = 2130837894;
		public static final int refresh_3 = 2130837895;
		public static final int refresh_4 = 2130837896;
		public static final int refresh_5 = 2130837897;
		public static final int refresh_6 = 2130837898;
		public static final int refresh_7 = 2130837899;
		public static final int refresh_8 = 2130837900;
		public static final int refresh_9 = 2130837901;
		public static final int refresh_failed = 2130837902;
		/**
		 * refresh_failed, refresh_frame_anim and refresh_succeed take 2130837902 to 2130837904,
		 * right after refresh_9 at 2130837901. StringIds.refresh_succeed (2131165614) is a
		 * different id with the same name.
		 */
		public static final int refresh_frame_anim = 2130837903;
		public static final int refresh_succeed = 2130837904;
		/**
		 * The three round_ backgrounds are consecutive at 2130837910 to 2130837912. They follow
		 * five numbers after refresh_succeed that no field here holds.
		 */
		public static final int round_deep_bg = 2130837910;
		public static final int round_red_bg = 2130837911;
		public static final int round_white_bg = 2130837912;
		/**
		 * selector_back is 2130837919 and txt_clear is 2130837994. The 74 numbers between them
		 * belong to no field in this class.
		 */
		public static final int selector_back = 2130837919;
		public static final int txt_clear = 2130837994;
		/**
		 * The u-named fields from here to the end of the class are 130 consecutive ids, 2130837995
		 * to 2130838124, ordered by the text of their names. Every u1f name therefore comes before
		 * every u2 name: u1f6bf is 2130838106 and u23f0 is 2130838107. For a field in this
		 * stretch, its id minus 2130837995 is its offset from u1f004; for u1f600 the offset is 57.
		 */
		public static final int u1f004 = 2130837995;
		public static final int u1f30f = 2130837996;
		public static final int u1f319 = 2130837997;
		public static final int u1f332 = 2130837998;
		public static final int u1f339 = 2130837999;
		public static final int u1f33b = 2130838000;
		public static final int u1f349 = 2130838001;
		public static final int u1f356 = 2130838002;
		public static final int u1f35a = 2130838003;
		public static final int u1f366 = 2130838004;
		public static final int u1f36b = 2130838005;
		public static final int u1f377 = 2130838006;
		public static final int u1f37b = 2130838007;
		public static final int u1f381 = 2130838008;
		public static final int u1f382 = 2130838009;
		public static final int u1f384 = 2130838010;
		public static final int u1f389 = 2130838011;
		public static final int u1f393 = 2130838012;
		public static final int u1f3a4 = 2130838013;
		public static final int u1f3b2 = 2130838014;
		public static final int u1f3b5 = 2130838015;
		public static final int u1f3c0 = 2130838016;
		public static final int u1f3c2 = 2130838017;
		public static final int u1f3e1 = 2130838018;
		public static final int u1f434 = 2130838019;
		public static final int u1f436 = 2130838020;
		public static final int u1f437 = 2130838021;
		public static final int u1f44a = 2130838022;
		public static final int u1f44c = 2130838023;
		public static final int u1f44d = 2130838024;
		public static final int u1f44e = 2130838025;
		public static final int u1f44f = 2130838026;
		public static final int u1f451 = 2130838027;
		public static final int u1f46a = 2130838028;
		public static final int u1f46b = 2130838029;
		public static final int u1f47b = 2130838030;
		public static final int u1f47c = 2130838031;
		public static final int u1f47d = 2130838032;
		public static final int u1f47f = 2130838033;
		public static final int u1f484 = 2130838034;
		public static final int u1f48a = 2130838035;
		public static final int u1f48b = 2130838036;
		public static final int u1f48d = 2130838037;
		public static final int u1f494 = 2130838038;
		public static final int u1f4a1 = 2130838039;
		public static final int u1f4a2 = 2130838040;
		public static final int u1f4a3 = 2130838041;
		public static final int u1f4a4 = 2130838042;
		public static final int u1f4a9 = 2130838043;
		public static final int u1f4aa = 2130838044;
		public static final int u1f4b0 = 2130838045;
		public static final int u1f4da = 2130838046;
		public static final int u1f4de = 2130838047;
		public static final int u1f4e2 = 2130838048;
		public static final int u1f525 = 2130838049;
		public static final int u1f52b = 2130838050;
		public static final int u1f556 = 2130838051;
		public static final int u1f600 = 2130838052;
		public static final int u1f601 = 2130838053;
		public static final int u1f602 = 2130838054;
		public static final int u1f603 = 2130838055;
		public static final int u1f605 = 2130838056;
		public static final int u1f606 = 2130838057;
		public static final int u1f607 = 2130838058;
		public static final int u1f608 = 2130838059;
		public static final int u1f609 = 2130838060;
		public static final int u1f60a = 2130838061;
		public static final int u1f60b = 2130838062;
		public static final int u1f60c = 2130838063;
		public static final int u1f60d = 2130838064;
		public static final int u1f60e = 2130838065;
		public static final int u1f60f = 2130838066;
		public static final int u1f611 = 2130838067;
		public static final int u1f612 = 2130838068;
		public static final int u1f613 = 2130838069;
		public static final int u1f614 = 2130838070;
		public static final int u1f615 = 2130838071;
		public static final int u1f616 = 2130838072;
		public static final int u1f618 = 2130838073;
		public static final int u1f61a = 2130838074;
		public static final int u1f61c = 2130838075;
		public static final int u1f61d = 2130838076;
		public static final int u1f61e = 2130838077;
		public static final int u1f61f = 2130838078;
		public static final int u1f621 = 2130838079;
		public static final int u1f622 = 2130838080;
		public static final int u1f623 = 2130838081;
		public static final int u1f624 = 2130838082;
		public static final int u1f628 = 2130838083;
		public static final int u1f629 = 2130838084;
		public static final int u1f62a = 2130838085;
		public static final int u1f62b = 2130838086;
		public static final int u1f62c = 2130838087;
		public static final int u1f62d = 2130838088;
		public static final int u1f62e = 2130838089;
		public static final int u1f62f = 2130838090;
		public static final int u1f630 = 2130838091;
		public static final int u1f631 = 2130838092;
		public static final int u1f632 = 2130838093;
		public static final int u1f633 = 2130838094;
		public static final int u1f634 = 2130838095;
		public static final int u1f635 = 2130838096;
		public static final int u1f636 = 2130838097;
		public static final int u1f637 = 2130838098;
		public static final int u1f648 = 2130838099;
		public static final int u1f649 = 2130838100;
		public static final int u1f64a = 2130838101;
		public static final int u1f64f = 2130838102;
		public static final int u1f680 = 2130838103;
		public static final int u1f6ab = 2130838104;
		public static final int u1f6b2 = 2130838105;
		public static final int u1f6bf = 2130838106;
		public static final int u23f0 = 2130838107;
		public static final int u23f3 = 2130838108;
		public static final int u2600 = 2130838109;
		public static final int u2601 = 2130838110;
		public static final int u2614 = 2130838111;
		public static final int u2615 = 2130838112;
		public static final int u261d = 2130838113;
		public static final int u263a = 2130838114;
		public static final int u26a1 = 2130838115;
		public static final int u26bd = 2130838116;
		public static final int u26c4 = 2130838117;
		public static final int u26c5 = 2130838118;
		public static final int u270a = 2130838119;
		public static final int u270b = 2130838120;
		public static final int u270c = 2130838121;
		public static final int u270f = 2130838122;
		public static final int u2744 = 2130838123;
		/**
		 * u2b50 holds 2130838124, the highest id in this class and the last of the u-named run.
		 */
		public static final int u2b50 = 2130838124;
	}
	
	/**
	 * Eight consecutive ids, 2131558400 to 2131558407, in name order. Each field is the id of a
	 * number, not the number itself. rc_image_quality is 2131558405 and rc_message_recall_interval
	 * is 2131558407 whatever a lookup returns, so comparing rc_image_size with a byte count would
	 * only compare against an id.
	 */
	public static final class IntegerIds {
		public static final int rc_audio_encoding_bit_rate = 2131558400;
		public static final int rc_chatroom_first_pull_message_count = 2131558401;
		public static final int rc_custom_service_evaluation_interval = 2131558402;
		public static final int rc_extension_emoji_count_per_page = 2131558403;
		public static final int rc_extension_plugin_count_per_page = 2131558404;
		public static final int rc_image_quality = 2131558405;
		public static final int rc_image_size = 2131558406;
		public static final int rc_message_recall_interval = 2131558407;
	}
	
	/**
	 * load_image (2130903080) directly precedes load_more (2130903081). rc_ac_albums (2130903101)
	 * through rc_wi_vo_popup (2130903201) are 101 consecutive ids. LayoutIds.title is a layout id and is not interchangeable with
	 * ViewIds.title.
	 */
	public static final class LayoutIds {
		/**
		 * activity_main holds the lowest layout id, 2130903041, and the fields before rc_ac_albums
		 * are sparse. list_null_view to load_more hold 2130903079 to 2130903081, the two
		 * merge_refresh_ fields hold 2130903084 and 2130903085, and photo_popupwindow and
		 * progress_dialog hold 2130903097 and 2130903098. No field here takes the other numbers
		 * between 2130903041 and 2130903101.
		 */
		public static final int activity_main = 2130903041;
		public static final int footer_parent_view = 2130903067;
		public static final int image_detail_main = 2130903076;
		public static final int list_null_view = 2130903079;
		public static final int load_image = 2130903080;
		public static final int load_more = 2130903081;
		public static final int merge_refresh_layout = 2130903084;
		public static final int merge_refresh_nodivider_layout = 2130903085;
		public static final int photo_popupwindow = 2130903097;
		public static final int progress_dialog = 2130903098;
		/**
		 * Within the run that starts here, an id minus 2130903101 gives the field's offset from
		 * rc_ac_albums: rc_fr_conversation, 2130903138, is 37 on.
		 */
		public static final int rc_ac_albums = 2130903101;
		public static final int rc_ac_camera = 2130903102;
		public static final int rc_ac_file_download = 2130903103;
		public static final int rc_ac_file_list = 2130903104;
		public static final int rc_ac_file_manager = 2130903105;
		public static final int rc_ac_picture_pager = 2130903106;
		public static final int rc_ac_webview = 2130903107;
		public static final int rc_base_activity_layout = 2130903108;
		public static final int rc_camera = 2130903109;
		/**
		 * This layout id, 2130903110, shares its name with
		 * ViewIds.rc_conversation_notification_container, 2131493166. ViewIds also has
		 * rc_conversation_notification_textView at 2131493167.
		 */
		public static final int rc_conversation_notification_container = 2130903110;
		public static final int rc_cs_alert_human_evaluation = 2130903111;
		public static final int rc_cs_alert_robot_evaluation = 2130903112;
		public static final int rc_cs_alert_warning = 2130903113;
		public static final int rc_cs_evaluate = 2130903114;
		public static final int rc_cs_item_single_choice = 2130903115;
		public static final int rc_cs_leave_message = 2130903116;
		public static final int rc_cs_single_choice_layout = 2130903117;
		public static final int rc_dialog_popup_options = 2130903118;
		public static final int rc_dialog_popup_options_item = 2130903119;
		public static final int rc_dialog_popup_prompt = 2130903120;
		public static final int rc_dialog_popup_prompt_warning = 2130903121;
		public static final int rc_ext_emoji_grid_view = 2130903122;
		/**
		 * ViewIds.rc_ext_emoji_item (2131493204) has the same name; this layout id is 2130903123.
		 */
		public static final int rc_ext_emoji_item = 2130903123;
		public static final int rc_ext_emoji_pager = 2130903124;
		public static final int rc_ext_emoticon_tab_container = 2130903125;
		public static final int rc_ext_emoticon_tab_item = 2130903126;
		public static final int rc_ext_extension_bar = 2130903127;
		/**
		 * DrawableIds.rc_ext_indicator is 2130837708; this layout id is 2130903128.
		 */
		public static final int rc_ext_indicator = 2130903128;
		public static final int rc_ext_input_edit_text = 2130903129;
		public static final int rc_ext_menu_container = 2130903130;
		public static final int rc_ext_plugin_grid_view = 2130903131;
		public static final int rc_ext_plugin_item = 2130903132;
		public static final int rc_ext_plugin_pager = 2130903133;
		public static final int rc_ext_root_menu_item = 2130903134;
		public static final int rc_ext_sub_menu_container = 2130903135;
		public static final int rc_ext_sub_menu_item = 2130903136;
		public static final int rc_ext_voice_input = 2130903137;
		public static final int rc_fr_conversation = 2130903138;
		public static final int rc_fr_conversation_member_list = 2130903139;
		public static final int rc_fr_conversationlist = 2130903140;
		public static final int rc_fr_dialog_alter = 2130903141;
		public static final int rc_fr_file_list = 2130903142;
		public static final int rc_fr_image = 2130903143;
		public static final int rc_fr_messagelist = 2130903144;
		public static final int rc_fr_photo = 2130903145;
		public static final int rc_fr_public_service_inf = 2130903146;
		public static final int rc_fr_public_service_search = 2130903147;
		public static final int rc_fr_public_service_sub_list = 2130903148;
		public static final int rc_fragment_base_setting = 2130903149;
		public static final int rc_icon_rt_location_marker = 2130903150;
		public static final int rc_input_pager_layout = 2130903151;
		public static final int rc_item_app_service_conversation = 2130903152;
		public static final int rc_item_base_conversation = 2130903153;
		/**
		 * Same name as ViewIds.rc_item_conversation (2131492893); this layout id is 2130903154.
		 */
		public static final int rc_item_conversation = 2130903154;
		public static final int rc_item_conversation_member = 2130903155;
		public static final int rc_item_discussion_conversation = 2130903156;
		public static final int rc_item_discussion_notification_message = 2130903157;
		public static final int rc_item_file_message = 2130903158;
		public static final int rc_item_group_conversation = 2130903159;
		public static final int rc_item_group_information_notification_message = 2130903160;
		public static final int rc_item_image_message = 2130903161;
		public static final int rc_item_information_notification_message = 2130903162;
		public static final int rc_item_location_message = 2130903163;
		/**
		 * The rc_item_ message layouts are spread through name order rather than grouped.
		 * rc_item_file_message is 2130903158 and rc_item_voice_message is 2130903180, with
		 * conversation layouts and others between them.
		 */
		public static final int rc_item_message = 2130903164;
		public static final int rc_item_preview_fragment = 2130903165;
		public static final int rc_item_progress = 2130903166;
		public static final int rc_item_public_service_conversation = 2130903167;
		public static final int rc_item_public_service_input_menu = 2130903168;
		public static final int rc_item_public_service_input_menu_item = 2130903169;
		public static final int rc_item_public_service_input_menus = 2130903170;
		public static final int rc_item_public_service_list = 2130903171;
		public static final int rc_item_public_service_message = 2130903172;
		public static final int rc_item_public_service_multi_rich_content_message = 2130903173;
		public static final int rc_item_public_service_rich_content_message = 2130903174;
		public static final int rc_item_public_service_search = 2130903175;
		public static final int rc_item_rich_content_message = 2130903176;
		public static final int rc_item_system_conversation = 2130903177;
		public static final int rc_item_text_message = 2130903178;
		public static final int rc_item_text_message_evaluate = 2130903179;
		public static final int rc_item_voice_message = 2130903180;
		public static final int rc_location_preview_activity = 2130903181;
		public static final int rc_location_real_time_activity = 2130903182;
		public static final int rc_mention_list_item = 2130903183;
		public static final int rc_mention_members = 2130903184;
		public static final int rc_notification_realtime_location = 2130903185;
		public static final int rc_pic_popup_window = 2130903186;
		public static final int rc_picprev_activity = 2130903187;
		public static final int rc_picsel_activity = 2130903188;
		public static final int rc_picsel_catalog_listview = 2130903189;
		public static final int rc_picsel_grid_camera = 2130903190;
		public static final int rc_picsel_grid_item = 2130903191;
		public static final int rc_picsel_original = 2130903192;
		public static final int rc_picsel_preview = 2130903193;
		public static final int rc_plugin_location_activity = 2130903194;
		public static final int rc_refresh_list_view = 2130903195;
		public static final int rc_share_location_message = 2130903196;
		public static final int rc_wi_block = 2130903197;
		public static final int rc_wi_block_popup = 2130903198;
		public static final int rc_wi_file_list_adapter = 2130903199;
		public static final int rc_wi_notice = 2130903200;
		public static final int rc_wi_vo_popup = 2130903201;
		/**
		 * refresh_head is 2130903203, one past a number no field here holds. refresh_layout
		 * follows at 2130903204, then three numbers go unclaimed before scrollview_refresh_layout
		 * at 2130903208.
		 */
		public static final int refresh_head = 2130903203;
		public static final int refresh_layout = 2130903204;
		public static final int scrollview_refresh_layout = 2130903208;
		/**
		 * title, title_refresh_layout and title_refresh_nodivider_layout are consecutive,
		 * 2130903216 to 2130903218, and end the class. They repeat the plain and _nodivider
		 * pairing of the merge_refresh_ pair at 2130903084 and 2130903085.
		 */
		public static final int title = 2130903216;
		public static final int title_refresh_layout = 2130903217;
		public static final int title_refresh_nodivider_layout = 2130903218;
	}
	
	/**
	 * The fields are listed by name, but the ids fall in two ranges that the listing interleaves.
	 * Most rc_ names sit in an unbroken run of 246 ids, 2131165184 to 2131165429. The names
	 * without that prefix, plus eighteen rc_ names, lie from 2131165519 to 2131165643 with gaps.
	 * So the first field listed, account_rechange (2131165519), is not the lowest, and neighbours
	 * in the listing can be hundreds apart.
	 */
	public static final class StringIds {
		public static final int account_rechange = 2131165519;
		public static final int account_rechange_body = 2131165520;
		public static final int action_settings = 2131165521;
		public static final int add = 2131165522;
		public static final int add_success = 2131165523;
		public static final int all_choose = 2131165526;
		public static final int app_name = 2131165527;
		public static final int back = 2131165528;
		public static final int cancel = 2131165530;
		public static final int complete = 2131165533;
		public static final int copy = 2131165535;
		public static final int data_error = 2131165537;
		public static final int delete = 2131165538;
		public static final int delete_success = 2131165539;
		public static final int download_fail = 2131165540;
		public static final int downloaded = 2131165541;
		public static final int downloading = 2131165542;
		public static final int downloading_back = 2131165543;
		public static final int error_camera_msg = 2131165545;
		public static final int format_error = 2131165547;
		public static final int hello_world = 2131165550;
		public static final int install = 2131165552;
		public static final int install_click = 2131165553;
		public static final int install_now = 2131165554;
		public static final int load_fail = 2131165556;
		public static final int load_succeed = 2131165557;
		public static final int loading_data = 2131165558;
		public static final int modify = 2131165561;
		public static final int modify_success = 2131165562;
		public static final int network_error = 2131165567;
		public static final int new_version = 2131165568;
		public static final int no_data = 2131165570;
		public static final int no_more_data = 2131165571;
		public static final int ok = 2131165573;
		public static final int operation_complete = 2131165574;
		public static final int pay_cancel = 2131165575;
		public static final int pay_error = 2131165576;
		public static final int pay_success = 2131165577;
		public static final int permission_read_storage_rationale = 2131165578;
		public static final int permission_title_rationale = 2131165579;
		public static final int permission_write_storage_rationale = 2131165580;
		public static final int pic_album = 2131165581;
		public static final int pic_camera = 2131165582;
		public static final int please_input = 2131165583;
		public static final int please_input_right = 2131165584;
		public static final int please_select = 2131165585;
		public static final int prompt = 2131165586;
		public static final int pull_loading = 2131165588;
		public static final int pull_to_refresh = 2131165589;
		public static final int pullup_to_load = 2131165590;
		public static final int qrcode_error = 2131165591;
		/**
		 * Holds 2131165184, the lowest string id, and starts the 246-id run. Within that run, an
		 * id minus 2131165184 gives the offset from this field, counting only fields whose ids are
		 * in the run. rc_cs_average and the other high-range rc_ fields sit in the listing without
		 * taking a number in it.
		 */
		public static final int rc_ac_file_download_btn = 2131165184;
		public static final int rc_ac_file_download_open_file_btn = 2131165185;
		public static final int rc_ac_file_download_preview = 2131165186;
		public static final int rc_ac_file_download_progress_tv = 2131165187;
		public static final int rc_ac_file_download_request_permission = 2131165188;
		public static final int rc_ac_file_download_request_permission_cancel = 2131165189;
		public static final int rc_ac_file_download_request_permission_sure = 2131165190;
		public static final int rc_ac_file_manager_SD_card = 2131165191;
		public static final int rc_ac_file_manager_SD_card_one = 2131165192;
		public static final int rc_ac_file_manager_SD_card_two = 2131165193;
		public static final int rc_ac_file_manager_category_audio = 2131165194;
		public static final int rc_ac_file_manager_category_file = 2131165195;
		public static final int rc_ac_file_manager_category_picture = 2131165196;
		public static final int rc_ac_file_manager_category_title = 2131165197;
		public static final int rc_ac_file_manager_category_video = 2131165198;
		public static final int rc_ac_file_manager_dir_title = 2131165199;
		public static final int rc_ac_file_manager_mobile_memory = 2131165200;
		public static final int rc_ac_file_preview_begin_download = 2131165201;
		public static final int rc_ac_file_preview_can_not_open_file = 2131165202;
		public static final int rc_ac_file_preview_deleted = 2131165203;
		public static final int rc_ac_file_preview_download_cancel = 2131165204;
		public static final int rc_ac_file_preview_download_error = 2131165205;
		public static final int rc_ac_file_preview_downloaded = 2131165206;
		public static final int rc_ac_file_send_preview = 2131165207;
		public static final int rc_action_bar_back = 2131165208;
		public static final int rc_action_bar_ok = 2131165209;
		public static final int rc_ad_file_size = 2131165210;
		public static final int rc_ad_folder_files_number = 2131165211;
		public static final int rc_ad_folder_no_files = 2131165212;
		public static final int rc_ad_send_file_no_select_file = 2131165213;
		public static final int rc_ad_send_file_select_file = 2131165214;
		public static final int rc_afternoon_format = 2131165215;
		/**
		 * The six rc_android_permission_ fields are consecutive, 2131165216 to 2131165221, in name
		 * order. Each holds an int id; none holds the text of a permission name.
		 */
		public static final int rc_android_permission_ACCESS_COARSE_LOCATION = 2131165216;
		public static final int rc_android_permission_ACCESS_FINE_LOCATION = 2131165217;
		public static final int rc_android_permission_CAMERA = 2131165218;
		public static final int rc_android_permission_READ_EXTERNAL_STORAGE = 2131165219;
		public static final int rc_android_permission_RECORD_AUDIO = 2131165220;
		public static final int rc_android_permission_WRITE_EXTERNAL_STORAGE = 2131165221;
		public static final int rc_audio_input = 2131165222;
		public static final int rc_audio_input_hover = 2131165223;
		public static final int rc_blacklist_prompt = 2131165224;
		public static final int rc_called_accept = 2131165225;
		public static final int rc_called_is_calling = 2131165226;
		public static final int rc_called_not_accept = 2131165227;
		public static final int rc_called_on_hook = 2131165228;
		public static final int rc_cancel = 2131165229;
		public static final int rc_choose_members = 2131165230;
		public static final int rc_confirm = 2131165231;
		/**
		 * Its upper-case L puts it before the other rc_conversation_list_ fields, both in the
		 * listing and in number. It is 2131165232, and rc_conversation_list_app_public_service
		 * follows at 2131165233. Java names are case-sensitive, so the lower-case spelling names
		 * no field here.
		 */
		public static final int rc_conversation_List_operation_failure = 2131165232;
		public static final int rc_conversation_list_app_public_service = 2131165233;
		public static final int rc_conversation_list_default_discussion_name = 2131165234;
		public static final int rc_conversation_list_dialog_cancel_top = 2131165235;
		public static final int rc_conversation_list_dialog_remove = 2131165236;
		public static final int rc_conversation_list_dialog_set_top = 2131165237;
		public static final int rc_conversation_list_empty_prompt = 2131165238;
		public static final int rc_conversation_list_my_chatroom = 2131165239;
		public static final int rc_conversation_list_my_customer_service = 2131165240;
		public static final int rc_conversation_list_my_discussion = 2131165241;
		public static final int rc_conversation_list_my_group = 2131165242;
		public static final int rc_conversation_list_my_private_conversation = 2131165243;
		public static final int rc_conversation_list_not_connected = 2131165244;
		public static final int rc_conversation_list_popup_cancel_top = 2131165245;
		public static final int rc_conversation_list_popup_set_top = 2131165246;
		public static final int rc_conversation_list_public_service = 2131165247;
		public static final int rc_conversation_list_system_conversation = 2131165248;
		/**
		 * Listed between rc_conversation_list_system_conversation (2131165248) and rc_cs_cancel
		 * (2131165249), yet its id is 2131165593, 344 above rc_cs_cancel. The rc_cs_ strings are
		 * split. rc_cs_cancel, rc_cs_evaluate_human, rc_cs_evaluate_robot, rc_cs_select_group and
		 * rc_cs_submit take 2131165249 to 2131165253. The other fourteen, from rc_cs_average to
		 * rc_cs_very_unsatisfactory, take 2131165593 to 2131165606 in name order.
		 */
		public static final int rc_cs_average = 2131165593;
		public static final int rc_cs_cancel = 2131165249;
		public static final int rc_cs_evaluate = 2131165594;
		public static final int rc_cs_evaluate_human = 2131165250;
		public static final int rc_cs_evaluate_robot = 2131165251;
		public static final int rc_cs_evaluate_title = 2131165595;
		public static final int rc_cs_leave_message = 2131165596;
		public static final int rc_cs_message_submited = 2131165597;
		public static final int rc_cs_please_comment = 2131165598;
		public static final int rc_cs_please_leave_message = 2131165599;
		public static final int rc_cs_resolved_or_not = 2131165600;
		public static final int rc_cs_satisfactory = 2131165601;
		public static final int rc_cs_select_group = 2131165252;
		/**
		 * rc_cs_submit (2131165253) and rc_cs_submit_message (2131165603) are far apart despite
		 * the shared prefix. The plain submit field near the end of the class, 2131165633, is a
		 * third id.
		 */
		public static final int rc_cs_submit = 2131165253;
		public static final int rc_cs_submit_evaluate_content = 2131165602;
		public static final int rc_cs_submit_message = 2131165603;
		public static final int rc_cs_unsatisfactory = 2131165604;
		public static final int rc_cs_very_satisfactory = 2131165605;
		public static final int rc_cs_very_unsatisfactory = 2131165606;
		/**
		 * The weekday format strings are in name order, not calendar order. rc_monday_format is
		 * 2131165329, rc_tuesday_format 2131165413 and rc_wednesday_format 2131165424, while
		 * rc_friday_format is lower than all three at 2131165291. A weekday cannot be turned into
		 * its field by adding to a base id; each one has to be referenced by name.
		 */
		public static final int rc_day_format = 2131165254;
		public static final int rc_daybreak_format = 2131165255;
		public static final int rc_dialog_button_clear = 2131165256;
		public static final int rc_dialog_cancel = 2131165257;
		public static final int rc_dialog_item_message_copy = 2131165258;
		public static final int rc_dialog_item_message_delete = 2131165259;
		public static final int rc_dialog_item_message_recall = 2131165260;
		public static final int rc_dialog_ok = 2131165261;
		public static final int rc_discussion_nt_msg_for_add = 2131165262;
		public static final int rc_discussion_nt_msg_for_added = 2131165263;
		public static final int rc_discussion_nt_msg_for_exit = 2131165264;
		public static final int rc_discussion_nt_msg_for_is_open_invite_close = 2131165265;
		public static final int rc_discussion_nt_msg_for_is_open_invite_open = 2131165266;
		public static final int rc_discussion_nt_msg_for_removed = 2131165267;
		public static final int rc_discussion_nt_msg_for_rename = 2131165268;
		public static final int rc_discussion_nt_msg_for_who_removed = 2131165269;
		public static final int rc_discussion_nt_msg_for_you = 2131165270;
		public static final int rc_exit_calling = 2131165271;
		public static final int rc_ext_cancel = 2131165272;
		public static final int rc_ext_exit_confirm = 2131165273;
		public static final int rc_ext_exit_location_sharing = 2131165274;
		public static final int rc_ext_location_permission_failed = 2131165275;
		public static final int rc_ext_send = 2131165276;
		public static final int rc_ext_warning = 2131165277;
		public static final int rc_file_not_exist = 2131165278;
		public static final int rc_forbidden_in_chatroom = 2131165279;
		public static final int rc_fr_file_category_title_audio = 2131165280;
		public static final int rc_fr_file_category_title_other = 2131165281;
		public static final int rc_fr_file_category_title_ram = 2131165282;
		public static final int rc_fr_file_category_title_sd = 2131165283;
		public static final int rc_fr_file_category_title_text = 2131165284;
		public static final int rc_fr_file_category_title_video = 2131165285;
		public static final int rc_fr_file_list_most_selected_files = 2131165286;
		public static final int rc_fr_loading_file_message = 2131165287;
		public static final int rc_fr_no_file_message = 2131165288;
		public static final int rc_fr_storage_folder_list_no_files = 2131165289;
		public static final int rc_fr_storage_folder_list_search = 2131165290;
		public static final int rc_friday_format = 2131165291;
		/**
		 * One of four rc_ fields outside the low run apart from the rc_cs_ group, at 2131165607.
		 * rc_media_message_default_save_path takes 2131165608, and the two rc_real_time_
		 * notification strings take 2131165609 and 2131165610. All four come right after
		 * rc_cs_very_unsatisfactory.
		 */
		public static final int rc_image_default_saved_path = 2131165607;
		public static final int rc_info_forbidden_to_talk = 2131165292;
		public static final int rc_info_not_in_chatroom = 2131165293;
		public static final int rc_info_not_in_discussion = 2131165294;
		public static final int rc_info_not_in_group = 2131165295;
		public static final int rc_init_failed = 2131165296;
		public static final int rc_input_send = 2131165297;
		public static final int rc_input_voice = 2131165298;
		public static final int rc_item_change_group_name = 2131165299;
		public static final int rc_item_create_group = 2131165300;
		public static final int rc_item_created_group = 2131165301;
		public static final int rc_item_dismiss_groups = 2131165302;
		public static final int rc_item_divided_string = 2131165303;
		public static final int rc_item_group_notification_summary = 2131165304;
		public static final int rc_item_invitation = 2131165305;
		public static final int rc_item_join_group = 2131165306;
		public static final int rc_item_quit_groups = 2131165307;
		public static final int rc_item_remove_group_after_str = 2131165308;
		public static final int rc_item_remove_group_before_str = 2131165309;
		public static final int rc_item_remove_group_member = 2131165310;
		public static final int rc_item_remove_self = 2131165311;
		public static final int rc_item_to_join_group = 2131165312;
		public static final int rc_item_you = 2131165313;
		public static final int rc_join_chatroom_failure = 2131165314;
		public static final int rc_kicked_from_chatroom = 2131165315;
		public static final int rc_location_fail = 2131165316;
		public static final int rc_location_fetching = 2131165317;
		public static final int rc_location_sharing_ended = 2131165318;
		public static final int rc_location_sharing_exceed_max = 2131165319;
		public static final int rc_media_message_default_save_path = 2131165608;
		public static final int rc_message_content_draft = 2131165320;
		public static final int rc_message_content_file = 2131165321;
		public static final int rc_message_content_image = 2131165322;
		public static final int rc_message_content_location = 2131165323;
		public static final int rc_message_content_mentioned = 2131165324;
		public static final int rc_message_content_rich_text = 2131165325;
		public static final int rc_message_content_voice = 2131165326;
		public static final int rc_message_unknown = 2131165327;
		public static final int rc_message_unread_count = 2131165328;
		public static final int rc_monday_format = 2131165329;
		public static final int rc_month_format = 2131165330;
		/**
		 * The time-of-day formats also sit wherever their names fall: rc_morning_format is
		 * 2131165331, rc_noon_format 2131165338, rc_afternoon_format 2131165215, rc_night_format
		 * 2131165337 and rc_daybreak_format 2131165255.
		 */
		public static final int rc_morning_format = 2131165331;
		public static final int rc_name = 2131165332;
		/**
		 * This is a different id from network_error (2131165567):
		 * 2131165333. Swapping one for the other compiles.
		 */
		public static final int rc_network_error = 2131165333;
		/**
		 * rc_network_exception (2131165334) and rc_network_is_busy (2131165335) follow
		 * rc_network_error directly in the low run.
		 */
		public static final int rc_network_exception = 2131165334;
		public static final int rc_network_is_busy = 2131165335;
		public static final int rc_new_messages = 2131165336;
		public static final int rc_night_format = 2131165337;
		public static final int rc_noon_format = 2131165338;
		public static final int rc_notice_connecting = 2131165339;
		public static final int rc_notice_create_discussion = 2131165340;
		public static final int rc_notice_create_discussion_fail = 2131165341;
		public static final int rc_notice_data_is_loading = 2131165342;
		public static final int rc_notice_disconnect = 2131165343;
		public static final int rc_notice_download_fail = 2131165344;
		public static final int rc_notice_enter_chatroom = 2131165345;
		public static final int rc_notice_input_conversation_error = 2131165346;
		public static final int rc_notice_load_data_fail = 2131165347;
		public static final int rc_notice_network_unavailable = 2131165348;
		public static final int rc_notice_select_one_picture_at_last = 2131165349;
		public static final int rc_notice_tick = 2131165350;
		public static final int rc_notification_new_msg = 2131165351;
		public static final int rc_notification_new_plural_msg = 2131165352;
		public static final int rc_notification_ticker_text = 2131165353;
		public static final int rc_other_is_sharing_location = 2131165354;
		public static final int rc_others_are_sharing_location = 2131165355;
		public static final int rc_permission_camera = 2131165356;
		public static final int rc_permission_grant_needed = 2131165357;
		public static final int rc_permission_microphone = 2131165358;
		public static final int rc_permission_microphone_and_camera = 2131165359;
		public static final int rc_picprev_origin = 2131165360;
		public static final int rc_picprev_origin_size = 2131165361;
		public static final int rc_picprev_select = 2131165362;
		public static final int rc_picsel_catalog_allpic = 2131165363;
		public static final int rc_picsel_catalog_number = 2131165364;
		public static final int rc_picsel_pictype = 2131165365;
		public static final int rc_picsel_selected_max = 2131165366;
		public static final int rc_picsel_take_picture = 2131165367;
		public static final int rc_picsel_toolbar = 2131165368;
		public static final int rc_picsel_toolbar_preview = 2131165369;
		public static final int rc_picsel_toolbar_preview_num = 2131165370;
		public static final int rc_picsel_toolbar_send = 2131165371;
		public static final int rc_picsel_toolbar_send_num = 2131165372;
		public static final int rc_plugin_image = 2131165373;
		public static final int rc_plugin_location = 2131165374;
		public static final int rc_plugin_location_message = 2131165375;
		public static final int rc_plugin_location_sharing = 2131165376;
		public static final int rc_plugins_camera = 2131165377;
		public static final int rc_plugins_files = 2131165378;
		public static final int rc_plugins_image = 2131165379;
		public static final int rc_plugins_location = 2131165380;
		public static final int rc_plugins_voip = 2131165381;
		public static final int rc_pub_service_info_account = 2131165382;
		public static final int rc_pub_service_info_description = 2131165383;
		public static final int rc_pub_service_info_enter = 2131165384;
		public static final int rc_pub_service_info_follow = 2131165385;
		public static final int rc_pub_service_info_unfollow = 2131165386;
		public static final int rc_quit_custom_service = 2131165387;
		public static final int rc_read_all = 2131165388;
		/**
		 * String id 2131165389. ColorIds and ViewIds each have a field with this name and a
		 * different value.
		 */
		public static final int rc_read_receipt_status = 2131165389;
		public static final int rc_real_time_exit_notification = 2131165609;
		public static final int rc_real_time_join_notification = 2131165610;
		/**
		 * Listed after rc_real_time_join_notification (2131165610) but back in the low run at
		 * 2131165390, so the values drop from the high range to the low one at this point in the
		 * listing.
		 */
		public static final int rc_real_time_location_sharing = 2131165390;
		public static final int rc_real_time_location_summary = 2131165391;
		public static final int rc_recall_failed = 2131165392;
		public static final int rc_recalled_a_message = 2131165393;
		public static final int rc_rejected_by_blacklist_prompt = 2131165394;
		public static final int rc_saturday_format = 2131165395;
		public static final int rc_save_picture = 2131165396;
		public static final int rc_save_picture_at = 2131165397;
		public static final int rc_search = 2131165398;
		public static final int rc_send_format = 2131165399;
		public static final int rc_setting_clear_msg_fail = 2131165400;
		public static final int rc_setting_clear_msg_name = 2131165401;
		public static final int rc_setting_clear_msg_prompt = 2131165402;
		public static final int rc_setting_clear_msg_success = 2131165403;
		public static final int rc_setting_conversation_notify = 2131165404;
		public static final int rc_setting_conversation_notify_fail = 2131165405;
		public static final int rc_setting_get_conversation_notify_fail = 2131165406;
		public static final int rc_setting_name = 2131165407;
		public static final int rc_setting_set_top = 2131165408;
		public static final int rc_setting_set_top_fail = 2131165409;
		public static final int rc_src_file_not_found = 2131165410;
		public static final int rc_sunsay_format = 2131165411;
		public static final int rc_thuresday_format = 2131165412;
		public static final int rc_tuesday_format = 2131165413;
		public static final int rc_user_recalled_message = 2131165414;
		public static final int rc_voice_cancel = 2131165415;
		public static final int rc_voice_dialog_cancel_send = 2131165416;
		public static final int rc_voice_dialog_swipe = 2131165417;
		public static final int rc_voice_dialog_time_short = 2131165418;
		public static final int rc_voice_failure = 2131165419;
		public static final int rc_voice_rec = 2131165420;
		public static final int rc_voice_short = 2131165421;
		public static final int rc_voip_cpu_error = 2131165422;
		public static final int rc_waiting = 2131165423;
		public static final int rc_wednesday_format = 2131165424;
		public static final int rc_year_format = 2131165425;
		public static final int rc_yes = 2131165426;
		public static final int rc_yesterday_format = 2131165427;
		public static final int rc_you_are_sharing_location = 2131165428;
		public static final int rc_you_recalled_a_message = 2131165429;
		/**
		 * From here to the end, every field is in the high range, 2131165611 to 2131165643. No
		 * field holds 2131165626, 2131165628 to 2131165632, or 2131165642.
		 */
		public static final int recharge_title = 2131165611;
		public static final int recharge_wxpay = 2131165612;
		public static final int refresh_fail = 2131165613;
		public static final int refresh_succeed = 2131165614;
		public static final int refresh_title = 2131165615;
		public static final int refreshing = 2131165616;
		public static final int release_to_load = 2131165617;
		public static final int release_to_refresh = 2131165618;
		public static final int remote_call_failed = 2131165619;
		public static final int reply = 2131165620;
		public static final int save = 2131165621;
		public static final int scan_qrcode = 2131165622;
		public static final int scan_qrcode_title = 2131165623;
		public static final int scan_text_des = 2131165624;
		public static final int send_success = 2131165625;
		public static final int set_success = 2131165627;
		public static final int submit = 2131165633;
		public static final int submit_success = 2131165634;
		public static final int success = 2131165635;
		public static final int sure_delete = 2131165636;
		public static final int sure_remove_image = 2131165637;
		public static final int time = 2131165638;
		public static final int upload_image_fail = 2131165639;
		public static final int uploading_image = 2131165640;
		public static final int webchat_not_install = 2131165641;
		public static final int wxpay_fail = 2131165643;
	}
	
	/**
	 * 22 consecutive ids, 2131623940 to 2131623961, in name order.
	 */
	public static final class StyleIds {
		/**
		 * RCTheme is the lowest style id, 2131623940. The RCTheme_ names that follow take the next
		 * eleven ids, up to RCTheme_TextView_Small at 2131623951.
		 */
		public static final int RCTheme = 2131623940;
		public static final int RCTheme_Message_RichContent_TextView = 2131623941;
		public static final int RCTheme_Message_TextView = 2131623942;
		public static final int RCTheme_Message_Username_TextView = 2131623943;
		public static final int RCTheme_MessageTime = 2131623944;
		public static final int RCTheme_Notification = 2131623945;
		public static final int RCTheme_TextView = 2131623946;
		public static final int RCTheme_TextView_Large = 2131623947;
		public static final int RCTheme_TextView_Large_Inverse = 2131623948;
		public static final int RCTheme_TextView_Medium = 2131623949;
		public static final int RCTheme_TextView_New = 2131623950;
		public static final int RCTheme_TextView_Small = 2131623951;
		/**
		 * RcDialog, 2131623952, directly follows RCTheme_TextView_Small. Its prefix is spelt Rc,
		 * not RC, and Java names are case-sensitive.
		 */
		public static final int RcDialog = 2131623952;
		/**
		 * horizontal_light_thin_divider (2131623953) and vertical_light_thin_divider (2131623961)
		 * share every word but the first and are not adjacent; seven ids lie between them.
		 */
		public static final int horizontal_light_thin_divider = 2131623953;
		public static final int mask_dialog = 2131623954;
		public static final int rc_ac_file_manager_image_style = 2131623955;
		public static final int rc_ac_file_manager_line = 2131623956;
		public static final int rc_ac_file_manager_style = 2131623957;
		public static final int rc_ac_file_manager_title = 2131623958;
		public static final int rc_cs_rating_bar = 2131623959;
		/**
		 * The same name in DrawableIds is 2130837825; this style id is 2131623960.
		 */
		public static final int rc_pb_file_download_progress = 2131623960;
		public static final int vertical_light_thin_divider = 2131623961;
	}
	
	/**
	 * Unlike the other classes, this one holds two int[] fields and six small int indexes. Each
	 * array lists AttrIds values in ascending order, and each index is a position in one array,
	 * chosen so that array[index] gives the AttrIds field named after the underscore. For example,
	 * AsyncImageView[AsyncImageView_RCShape] is AsyncImageView[3], which is 2130771971, the value
	 * of AttrIds.RCShape. The indexes are listed by name, not by value. The arrays are read at run
	 * time while the indexes are copied into callers at compile time, so the two can only be
	 * changed together.
	 */
	public static final class StyleableIds {
		/**
		 * Five entries, 2130771968 to 2130771972, written as literals rather than as references to
		 * AttrIds. They match AttrIds.RCMinShortSideSize through AttrIds.RCDefDrawable only as
		 * long as both places are edited together. Valid indexes are 0 to 4, and AttrIds.RCStyle
		 * is not in this array.
		 */
		public static final int[] AsyncImageView = new int[] {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
		/**
		 * Index 1 selects 2130771969, equal to AttrIds.RCCornerRadius.
		 */
		public static final int AsyncImageView_RCCornerRadius = 1;
		/**
		 * Index 4, the last valid one for this five-entry array, selects 2130771972, equal to
		 * AttrIds.RCDefDrawable.
		 */
		public static final int AsyncImageView_RCDefDrawable = 4;
		/**
		 * Index 2 selects 2130771970, equal to AttrIds.RCMask.
		 */
		public static final int AsyncImageView_RCMask = 2;
		/**
		 * Index 0 selects the first entry, 2130771968, equal to AttrIds.RCMinShortSideSize, the
		 * lowest attribute id.
		 */
		public static final int AsyncImageView_RCMinShortSideSize = 0;
		/**
		 * Index 3 selects 2130771971, equal to AttrIds.RCShape.
		 */
		public static final int AsyncImageView_RCShape = 3;
		/**
		 * Index 0 into RongExtension, the only valid index for that one-entry array; it selects
		 * 2130771973, which equals AttrIds.RCStyle. Declaring it above the array is allowed,
		 * because a constant needs nothing else initialised first.
		 */
		public static final int RongExtension_RCStyle = 0;
		/**
		 * Holds one entry, 2130771973, a copy of AttrIds.RCStyle. Any index above 0 on this array,
		 * such as AsyncImageView_RCShape, throws ArrayIndexOutOfBoundsException.
		 */
		public static final int[] RongExtension = new int[] {2130771973};
	}
	
	/**
	 * Listed in name order, with upper-case names first, while the ids run from 2131492864 to
	 * 2131493367 in an order the listing does not show. Fields that sit together in the listing
	 * can be far apart in value, and fields far apart in the listing can be numeric neighbours.
	 * Several names here repeat names in other classes with different values.
	 */
	public static final class ViewIds {
		/**
		 * C, CE, EC, SC and SCE hold five consecutive ids, 2131492921 to 2131492925, directly
		 * after circle (2131492919) and square (2131492920).
		 */
		public static final int C = 2131492921;
		public static final int CE = 2131492922;
		public static final int EC = 2131492923;
		public static final int SC = 2131492924;
		public static final int SCE = 2131492925;
		/**
		 * a_upload_ll (2131493118) and linearlayout (2131493119) come just below camera_bt,
		 * album_bt and cancel_bt. white_TV, progressBar1 and text continue at 2131493123 to
		 * 2131493125, so 2131493118 to 2131493125 is an unbroken block spread across the listing.
		 */
		public static final int a_upload_ll = 2131493118;
		public static final int account = 2131493252;
		/**
		 * Its id, 2131493121, lies between camera_bt (2131493120) and cancel_bt
		 * (2131493122), so numeric order here is camera_bt, album_bt, cancel_bt rather than name
		 * order.
		 */
		public static final int album_bt = 2131493121;
		/**
		 * back (2131493036) shares its name with StringIds.back (2131165528). Likewise, save here
		 * is 2131493039 and StringIds.save is 2131165621; images and number sit between the two at
		 * 2131493037 and 2131493038.
		 */
		public static final int back = 2131493036;
		public static final int camera_bt = 2131493120;
		public static final int camera_mask = 2131493317;
		public static final int cancel_bt = 2131493122;
		public static final int catalog_listview = 2131493308;
		public static final int catalog_window = 2131493307;
		public static final int checkbox = 2131493319;
		public static final int circle = 2131492919;
		public static final int count = 2131493001;
		public static final int description = 2131493255;
		public static final int enter = 2131493256;
		public static final int evaluate_text = 2131493276;
		public static final int ext_main_bar = 2131493211;
		public static final int follow = 2131493257;
		/**
		 * footer_lay (2131493030) and parent_lay (2131493031) are adjacent in value, though far
		 * apart in the listing.
		 */
		public static final int footer_lay = 2131493030;
		public static final int func = 2131493254;
		public static final int gridlist = 2131493306;
		public static final int head_view = 2131493335;
		/**
		 * The lowest plain-named group, spaced by small gaps: header 2131492947, left_button
		 * 2131492948, title_content 2131492950, name 2131492953, image 2131492955 and title
		 * 2131492957.
		 */
		public static final int header = 2131492947;
		public static final int image = 2131492955;
		public static final int image_layout = 2131493314;
		public static final int images = 2131493037;
		public static final int index_total = 2131493301;
		public static final int introduction = 2131493274;
		/**
		 * iv_complete 2131493280, tv_prompt 2131493281, iv_yes 2131493282 and iv_no 2131493283 are
		 * consecutive; the yes and no ids are adjacent, with iv_yes the lower.
		 */
		public static final int iv_complete = 2131493280;
		public static final int iv_no = 2131493283;
		public static final int iv_yes = 2131493282;
		public static final int layout_head = 2131493185;
		/**
		 * layout_praise (2131493277), tv_line (2131493278) and layout_praise_area (2131493279) are
		 * consecutive, so the two layout_praise fields are not adjacent to each other.
		 */
		public static final int layout_praise = 2131493277;
		public static final int layout_praise_area = 2131493279;
		public static final int left_button = 2131492948;
		public static final int letter = 2131493291;
		public static final int linearlayout = 2131493119;
		public static final int listview = 2131493069;
		/**
		 * loading, pull_to_refresh_progress, state_tv, loadmore_view, loadstate_tv and
		 * loading_icon take the consecutive ids 2131493051 to 2131493056 in that order, which is
		 * not their order in the listing. tip (2131493049) and zoomImage (2131493050) come just
		 * before them.
		 */
		public static final int loading = 2131493051;
		public static final int loading_icon = 2131493056;
		public static final int loadmore_view = 2131493054;
		public static final int loadstate_tv = 2131493055;
		public static final int mask = 2131493318;
		public static final int memberItem = 2131493292;
		public static final int name = 2131492953;
		public static final int number = 2131493038;
		public static final int origin_check = 2131493304;
		public static final int parent_lay = 2131493031;
		/**
		 * StringIds.pic_camera is 2131165582; this view id is 2131493316.
		 */
		public static final int pic_camera = 2131493316;
		public static final int pic_type = 2131493309;
		/**
		 * The popup dialog ids interleave two prefixes: rl_popup_dialog_title 2131493197,
		 * popup_dialog_title 2131493198, rl_popup_dialog_prompt_message 2131493199,
		 * popup_dialog_message 2131493200, popup_dialog_prompt_button 2131493201,
		 * popup_dialog_button_cancel 2131493202 and popup_dialog_button_ok 2131493203. The rl_
		 * prefix splits them into two places in the listing.
		 */
		public static final int popup_dialog_button_cancel = 2131493202;
		public static final int popup_dialog_button_ok = 2131493203;
		public static final int popup_dialog_message = 2131493200;
		public static final int popup_dialog_prompt_button = 2131493201;
		public static final int popup_dialog_title = 2131493198;
		public static final int portrait = 2131493251;
		public static final int preview = 2131493312;
		public static final int preview_text = 2131493313;
		public static final int progressBar1 = 2131493124;
		public static final int pull_to_refresh_progress = 2131493052;
		/**
		 * rc_ac_ll_download_file_detail_info to rc_ac_tv_file_size hold 2131493139 to 2131493142.
		 * This button, rc_ac_ll_progress_view, rc_ac_pb_download_progress,
		 * rc_ac_tv_download_progress and rc_ac_fl_storage_folder_list_fragment follow at
		 * 2131493143 to 2131493147. The letters after rc_ac_ do not decide the numeric order.
		 */
		public static final int rc_ac_btn_download_button = 2131493143;
		public static final int rc_ac_fl_storage_folder_list_fragment = 2131493147;
		public static final int rc_ac_iv_file_type_image = 2131493140;
		public static final int rc_ac_ll_download_file_detail_info = 2131493139;
		public static final int rc_ac_ll_progress_view = 2131493144;
		/**
		 * The SD card ids alternate between rc_ac_ll_ and rc_ac_tv_ names. rc_ac_ll_sd_card is
		 * 2131493153, rc_ac_tv_file_manager_SD_card 2131493154, rc_ac_ll_sd_card_one 2131493155
		 * and its tv partner 2131493156, and so on to rc_ac_tv_file_manager_SD_card_two at
		 * 2131493158. For these three pairs, each ll id plus 1 gives the matching tv id.
		 */
		public static final int rc_ac_ll_sd_card = 2131493153;
		public static final int rc_ac_ll_sd_card_one = 2131493155;
		public static final int rc_ac_ll_sd_card_two = 2131493157;
		public static final int rc_ac_pb_download_progress = 2131493145;
		public static final int rc_ac_tv_download_progress = 2131493146;
		public static final int rc_ac_tv_file_manager_SD_card = 2131493154;
		public static final int rc_ac_tv_file_manager_SD_card_one = 2131493156;
		public static final int rc_ac_tv_file_manager_SD_card_two = 2131493158;
		/**
		 * rc_ac_tv_file_manager_file, _video, _audio, _picture and _mobile_memory take 2131493148
		 * to 2131493152 in that order, not in name order.
		 */
		public static final int rc_ac_tv_file_manager_audio = 2131493150;
		public static final int rc_ac_tv_file_manager_file = 2131493148;
		public static final int rc_ac_tv_file_manager_mobile_memory = 2131493152;
		public static final int rc_ac_tv_file_manager_picture = 2131493151;
		public static final int rc_ac_tv_file_manager_video = 2131493149;
		public static final int rc_ac_tv_file_name = 2131493141;
		public static final int rc_ac_tv_file_size = 2131493142;
		/**
		 * Listed as back, ok, title, but numbered back 2131493162, title 2131493163, ok
		 * 2131493164. StringIds has rc_action_bar_back and rc_action_bar_ok too, at 2131165208 and
		 * 2131165209.
		 */
		public static final int rc_action_bar_back = 2131493162;
		public static final int rc_action_bar_ok = 2131493164;
		public static final int rc_action_bar_title = 2131493163;
		/**
		 * rc_actionbar holds the lowest view id, 2131492864. It begins a run of 62 consecutive ids
		 * that covers rc_ names in name order up to rc_warning (2131492918), then circle, square,
		 * and C through SCE, ending at 2131492925.
		 */
		public static final int rc_actionbar = 2131492864;
		public static final int rc_ad_iv_file_list_go_back = 2131493237;
		public static final int rc_ad_ll_file_list_title = 2131493236;
		public static final int rc_ad_tv_file_list_select_state = 2131493239;
		public static final int rc_ad_tv_file_list_title = 2131493238;
		public static final int rc_audio_input_toggle = 2131493229;
		public static final int rc_audio_state_image = 2131493327;
		public static final int rc_audio_state_text = 2131493329;
		public static final int rc_audio_timer = 2131493328;
		public static final int rc_back = 2131492865;
		public static final int rc_base_container = 2131493165;
		public static final int rc_btn_cancel = 2131492866;
		public static final int rc_btn_ok = 2131492867;
		public static final int rc_checkbox = 2131492868;
		public static final int rc_close_button = 2131493173;
		public static final int rc_container_layout = 2131493216;
		public static final int rc_content = 2131492869;
		public static final int rc_conversation_content = 2131492870;
		public static final int rc_conversation_list_empty_layout = 2131493234;
		public static final int rc_conversation_msg_block = 2131492871;
		public static final int rc_conversation_notification_container = 2131493166;
		public static final int rc_conversation_notification_textView = 2131493167;
		public static final int rc_conversation_status = 2131492872;
		public static final int rc_conversation_time = 2131492873;
		public static final int rc_conversation_title = 2131492874;
		public static final int rc_cs_btn_cancel = 2131493192;
		public static final int rc_cs_btn_ok = 2131493193;
		public static final int rc_cs_btn_select = 2131493191;
		public static final int rc_cs_evaluate_content = 2131493181;
		public static final int rc_cs_group_checkBox = 2131493184;
		public static final int rc_cs_group_dialog_listView = 2131493194;
		public static final int rc_cs_msg = 2131493170;
		public static final int rc_cs_resolved = 2131493178;
		/**
		 * Here the rc_cs_ view ids are mixed in value with other names: rc_cs_resolved_or_not is
		 * 2131493176, rc_resolve_progress 2131493177, rc_cs_resolved 2131493178, rc_cs_resolving
		 * 2131493179 and rc_cs_unresolved 2131493180.
		 */
		public static final int rc_cs_resolved_or_not = 2131493176;
		public static final int rc_cs_resolving = 2131493179;
		public static final int rc_cs_rootView = 2131493188;
		public static final int rc_cs_stars = 2131493168;
		public static final int rc_cs_tv_divide = 2131493190;
		public static final int rc_cs_tv_group_name = 2131493183;
		public static final int rc_cs_tv_title = 2131493189;
		public static final int rc_cs_unresolved = 2131493180;
		public static final int rc_cs_yes_no = 2131493169;
		public static final int rc_description = 2131493275;
		public static final int rc_dialog_popup_item_name = 2131493196;
		public static final int rc_edit_text = 2131492875;
		public static final int rc_emoticon_tab_add = 2131493208;
		public static final int rc_emoticon_tab_iv = 2131493210;
		/**
		 * rc_emoticon_toggle (2131493219) sits between rc_plugin_toggle (2131493218) and
		 * rc_send_toggle (2131493220). rc_voice_toggle is 2131493215 and rc_audio_input_toggle is
		 * 2131493229, so the toggle ids do not form one run. DrawableIds.rc_send_toggle,
		 * 2130837862, is a separate id.
		 */
		public static final int rc_emoticon_toggle = 2131493219;
		public static final int rc_emotion_scroll_tab = 2131493209;
		public static final int rc_emotion_tab_bar = 2131493207;
		public static final int rc_empty_tv = 2131493235;
		public static final int rc_evaluate_level = 2131493175;
		public static final int rc_ext_amap = 2131493285;
		public static final int rc_ext_emoji_item = 2131493204;
		public static final int rc_ext_location_marker = 2131493320;
		public static final int rc_ext_my_location = 2131493321;
		public static final int rc_ext_plugin_icon = 2131493223;
		public static final int rc_ext_plugin_title = 2131493224;
		public static final int rc_extension = 2131493230;
		public static final int rc_fm_ll_storage_folder_list_load = 2131493241;
		public static final int rc_fm_lv_storage_folder_list_files = 2131493240;
		public static final int rc_fm_pb_storage_folder_list_load_progress = 2131493242;
		public static final int rc_fm_tv_no_file_message = 2131493244;
		public static final int rc_fm_tv_storage_folder_list_load_message = 2131493243;
		public static final int rc_fragment = 2131492876;
		public static final int rc_frame = 2131492877;
		public static final int rc_icon = 2131492878;
		public static final int rc_img = 2131492879;
		public static final int rc_indicator = 2131493206;
		public static final int rc_input_extension = 2131492880;
		public static final int rc_input_main = 2131492881;
		public static final int rc_input_switch = 2131492882;
		/**
		 * rc_item0 to rc_item9 are ten consecutive ids, 2131492883 to 2131492892. There is no
		 * rc_item10, so name order and digit order agree and rc_itemN is 2131492883 + N: rc_item7
		 * is 2131492890. One past rc_item9 is rc_item_conversation, 2131492893.
		 */
		public static final int rc_item0 = 2131492883;
		public static final int rc_item1 = 2131492884;
		public static final int rc_item2 = 2131492885;
		public static final int rc_item3 = 2131492886;
		public static final int rc_item4 = 2131492887;
		public static final int rc_item5 = 2131492888;
		public static final int rc_item6 = 2131492889;
		public static final int rc_item7 = 2131492890;
		public static final int rc_item8 = 2131492891;
		public static final int rc_item9 = 2131492892;
		public static final int rc_item_conversation = 2131492893;
		public static final int rc_layout = 2131492894;
		public static final int rc_layout_item_message = 2131493271;
		public static final int rc_layout_msg_list = 2131492895;
		public static final int rc_left = 2131492896;
		public static final int rc_list = 2131492897;
		public static final int rc_list_dialog_popup_options = 2131493195;
		public static final int rc_logo = 2131492898;
		public static final int rc_menu_bar = 2131493221;
		public static final int rc_menu_icon = 2131493226;
		public static final int rc_menu_item_text = 2131493272;
		public static final int rc_menu_line = 2131493273;
		public static final int rc_menu_title = 2131493225;
		public static final int rc_message = 2131493265;
		public static final int rc_message_send_failed = 2131492899;
		public static final int rc_msg = 2131492900;
		public static final int rc_msg_canceled = 2131493269;
		public static final int rc_msg_iv_file_type_image = 2131493266;
		public static final int rc_msg_pb_file_upload_progress = 2131493270;
		public static final int rc_msg_tv_file_name = 2131493267;
		public static final int rc_msg_tv_file_size = 2131493268;
		public static final int rc_new = 2131492901;
		public static final int rc_new_message_count = 2131493247;
		public static final int rc_new_message_number = 2131493248;
		public static final int rc_notification_container = 2131493249;
		public static final int rc_pager = 2131492902;
		public static final int rc_pager_fragment = 2131493159;
		public static final int rc_photoView = 2131493245;
		public static final int rc_plugin_layout = 2131493217;
		public static final int rc_plugin_toggle = 2131493218;
		public static final int rc_popup_bg = 2131493295;
		public static final int rc_portrait = 2131492903;
		public static final int rc_portrait_right = 2131492904;
		public static final int rc_progress = 2131492905;
		public static final int rc_rating_bar = 2131493174;
		/**
		 * rc_read_receipt, rc_read_receipt_request and rc_read_receipt_status are 2131492906 to
		 * 2131492908. BoolIds, ColorIds, DrawableIds and StringIds reuse some of these names with
		 * other values.
		 */
		public static final int rc_read_receipt = 2131492906;
		public static final int rc_read_receipt_request = 2131492907;
		public static final int rc_read_receipt_status = 2131492908;
		public static final int rc_resolve_progress = 2131493177;
		public static final int rc_right = 2131492909;
		public static final int rc_scroll = 2131493171;
		public static final int rc_scroll_item = 2131493172;
		public static final int rc_search_btn = 2131493260;
		public static final int rc_search_ed = 2131493259;
		public static final int rc_search_list = 2131493261;
		public static final int rc_send = 2131492910;
		public static final int rc_send_toggle = 2131493220;
		public static final int rc_sent_status = 2131492911;
		public static final int rc_setting_item = 2131493262;
		public static final int rc_sidebar = 2131493296;
		public static final int rc_status_bar = 2131493231;
		public static final int rc_status_bar_image = 2131493232;
		public static final int rc_status_bar_text = 2131493233;
		public static final int rc_sub_menu_divider_line = 2131493228;
		public static final int rc_sub_menu_title = 2131493227;
		public static final int rc_submit_button = 2131493182;
		public static final int rc_submit_message = 2131493187;
		public static final int rc_switch_divider = 2131493214;
		public static final int rc_switch_layout = 2131493212;
		public static final int rc_switch_to_keyboard = 2131493222;
		public static final int rc_switch_to_menu = 2131493213;
		public static final int rc_time = 2131492912;
		public static final int rc_title = 2131492913;
		public static final int rc_title_layout = 2131492914;
		/**
		 * rc_toolbar (2131493286) and rc_toolbar_close (2131493287) are adjacent, but
		 * rc_toolbar_hide is 2131493289, because rc_user_icons takes 2131493288 between them.
		 * rc_ext_amap (2131493285) sits just below.
		 */
		public static final int rc_toolbar = 2131493286;
		public static final int rc_toolbar_close = 2131493287;
		public static final int rc_toolbar_hide = 2131493289;
		public static final int rc_txt = 2131492915;
		public static final int rc_unread_message = 2131492916;
		/**
		 * DrawableIds.rc_unread_message_count is 2130837872; this view id is 2131493246.
		 * rc_new_message_count and rc_new_message_number follow at 2131493247 and 2131493248.
		 */
		public static final int rc_unread_message_count = 2131493246;
		public static final int rc_unread_message_icon = 2131493263;
		public static final int rc_unread_message_icon_right = 2131493264;
		public static final int rc_unread_message_right = 2131492917;
		public static final int rc_user_icons = 2131493288;
		public static final int rc_user_name = 2131493294;
		public static final int rc_user_portrait = 2131493293;
		public static final int rc_user_text = 2131493290;
		public static final int rc_view_pager = 2131493205;
		public static final int rc_voice_toggle = 2131493215;
		/**
		 * Shares its name with DrawableIds.rc_voice_unread (2130837881); this view id is
		 * 2131493284.
		 */
		public static final int rc_voice_unread = 2131493284;
		public static final int rc_warning = 2131492918;
		public static final int rc_web_progressbar = 2131493160;
		public static final int rc_webview = 2131493161;
		/**
		 * The four rc_wi_ad_ fields run icon 2131493323, name 2131493324, details 2131493325 and
		 * check state 2131493326, which is not their listed order. The three rc_audio_state ids
		 * follow at 2131493327 to 2131493329, with rc_audio_timer in the middle.
		 */
		public static final int rc_wi_ad_iv_file_check_state = 2131493326;
		public static final int rc_wi_ad_iv_file_icon = 2131493323;
		public static final int rc_wi_ad_tv_file_details = 2131493325;
		public static final int rc_wi_ad_tv_file_name = 2131493324;
		public static final int real_time_location_bar = 2131493297;
		public static final int real_time_location_text = 2131493298;
		public static final int refresh_loading_indicator = 2131493322;
		public static final int refresh_right = 2131493336;
		public static final int refresh_view = 2131493068;
		public static final int refreshing_icon = 2131493337;
		public static final int rel_group_intro = 2131493253;
		public static final int right_button = 2131493355;
		public static final int rl_popup_dialog_prompt_message = 2131493199;
		public static final int rl_popup_dialog_title = 2131493197;
		public static final int save = 2131493039;
		public static final int scrollview = 2131493348;
		public static final int select_check = 2131493305;
		public static final int selected = 2131493315;
		/**
		 * send (2131493302) lies inside the block from whole_layout (2131493299) to checkbox
		 * (2131493319): 21 consecutive ids whose names are scattered through the listing.
		 */
		public static final int send = 2131493302;
		public static final int square = 2131492920;
		public static final int state_tv = 2131493053;
		public static final int text = 2131493125;
		public static final int tip = 2131493049;
		public static final int title = 2131492957;
		public static final int title_content = 2131492950;
		public static final int toolbar_bottom = 2131493303;
		public static final int toolbar_top = 2131493300;
		public static final int tv_line = 2131493278;
		public static final int tv_prompt = 2131493281;
		public static final int tv_title = 2131493186;
		public static final int type_image = 2131493311;
		public static final int type_text = 2131493310;
		public static final int unfollow = 2131493258;
		public static final int viewpager = 2131493250;
		/**
		 * Holds the highest view id, 2131493367. right_button (2131493355) and scrollview
		 * (2131493348) are the next highest, and no field here holds the numbers between them.
		 */
		public static final int volume_animation = 2131493367;
		public static final int white_TV = 2131493123;
		public static final int whole_layout = 2131493299;
		public static final int zoomImage = 2131493050;
	}
	
	/**
	 * One id, 2131034112, the only field in this class and the only value in its band. As with the
	 * rest, it is an int id and not the content it names.
	 */
	public static final class XmlIds {
		public static final int rc_file_path = 2131034112;
	}
}
