/*
 * Holds the named int identifiers that the rest of the program reads as R$id.name. There is no
 * behaviour, no shared mutable state and no call order to respect. Every field is public static
 * final with a constant initializer, so Java treats each one as a compile-time constant. Its value
 * is copied into every class that reads it, and it may serve as a switch case label. Related names
 * tend to take consecutive values, but after the first block the declarations follow name order,
 * so a field's position in the list says little about its value.
 */
package com.gartavel;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds nothing because every member is static. The dollar
 * sign is an ordinary identifier character here, so references must spell R$id exactly.
 */
public final class R$id {
	/**
	 * Default opens a gapless run of sixteen values, 0x7f060010 through 0x7f06001f, that ends at
	 * ZoomOut. Subtracting Default gives a position in the run: Fade is 0x7f060015 - 0x7f060010 =
	 * 5, the sixth entry.
	 */
	public static final int Default = 0x7f060010;
	public static final int Accordion = 0x7f060011;
	public static final int Background2Foreground = 0x7f060012;
	public static final int CubeIn = 0x7f060013;
	public static final int DepthPage = 0x7f060014;
	public static final int Fade = 0x7f060015;
	public static final int FlipHorizontal = 0x7f060016;
	public static final int FlipPage = 0x7f060017;
	public static final int Foreground2Background = 0x7f060018;
	public static final int RotateDown = 0x7f060019;
	public static final int RotateUp = 0x7f06001a;
	public static final int Stack = 0x7f06001b;
	public static final int Tablet = 0x7f06001c;
	public static final int ZoomIn = 0x7f06001d;
	/**
	 * RotateDown and RotateUp take the adjacent values 0x7f060019 and 0x7f06001a, matching their
	 * declaration order. The whole stretch from Accordion to ZoomIn behaves the same way.
	 */
	public static final int ZoomOutSlide = 0x7f06001e;
	/**
	 * ZoomOut, 0x7f06001f, is declared after ZoomOutSlide, 0x7f06001e, and keeps the larger value.
	 * Inside this run, value follows declaration order rather than name order; Default likewise
	 * leads the run although Accordion sorts before it.
	 */
	public static final int ZoomOut = 0x7f06001f;
	
	/**
	 * From here on, fields are listed by name, so neighbours in the source are rarely neighbours
	 * in value. This one is 0x7f060074 while the next line holds 0x7f0601a1, so look identifiers
	 * up by name and do not derive one from another by arithmetic.
	 */
	public static final int acitivity_dancers_list_header = 0x7f060074;
	/**
	 * Its value 0x7f0601a1 falls between activity_splash_id_firstimage (0x7f0601a0) and
	 * activity_splash_id_bottom (0x7f0601a2). The splash run therefore spans names spelled both
	 * acitivity_ and activity_.
	 */
	public static final int acitivity_splash_id_start = 0x7f0601a1;
	/**
	 * The four action_bar_ ids fill 0x7f0601c0 to 0x7f0601c3 without a gap. action_bar_id_title is
	 * declared last but holds 0x7f0601c1, between left_arrow and right_container.
	 */
	public static final int action_bar_id_left_arrow = 0x7f0601c0;
	public static final int action_bar_id_right_container = 0x7f0601c2;
	public static final int action_bar_id_right_container_close = 0x7f0601c3;
	public static final int action_bar_id_title = 0x7f0601c1;
	public static final int activity_about_id_icon = 0x7f060028;
	public static final int activity_about_id_name = 0x7f060029;
	public static final int activity_about_id_version = 0x7f06002a;
	public static final int activity_addcontact_id_hint = 0x7f060031;
	public static final int activity_addcontact_id_line = 0x7f06002f;
	public static final int activity_addcontact_id_list = 0x7f060030;
	public static final int activity_addcontact_id_query = 0x7f06002c;
	public static final int activity_addcontact_id_result = 0x7f06002e;
	public static final int activity_addcontact_id_search = 0x7f06002b;
	/**
	 * The five item ids take 0x7f060032 to 0x7f060036 in the order avatar, nickname, gender, city,
	 * team. That order differs from the alphabetical order of their declarations.
	 */
	public static final int activity_addcontact_item_avatar = 0x7f060032;
	public static final int activity_addcontact_item_city = 0x7f060035;
	public static final int activity_addcontact_item_gender = 0x7f060034;
	public static final int activity_addcontact_item_nickname = 0x7f060033;
	public static final int activity_addcontact_item_team = 0x7f060036;
	/**
	 * Its value 0x7f060039 follows activity_image_grid_id_header (0x7f060037) and
	 * activity_image_grid_id_grid (0x7f060038), so these three form one consecutive run despite
	 * their different prefixes.
	 */
	public static final int activity_avatarupload_item_image = 0x7f060039;
	/**
	 * Its value 0x7f06004f sits between tv_file_state (0x7f06004e) and row_rec_location
	 * (0x7f060050). That places it in the chat row run, which stretches from newmessage_root at
	 * 0x7f06003f to rl_picture at 0x7f060069.
	 */
	public static final int activity_chat_id_contextrow = 0x7f06004f;
	/**
	 * Its value 0x7f060060 follows chatting_status_btn (0x7f06005f) and precedes iv_voice
	 * (0x7f060061). This ties it to the voice row ids rather than to the other activity_chat_
	 * name.
	 */
	public static final int activity_chat_voice_speak = 0x7f060060;
	/**
	 * The activity_dancer_ ids spread from activity_dancer_id_middle at 0x7f06006a to this one at
	 * 0x7f060079. Unrelated names such as sidebar (0x7f06006f) and header (0x7f060078) are
	 * interleaved with them.
	 */
	public static final int activity_dancer_id_chat = 0x7f060079;
	public static final int activity_dancer_id_listview = 0x7f06006e;
	public static final int activity_dancer_id_middle = 0x7f06006a;
	public static final int activity_dancer_id_title_layout = 0x7f060072;
	public static final int activity_dancer_id_viewstub = 0x7f06006b;
	/**
	 * The feed detail ids run content 0x7f060086, header 0x7f060087, loading_view 0x7f060088,
	 * error 0x7f060089, refresh_list 0x7f06008a and this comment_view at 0x7f06008b.
	 */
	public static final int activity_feed_detail_id_comment_view = 0x7f06008b;
	public static final int activity_feed_detail_id_content = 0x7f060086;
	public static final int activity_feed_detail_id_error = 0x7f060089;
	public static final int activity_feed_detail_id_header = 0x7f060087;
	public static final int activity_feed_detail_id_loading_view = 0x7f060088;
	public static final int activity_feed_detail_id_refresh_list = 0x7f06008a;
	/**
	 * The sixteen activity_feed_detail_view_id_ fields fill 0x7f060090 to 0x7f06009f exactly.
	 * avatar_layout opens the run at 0x7f060090, avatar itself is 0x7f060091, and no_content
	 * closes it at 0x7f06009f.
	 */
	public static final int activity_feed_detail_view_id_avatar = 0x7f060091;
	public static final int activity_feed_detail_view_id_avatar_layout = 0x7f060090;
	public static final int activity_feed_detail_view_id_content = 0x7f060095;
	public static final int activity_feed_detail_view_id_createtime = 0x7f060093;
	public static final int activity_feed_detail_view_id_delete = 0x7f060094;
	public static final int activity_feed_detail_view_id_gallery = 0x7f060096;
	public static final int activity_feed_detail_view_id_gallery_one = 0x7f060097;
	public static final int activity_feed_detail_view_id_like_image = 0x7f060099;
	public static final int activity_feed_detail_view_id_like_layout = 0x7f060098;
	public static final int activity_feed_detail_view_id_like_text = 0x7f06009a;
	public static final int activity_feed_detail_view_id_nickname = 0x7f060092;
	public static final int activity_feed_detail_view_id_no_content = 0x7f06009f;
	public static final int activity_feed_detail_view_id_switch_comment = 0x7f06009b;
	public static final int activity_feed_detail_view_id_switch_comment_bottom = 0x7f06009c;
	public static final int activity_feed_detail_view_id_switch_like = 0x7f06009d;
	public static final int activity_feed_detail_view_id_switch_like_bottom = 0x7f06009e;
	/**
	 * The feed send ids go header 0x7f0600a0, content 0x7f0600a1, number 0x7f0600a2 and grid
	 * 0x7f0600a3, then this grid item image at 0x7f0600a4. They directly follow the sixteen feed
	 * detail view ids.
	 */
	public static final int activity_feed_send_grid_item_id_image = 0x7f0600a4;
	public static final int activity_feed_send_id_content = 0x7f0600a1;
	public static final int activity_feed_send_id_grid = 0x7f0600a3;
	public static final int activity_feed_send_id_header = 0x7f0600a0;
	public static final int activity_feed_send_id_number = 0x7f0600a2;
	/**
	 * activity_image_bucket_id_header (0x7f0600a5) and this grid (0x7f0600a6) come right after the
	 * feed send grid item image.
	 */
	public static final int activity_image_bucket_id_grid = 0x7f0600a6;
	public static final int activity_image_bucket_id_header = 0x7f0600a5;
	/**
	 * Its value 0x7f0600a9 lies between the viewpager (0x7f0600a8) and
	 * image_gallery_dialog_id_item_img (0x7f0600aa). image_gallery_activity_id_framelayout opens
	 * that run at 0x7f0600a7, and image_gallery_activity_id_progress closes it at 0x7f0600ab.
	 */
	public static final int activity_image_gallery_id_save = 0x7f0600a9;
	public static final int activity_image_gallery_id_viewpager = 0x7f0600a8;
	public static final int activity_image_grid_id_grid = 0x7f060038;
	public static final int activity_image_grid_id_header = 0x7f060037;
	/**
	 * logout_hint_two, declared far below, holds 0x7f0600b3. That is the value between this hint
	 * (0x7f0600b2) and activity_logout_login (0x7f0600b4).
	 */
	public static final int activity_logout_hint_one = 0x7f0600b2;
	public static final int activity_logout_login = 0x7f0600b4;
	public static final int activity_message_nonedata = 0x7f0601f5;
	/**
	 * The myVideo and myfavorite item ids interleave: activity_myVideo_id_palyposition 0x7f0601fe,
	 * myfavorite_activity_item_playposition 0x7f0601ff, activity_myVideo_id_timer 0x7f060200, then
	 * myfavorite_activity_item_playtime 0x7f060201.
	 */
	public static final int activity_myVideo_id_palyposition = 0x7f0601fe;
	public static final int activity_myVideo_id_timer = 0x7f060200;
	public static final int activity_name = 0x7f0600b0;
	/**
	 * The new message ids take header 0x7f0600be and loading_view 0x7f0600bf, then newmessage_list
	 * at 0x7f0600c0. After that come the seven item ids, from avatar at 0x7f0600c1 to content at
	 * 0x7f0600c7.
	 */
	public static final int activity_new_message_id_header = 0x7f0600be;
	public static final int activity_new_message_id_loading_view = 0x7f0600bf;
	public static final int activity_new_message_item_id_avatar = 0x7f0600c1;
	public static final int activity_new_message_item_id_comment = 0x7f0600c3;
	public static final int activity_new_message_item_id_content = 0x7f0600c7;
	public static final int activity_new_message_item_id_image = 0x7f0600c6;
	public static final int activity_new_message_item_id_like = 0x7f0600c4;
	public static final int activity_new_message_item_id_nickname = 0x7f0600c2;
	public static final int activity_new_message_item_id_time = 0x7f0600c5;
	/**
	 * Among the photo ids the viewpager has the lowest value, 0x7f0600c8. It is followed by layout
	 * 0x7f0600c9, title 0x7f0600ca and this delete at 0x7f0600cb.
	 */
	public static final int activity_photo_id_delete = 0x7f0600cb;
	public static final int activity_photo_id_layout = 0x7f0600c9;
	public static final int activity_photo_id_title = 0x7f0600ca;
	public static final int activity_photo_id_viewpager = 0x7f0600c8;
	/**
	 * The pickcontact ids take title_layout 0x7f060215, then this catalog 0x7f060216. They follow
	 * video_detail_activity_id_download_text at 0x7f060214.
	 */
	public static final int activity_pickcontact_id_catalog = 0x7f060216;
	public static final int activity_pickcontact_id_title_layout = 0x7f060215;
	/**
	 * Value order differs from name order here: switch 0x7f06022c, feedback 0x7f06022d, im
	 * 0x7f06022e, checkout 0x7f06022f, and this about at 0x7f060230.
	 */
	public static final int activity_setting_id_about = 0x7f060230;
	public static final int activity_setting_id_checkout = 0x7f06022f;
	public static final int activity_setting_id_feedback = 0x7f06022d;
	public static final int activity_setting_id_im = 0x7f06022e;
	public static final int activity_setting_id_switch = 0x7f06022c;
	/**
	 * The splash ids form two runs. The first goes first 0x7f0600ce, middle 0x7f0600cf, logo
	 * 0x7f0600d0, this 360logo 0x7f0600d1 and text 0x7f0600d2, and continues to
	 * activity_splash_id_new at 0x7f0600d7. The second goes bg 0x7f06019f, firstimage 0x7f0601a0,
	 * start 0x7f0601a1 and bottom 0x7f0601a2.
	 */
	public static final int activity_splash_360logo = 0x7f0600d1;
	public static final int activity_splash_id_bg = 0x7f06019f;
	public static final int activity_splash_id_bottom = 0x7f0601a2;
	public static final int activity_splash_id_cache = 0x7f0600d6;
	public static final int activity_splash_id_default = 0x7f0600d5;
	public static final int activity_splash_id_first = 0x7f0600ce;
	public static final int activity_splash_id_firstimage = 0x7f0601a0;
	public static final int activity_splash_id_logo = 0x7f0600d0;
	public static final int activity_splash_id_new = 0x7f0600d7;
	public static final int activity_splash_id_text = 0x7f0600d2;
	public static final int activity_splash_middle = 0x7f0600cf;
	/**
	 * join (0x7f0600ea) and remove (0x7f0600eb) directly follow
	 * user_profile_activity_id_friend_add at 0x7f0600e9. They close the profile run that opens at
	 * user_profile_activity_id_action_bar, 0x7f0600db.
	 */
	public static final int activity_user_profile_friend_id_join = 0x7f0600ea;
	public static final int activity_user_profile_friend_id_remove = 0x7f0600eb;
	public static final int activity_user_profile_id_layout_bottom = 0x7f0600e7;
	public static final int activity_user_profile_id_loading_view = 0x7f0600dc;
	public static final int activity_user_profile_scroll_view = 0x7f0600dd;
	/**
	 * The weather run starts at this bg, 0x7f0600fc, and continues through weather_hasdata_all
	 * (0x7f0600fd), icon (0x7f0600fe) and tem (0x7f0600ff). It goes on up to
	 * activity_weather_id_location_message at 0x7f060113.
	 */
	public static final int activity_weather_id_bg = 0x7f0600fc;
	/**
	 * This catalog (0x7f060073) and activity_weather_id_no_friends (0x7f060070) sit inside the
	 * activity_dancer_ span of 0x7f06006a to 0x7f060079, not in the weather span. A name prefix
	 * does not predict where a value lies.
	 */
	public static final int activity_weather_id_catalog = 0x7f060073;
	public static final int activity_weather_id_city = 0x7f060102;
	public static final int activity_weather_id_condition = 0x7f060100;
	public static final int activity_weather_id_content = 0x7f060107;
	public static final int activity_weather_id_currenttem = 0x7f060106;
	public static final int activity_weather_id_fresh = 0x7f060103;
	public static final int activity_weather_id_icon = 0x7f0600fe;
	public static final int activity_weather_id_line = 0x7f060101;
	public static final int activity_weather_id_location_message = 0x7f060113;
	public static final int activity_weather_id_no_friends = 0x7f060070;
	/**
	 * Its value 0x7f06010a follows weather_nonedata_all (0x7f060108) and weather_nodata_refresh
	 * (0x7f060109), completing a run of three.
	 */
	public static final int activity_weather_id_nonedata_refresh = 0x7f06010a;
	public static final int activity_weather_id_refresh = 0x7f060104;
	public static final int activity_weather_id_tem = 0x7f0600ff;
	public static final int activity_weather_id_time = 0x7f060105;
	/**
	 * The weathercity ids go search 0x7f06010d, searchclear 0x7f06010e, list 0x7f06010f, this
	 * dialog 0x7f060110, sidrbar 0x7f060111 and headview 0x7f060112. search_weathercity_id_search
	 * precedes them at 0x7f06010c.
	 */
	public static final int activity_weathercity_id_dialog = 0x7f060110;
	public static final int activity_weathercity_id_headview = 0x7f060112;
	public static final int activity_weathercity_id_list = 0x7f06010f;
	public static final int activity_weathercity_id_search = 0x7f06010d;
	public static final int activity_weathercity_id_searchclear = 0x7f06010e;
	public static final int activity_weathercity_id_sidrbar = 0x7f060111;
	/**
	 * Its value 0x7f06010b sits just below search_weathercity_id_search. It belongs to the same
	 * run as the weathercity ids even though its name sorts apart from them.
	 */
	public static final int activty_weathercity_id_loading_view = 0x7f06010b;
	public static final int alert_message = 0x7f060122;
	/**
	 * all, 0x7f060023, follows left (0x7f060020), right (0x7f060021) and bottom (0x7f060022).
	 * gridview, scrollview and webview continue the run at 0x7f060024 to 0x7f060026.
	 */
	public static final int all = 0x7f060023;
	public static final int anctionbar = 0x7f06003a;
	/**
	 * The footer content (0x7f06012b) and progressbar (0x7f06012c) sit between footer_divider at
	 * 0x7f06012a and footer_hint_textview at 0x7f06012d.
	 */
	public static final int auto_load_list_view_footer_content = 0x7f06012b;
	public static final int auto_load_list_view_footer_progressbar = 0x7f06012c;
	public static final int avatar = 0x7f060041;
	public static final int avatar_container = 0x7f060040;
	public static final int back = 0x7f0601ae;
	public static final int bar_bottom = 0x7f060137;
	/**
	 * base_list_fragment takes list_view 0x7f060182, this action_bar 0x7f060183 and loading_view
	 * 0x7f060184. Its item cover, title and desc ids sit far away, at 0x7f06012e, 0x7f06012f and
	 * 0x7f060130.
	 */
	public static final int base_list_fragment_id_action_bar = 0x7f060183;
	public static final int base_list_fragment_id_list_view = 0x7f060182;
	public static final int base_list_fragment_id_loading_view = 0x7f060184;
	public static final int base_list_fragment_list_view_item_id_cover = 0x7f06012e;
	public static final int base_list_fragment_list_view_item_id_desc = 0x7f060130;
	public static final int base_list_fragment_list_view_item_id_title = 0x7f06012f;
	public static final int bookshelf_delete_title = 0x7f060168;
	/**
	 * both, 0x7f06000a, follows pullFromStart (0x7f060008) and pullFromEnd (0x7f060009). It
	 * precedes manualOnly (0x7f06000b), pullDownFromTop (0x7f06000c) and pullUpFromBottom
	 * (0x7f06000d).
	 */
	public static final int both = 0x7f06000a;
	public static final int bottom = 0x7f060022;
	public static final int bottom_message_box = 0x7f06020d;
	public static final int bottom_msg_mask = 0x7f06007a;
	/**
	 * The call controls cluster together: btn_hangup_call 0x7f060273, ll_coming_call 0x7f060274,
	 * btn_refuse_call 0x7f060275 and this answer button at 0x7f060276.
	 */
	public static final int btn_answer_call = 0x7f060276;
	public static final int btn_cancel = 0x7f060125;
	public static final int btn_feedback_post = 0x7f060181;
	public static final int btn_hangup_call = 0x7f060273;
	public static final int btn_location = 0x7f060148;
	public static final int btn_location_send = 0x7f06020b;
	public static final int btn_login = 0x7f060226;
	public static final int btn_more = 0x7f060140;
	public static final int btn_picture = 0x7f060147;
	public static final int btn_press_to_speak = 0x7f06013b;
	public static final int btn_refuse_call = 0x7f060275;
	public static final int btn_register = 0x7f060225;
	public static final int btn_send = 0x7f060141;
	public static final int btn_set_mode_keyboard = 0x7f06013a;
	public static final int btn_set_mode_voice = 0x7f060139;
	public static final int btn_take_picture = 0x7f060146;
	/**
	 * The cameraimage ids take cancel 0x7f06003b, ok 0x7f06003c and image 0x7f06003d, directly
	 * after anctionbar at 0x7f06003a.
	 */
	public static final int cameraimage_cancel = 0x7f06003b;
	public static final int cameraimage_image = 0x7f06003d;
	public static final int cameraimage_ok = 0x7f06003c;
	public static final int catalog = 0x7f060120;
	public static final int chat_topline = 0x7f0600b1;
	public static final int chat_voice_image = 0x7f06014b;
	public static final int chat_voice_time = 0x7f06014d;
	public static final int chatting_click_area = 0x7f060059;
	public static final int chatting_content_iv = 0x7f06005a;
	public static final int chatting_length_iv = 0x7f06005d;
	public static final int chatting_size_iv = 0x7f06005c;
	public static final int chatting_status_btn = 0x7f06005f;
	public static final int chatting_video_data_area = 0x7f06005b;
	public static final int chronometer = 0x7f06021f;
	/**
	 * Every value in the class starts with 0x7f06, so circle at 0x7f060000 is the smallest.
	 * circle, round, rectangle, visible, invisible, oval and rect fill 0x7f060000 to 0x7f060006 in
	 * that order.
	 */
	public static final int circle = 0x7f060000;
	/**
	 * The clipimage ids take cancel 0x7f060151, ok 0x7f060152 and clipImageLayout 0x7f060153,
	 * right after tv_connect_errormsg at 0x7f060150.
	 */
	public static final int clipimage_cancel = 0x7f060151;
	public static final int clipimage_clipImageLayout = 0x7f060153;
	public static final int clipimage_ok = 0x7f060152;
	public static final int comment_confirm = 0x7f060129;
	public static final int comment_imagebutton = 0x7f0601b0;
	public static final int comment_view_id_comment = 0x7f0601e8;
	public static final int comment_view_id_content = 0x7f0601e7;
	public static final int commont_edit = 0x7f060123;
	public static final int container = 0x7f0600b7;
	public static final int container_remove = 0x7f0601af;
	public static final int container_status_btn = 0x7f06005e;
	public static final int content = 0x7f0600b5;
	public static final int count = 0x7f0601e6;
	/**
	 * Its value 0x7f060227 opens a run that continues with loading_bar 0x7f060228,
	 * description_layout 0x7f060229 and description 0x7f06022a. daimajia_slider_viewpager sits
	 * apart at 0x7f060234, followed by the indicators from 0x7f060235.
	 */
	public static final int daimajia_slider_image = 0x7f060227;
	public static final int daimajia_slider_viewpager = 0x7f060234;
	public static final int dance_square = 0x7f060133;
	public static final int dancer_cancel = 0x7f06016a;
	public static final int dancer_delete = 0x7f06016b;
	public static final int dancer_into_newfriend = 0x7f060076;
	public static final int dancer_new_friend = 0x7f060077;
	public static final int dancer_progress = 0x7f06016c;
	public static final int dancer_square_edit = 0x7f060186;
	public static final int dancer_square_list = 0x7f060188;
	public static final int dancer_text = 0x7f06016d;
	public static final int dancesquare_delete_myselfmessage = 0x7f060192;
	public static final int dancesquare_fragment_list_item_layout_nickname = 0x7f06018d;
	public static final int dancesquare_message_comment_icon = 0x7f06019d;
	public static final int dancesquare_message_comment_num = 0x7f06019e;
	public static final int dancesquare_message_support_head_icon = 0x7f06008c;
	public static final int dancesquare_message_support_nickname = 0x7f06008d;
	public static final int dancesquare_message_support_time = 0x7f06008f;
	public static final int dancesquare_message_time = 0x7f060190;
	public static final int dancesquare_message_user_headicon = 0x7f06018e;
	public static final int dancesquare_message_user_nickname = 0x7f06018f;
	public static final int dancesquare_messagedetail_comment_content = 0x7f06008e;
	public static final int dancesquare_new_message_num = 0x7f06018c;
	public static final int dancesquare_new_message_relative = 0x7f06018a;
	public static final int dancesquare_newmessage_linear = 0x7f06018b;
	public static final int dancesquare_script_message = 0x7f060194;
	/**
	 * day is 0x7f0600f2 in the run year 0x7f0600f0, month 0x7f0600f1, day, hour 0x7f0600f3, min
	 * 0x7f0600f4. Values rise as the unit shrinks.
	 */
	public static final int day = 0x7f0600f2;
	/**
	 * Six indicator ids fill 0x7f060235 to 0x7f06023a in the order center_bottom, bottom_right,
	 * this bottom_left, center_top, center_top_right, center_top_left.
	 */
	public static final int default_bottom_left_indicator = 0x7f060237;
	public static final int default_bottom_right_indicator = 0x7f060236;
	public static final int default_center_bottom_indicator = 0x7f060235;
	public static final int default_center_top_indicator = 0x7f060238;
	public static final int default_center_top_left_indicator = 0x7f06023a;
	public static final int default_center_top_right_indicator = 0x7f060239;
	public static final int description = 0x7f06022a;
	public static final int description_layout = 0x7f060229;
	/**
	 * dialog_choose_image takes close 0x7f060165, gallery 0x7f060166 and this camera 0x7f060167,
	 * an order that differs from the names.
	 */
	public static final int dialog_choose_image_id_camera = 0x7f060167;
	public static final int dialog_choose_image_id_close = 0x7f060165;
	public static final int dialog_choose_image_id_gallery = 0x7f060166;
	public static final int dialog_close = 0x7f0601ed;
	public static final int dialog_dancer_content = 0x7f060169;
	/**
	 * The feed send quit dialog ids go title 0x7f06016e, content 0x7f06016f, this cancel
	 * 0x7f060170 and confirm 0x7f060171.
	 */
	public static final int dialog_feed_send_quit_cancel = 0x7f060170;
	public static final int dialog_feed_send_quit_confirm = 0x7f060171;
	public static final int dialog_feed_send_quit_content = 0x7f06016f;
	public static final int dialog_feed_send_quit_title = 0x7f06016e;
	/**
	 * The load retry dialog uses title 0x7f060172, content 0x7f060173, this cancel 0x7f060174 and
	 * confirm 0x7f060175. dialog_loading_id_content follows them at 0x7f060176.
	 */
	public static final int dialog_load_retry_cancel = 0x7f060174;
	public static final int dialog_load_retry_id_confirm = 0x7f060175;
	public static final int dialog_load_retry_id_content = 0x7f060173;
	public static final int dialog_load_retry_title = 0x7f060172;
	public static final int dialog_loading_id_content = 0x7f060176;
	public static final int disabled = 0x7f060007;
	/**
	 * Its value 0x7f060082 lies inside the download list run, which goes from download_delete at
	 * 0x7f06007b to download_list_id_delete_view at 0x7f060085.
	 */
	public static final int downlist_activity_bottom_progress = 0x7f060082;
	public static final int download_check = 0x7f06007c;
	/**
	 * download_checkbox (0x7f060177) and download_icon (0x7f060178) start a second download run.
	 * It continues with title_parent, size_text_success, title, progress, status_text and
	 * size_text, up to 0x7f06017e.
	 */
	public static final int download_checkbox = 0x7f060177;
	public static final int download_delete = 0x7f06007b;
	public static final int download_icon = 0x7f060178;
	public static final int download_list_id_delete_view = 0x7f060085;
	public static final int download_list_id_empty = 0x7f060081;
	public static final int download_list_id_pause_all_download = 0x7f06007e;
	public static final int download_list_id_start_all_download = 0x7f06007f;
	public static final int download_list_item_id_title_parent = 0x7f060179;
	public static final int download_progress = 0x7f06017c;
	public static final int download_title = 0x7f06017b;
	public static final int edittext_layout = 0x7f06013c;
	public static final int et_sendmessage = 0x7f06013d;
	public static final int fadeOutAnimation = 0x7f0600d3;
	public static final int favoritevideo_check = 0x7f0601fa;
	public static final int favoritevideo_delete = 0x7f0601f9;
	/**
	 * Its value 0x7f060180 sits between feedback_content (0x7f06017f) and btn_feedback_post
	 * (0x7f060181).
	 */
	public static final int feedback_conaction = 0x7f060180;
	public static final int feedback_content = 0x7f06017f;
	public static final int filedownload_activity_button = 0x7f06007d;
	public static final int filedownload_activity_progress = 0x7f060083;
	public static final int filedownload_activity_storage = 0x7f060084;
	public static final int fl_inner = 0x7f060217;
	/**
	 * flip, 0x7f06000f, is the value just below Default. The sixteen fields from circle to flip
	 * and the sixteen from Default to ZoomOut together fill 0x7f060000 to 0x7f06001f without a
	 * gap.
	 */
	public static final int flip = 0x7f06000f;
	public static final int floating_header = 0x7f060071;
	public static final int footer_divider = 0x7f06012a;
	public static final int footer_hint_textview = 0x7f06012d;
	/**
	 * The fragment_dance_home ids spread from title at 0x7f060185 to comment at 0x7f06019c. Other
	 * ids are interleaved with them, such as dancer_square_edit at 0x7f060186.
	 */
	public static final int fragment_dance_home_id_comment = 0x7f06019c;
	public static final int fragment_dance_home_id_loading_view = 0x7f060187;
	public static final int fragment_dance_home_id_title = 0x7f060185;
	public static final int fragment_dance_home_id_top = 0x7f060191;
	public static final int fragment_dance_home_list_header_send = 0x7f060189;
	/**
	 * like, 0x7f06019b, comes after like_icon (0x7f060199) and like_num (0x7f06019a). All three
	 * follow the praise layout at 0x7f060198.
	 */
	public static final int fragment_dance_home_list_item_id_like = 0x7f06019b;
	public static final int fragment_dance_home_list_item_id_like_icon = 0x7f060199;
	public static final int fragment_dance_home_list_item_id_like_num = 0x7f06019a;
	public static final int fragment_dance_home_list_item_layout_bottom = 0x7f060197;
	public static final int fragment_dance_home_list_item_layout_content = 0x7f060193;
	public static final int fragment_dance_home_list_item_layout_gallery = 0x7f060195;
	public static final int fragment_dance_home_list_item_layout_gallery_one = 0x7f060196;
	public static final int fragment_dance_home_list_item_layout_praise = 0x7f060198;
	/**
	 * Its value 0x7f0601b8 precedes framgment_usercenter_item_icon (0x7f0601b9),
	 * framgment_usercenter_item_title (0x7f0601ba), usercenter_item_into (0x7f0601bb) and
	 * framgment_usercenter_item_show (0x7f0601bc). The other fragment_usercenter_item_ ids sit at
	 * 0x7f060207 to 0x7f06020a.
	 */
	public static final int fragment_usercenter_id_root = 0x7f0601b8;
	public static final int fragment_usercenter_id_user = 0x7f060202;
	public static final int fragment_usercenter_item_dancer = 0x7f060209;
	public static final int fragment_usercenter_item_download = 0x7f06020a;
	public static final int fragment_usercenter_item_message = 0x7f060208;
	public static final int fragment_usercenter_item_video = 0x7f060207;
	public static final int fragment_video_home_id_weahter = 0x7f0601b5;
	public static final int framgment_usercenter_item_icon = 0x7f0601b9;
	public static final int framgment_usercenter_item_show = 0x7f0601bc;
	public static final int framgment_usercenter_item_title = 0x7f0601ba;
	public static final int galleryview_firstline = 0x7f0601bd;
	public static final int galleryview_secondline = 0x7f0601be;
	public static final int galleryview_thirdline = 0x7f0601bf;
	public static final int global_dialog_id_content = 0x7f0601f1;
	/**
	 * The player controls run from global_player_id_screen_inner at 0x7f060253 to
	 * video_player_view_id_back at 0x7f060266. This volume button is 0x7f060263, between
	 * global_id_vertical_volume (0x7f060262) and the volume seek bar (0x7f060264).
	 */
	public static final int global_id_player_btn_volume = 0x7f060263;
	public static final int global_id_player_seek_bar = 0x7f06025c;
	public static final int global_id_player_seek_bar_volume = 0x7f060264;
	public static final int global_id_vertical_volume = 0x7f060262;
	public static final int global_player_id_arrow_back = 0x7f060256;
	public static final int global_player_id_btn_full_screen = 0x7f06025e;
	public static final int global_player_id_screen = 0x7f0600f7;
	public static final int global_player_id_screen_inner = 0x7f060253;
	public static final int global_player_id_video_current_time = 0x7f06025b;
	public static final int global_player_id_video_title = 0x7f060258;
	public static final int global_player_id_video_total_time = 0x7f06025d;
	public static final int global_player_play = 0x7f06025a;
	/**
	 * The video list item ids go cover 0x7f0601c5, title 0x7f0601c6, dance_team 0x7f0601c7 and
	 * difficult_value 0x7f0601c8. video_not_found_id_action_bar follows at 0x7f0601c9.
	 */
	public static final int global_video_list_view_item_id_cover = 0x7f0601c5;
	public static final int global_video_list_view_item_id_dance_team = 0x7f0601c7;
	public static final int global_video_list_view_item_id_difficult_value = 0x7f0601c8;
	public static final int global_video_list_view_item_id_title = 0x7f0601c6;
	public static final int global_view_dance_header_id_left = 0x7f0601cb;
	public static final int global_view_dance_header_id_right = 0x7f0601cd;
	public static final int global_view_dance_header_id_title = 0x7f0601cc;
	public static final int global_view_dance_header_id_top = 0x7f0601ca;
	public static final int global_view_error_id_back = 0x7f0601cf;
	public static final int global_view_error_id_content = 0x7f0601ce;
	/**
	 * The loading view ids go layout_loading 0x7f0601d0, this anim 0x7f0601d1, layout_error
	 * 0x7f0601d2, text_error 0x7f0601d3 and button_retry 0x7f0601d4. They continue with
	 * layout_no_network, text_no_network and button_setting, up to 0x7f0601d7.
	 */
	public static final int global_view_loading_id_anim = 0x7f0601d1;
	public static final int global_view_loading_id_button_retry = 0x7f0601d4;
	public static final int global_view_loading_id_button_setting = 0x7f0601d7;
	public static final int global_view_loading_id_layout_error = 0x7f0601d2;
	public static final int global_view_loading_id_layout_loading = 0x7f0601d0;
	public static final int global_view_loading_id_layout_no_network = 0x7f0601d5;
	public static final int global_view_loading_id_text_error = 0x7f0601d3;
	public static final int global_view_loading_id_text_no_network = 0x7f0601d6;
	public static final int global_view_noconent_id_content = 0x7f0601d8;
	/**
	 * gridView (0x7f0601d9) and gridview (0x7f060024) differ only in case. Java names are
	 * case-sensitive, so they are separate fields with unrelated values.
	 */
	public static final int gridView = 0x7f0601d9;
	public static final int gridview = 0x7f060024;
	public static final int header = 0x7f060078;
	public static final int home_menu = 0x7f0600b6;
	public static final int hour = 0x7f0600f3;
	public static final int image = 0x7f060124;
	public static final int imageView = 0x7f0601dc;
	public static final int image_gallery_activity_id_framelayout = 0x7f0600a7;
	public static final int image_gallery_activity_id_progress = 0x7f0600ab;
	public static final int image_gallery_dialog_id_item_img = 0x7f0600aa;
	public static final int image_switcher = 0x7f0600ae;
	public static final int imagegrid_adapter_onclick = 0x7f0601da;
	public static final int imagepreview_back = 0x7f0600ac;
	public static final int imagepreview_confirm = 0x7f0600ad;
	/**
	 * The imsetting ids come in pairs, each switch followed by its status. Sound takes 0x7f0601e0
	 * and 0x7f0601e1, vibrate 0x7f0601e2 and 0x7f0601e3, and speaker 0x7f0601e4 and 0x7f0601e5.
	 */
	public static final int imsetting_switch_sound = 0x7f0601e0;
	public static final int imsetting_switch_sound_status = 0x7f0601e1;
	public static final int imsetting_switch_speaker = 0x7f0601e4;
	public static final int imsetting_switch_speaker_status = 0x7f0601e5;
	public static final int imsetting_switch_vibrate = 0x7f0601e2;
	public static final int imsetting_switch_vibrate_status = 0x7f0601e3;
	public static final int invisible = 0x7f060004;
	public static final int isselected = 0x7f0601db;
	public static final int iv_call_icon = 0x7f060064;
	public static final int iv_emoticons_checked = 0x7f06013e;
	public static final int iv_emoticons_normal = 0x7f06013f;
	public static final int iv_expression = 0x7f06003e;
	public static final int iv_handsfree = 0x7f060272;
	public static final int iv_mute = 0x7f060271;
	public static final int iv_neterror = 0x7f06014f;
	public static final int iv_sendPicture = 0x7f060054;
	public static final int iv_unread_voice = 0x7f060063;
	public static final int iv_userhead = 0x7f060048;
	public static final int iv_voice = 0x7f060061;
	public static final int left = 0x7f060020;
	public static final int list_item_layout = 0x7f0601f6;
	public static final int ll_btn_container = 0x7f060145;
	public static final int ll_click_area = 0x7f060058;
	public static final int ll_coming_call = 0x7f060274;
	public static final int ll_face_container = 0x7f060143;
	public static final int ll_file_container = 0x7f06004a;
	public static final int ll_group = 0x7f060045;
	public static final int ll_loading = 0x7f060055;
	public static final int ll_location = 0x7f060068;
	public static final int ll_voice_control = 0x7f060270;
	public static final int loading_bar = 0x7f060228;
	public static final int loading_layout = 0x7f060232;
	public static final int logindialog_account = 0x7f0601ee;
	public static final int logindialog_login = 0x7f0601f0;
	public static final int logindialog_password = 0x7f0601ef;
	public static final int logout_hint_two = 0x7f0600b3;
	/**
	 * mVideoView, 0x7f06021d, is followed by switch_btn 0x7f06021e, chronometer 0x7f06021f,
	 * recorder_start 0x7f060220 and recorder_stop 0x7f060221.
	 */
	public static final int mVideoView = 0x7f06021d;
	public static final int main_rl = 0x7f0601a5;
	public static final int manualOnly = 0x7f06000b;
	public static final int map = 0x7f06020c;
	public static final int menu_group = 0x7f060131;
	public static final int menu_usercenter = 0x7f060134;
	public static final int message = 0x7f0601c4;
	public static final int message_cancel = 0x7f0601f2;
	public static final int message_delete = 0x7f0601f3;
	public static final int mic_image = 0x7f06014c;
	public static final int min = 0x7f0600f4;
	public static final int mode_play = 0x7f060257;
	public static final int month = 0x7f0600f1;
	public static final int more = 0x7f060142;
	public static final int msg_state = 0x7f060043;
	public static final int msg_status = 0x7f060065;
	public static final int myfavorite_activity_item_delete_icon = 0x7f0601fb;
	public static final int myfavorite_activity_item_playposition = 0x7f0601ff;
	public static final int myfavorite_activity_item_playtime = 0x7f060201;
	public static final int myfavorite_activity_item_video_icon = 0x7f0601fc;
	public static final int myfavorite_activity_item_video_title = 0x7f0601fd;
	public static final int myfavorite_activity_layout_list = 0x7f0600bc;
	public static final int myself_favorite_activity_actionbar_favorite = 0x7f0600ba;
	public static final int myself_favorite_activity_actionbar_play = 0x7f0600b8;
	public static final int myself_favorite_activity_favorite_sliber = 0x7f0600bb;
	public static final int myself_favorite_activity_id_nothing = 0x7f0600bd;
	public static final int myself_favorite_activity_play_sliber = 0x7f0600b9;
	public static final int mysquare_framgment_id_age = 0x7f060206;
	public static final int mysquare_framgment_id_nickname = 0x7f060204;
	public static final int mysquare_framgment_id_team = 0x7f060205;
	public static final int name = 0x7f060042;
	public static final int newmessage_list = 0x7f0600c0;
	public static final int newmessage_root = 0x7f06003f;
	public static final int oval = 0x7f060005;
	public static final int pb_load_local = 0x7f060231;
	public static final int pb_load_more = 0x7f060149;
	public static final int pb_sending = 0x7f06004b;
	public static final int percentage = 0x7f060057;
	public static final int progressBar = 0x7f060056;
	public static final int promotion_activity_id_action_bar = 0x7f0600cc;
	public static final int promotion_id_web_view = 0x7f0600cd;
	/**
	 * pullDownFromTop (0x7f06000c) and pullUpFromBottom (0x7f06000d) come after manualOnly
	 * (0x7f06000b) in value, although they are declared later by name.
	 */
	public static final int pullDownFromTop = 0x7f06000c;
	public static final int pullFromEnd = 0x7f060009;
	public static final int pullFromStart = 0x7f060008;
	public static final int pullUpFromBottom = 0x7f06000d;
	/**
	 * fl_inner, 0x7f060217, leads this run: image 0x7f060218, progress 0x7f060219, this avatar
	 * 0x7f06021a, text 0x7f06021b and sub_text 0x7f06021c.
	 */
	public static final int pull_to_refresh_avatar = 0x7f06021a;
	public static final int pull_to_refresh_image = 0x7f060218;
	public static final int pull_to_refresh_progress = 0x7f060219;
	public static final int pull_to_refresh_sub_text = 0x7f06021c;
	public static final int pull_to_refresh_text = 0x7f06021b;
	/**
	 * The password fields take pwd_old 0x7f060126, pwd_new 0x7f060127 and pwd_new_confirm
	 * 0x7f060128, in the order of their declarations.
	 */
	public static final int pwd_new = 0x7f060127;
	public static final int pwd_new_confirm = 0x7f060128;
	public static final int pwd_old = 0x7f060126;
	public static final int query = 0x7f06022b;
	public static final int recommend_friend_id_container = 0x7f0601ec;
	public static final int recorder_start = 0x7f060220;
	public static final int recorder_stop = 0x7f060221;
	public static final int recording_container = 0x7f06014a;
	public static final int recording_hint = 0x7f06014e;
	public static final int rect = 0x7f060006;
	public static final int rectangle = 0x7f060002;
	/**
	 * The register ids go nickname 0x7f060222, phonenum 0x7f060223 and password 0x7f060224.
	 * btn_register (0x7f060225) and btn_login (0x7f060226) follow them.
	 */
	public static final int register_nickname = 0x7f060222;
	public static final int register_password = 0x7f060224;
	public static final int register_phonenum = 0x7f060223;
	public static final int right = 0x7f060021;
	public static final int rl_bottom = 0x7f060138;
	public static final int rl_error_item = 0x7f0601f4;
	public static final int rl_list = 0x7f06006c;
	public static final int rl_picture = 0x7f060069;
	public static final int rl_splash = 0x7f0600d4;
	public static final int root_layout = 0x7f060135;
	public static final int rotate = 0x7f06000e;
	public static final int round = 0x7f060001;
	public static final int row_rec_location = 0x7f060050;
	public static final int row_recv_pic = 0x7f060053;
	public static final int scrollview = 0x7f060025;
	public static final int search_clear = 0x7f06002d;
	/**
	 * The search home ids go nav 0x7f0601a3, this body 0x7f0601a4, main_rl 0x7f0601a5 and
	 * loading_view 0x7f0601a6. The search result ids continue from nav at 0x7f0601a7 to
	 * loading_view at 0x7f0601ad.
	 */
	public static final int search_home_fragment_id_body = 0x7f0601a4;
	public static final int search_home_fragment_id_nav = 0x7f0601a3;
	public static final int search_home_fragment_loading_view = 0x7f0601a6;
	public static final int search_nav_view_id_back_arrow = 0x7f060267;
	public static final int search_nav_view_id_btn_delete = 0x7f060269;
	public static final int search_nav_view_id_btn_search = 0x7f06026a;
	public static final int search_nav_view_id_input_search = 0x7f060268;
	public static final int search_result_fragment_id_body = 0x7f0601a8;
	public static final int search_result_fragment_id_list_view = 0x7f0601ac;
	public static final int search_result_fragment_id_loading_view = 0x7f0601ad;
	public static final int search_result_fragment_id_nav = 0x7f0601a7;
	public static final int search_result_fragment_id_no_content_title = 0x7f0601aa;
	public static final int search_result_fragment_id_page_title = 0x7f0601ab;
	public static final int search_result_fragment_id_status = 0x7f0601a9;
	public static final int search_weathercity_id_search = 0x7f06010c;
	public static final int sidebar = 0x7f06006f;
	public static final int signature = 0x7f060075;
	/**
	 * The single video ids go icon 0x7f060155, title 0x7f060156, parent 0x7f060157, this cover
	 * 0x7f060158, time 0x7f060159 and desc 0x7f06015a. The topic module ids continue from
	 * 0x7f06015b.
	 */
	public static final int single_video_layout_id_module_cover = 0x7f060158;
	public static final int single_video_layout_id_module_desc = 0x7f06015a;
	public static final int single_video_layout_id_module_icon = 0x7f060155;
	public static final int single_video_layout_id_module_parent = 0x7f060157;
	public static final int single_video_layout_id_module_time = 0x7f060159;
	public static final int single_video_layout_id_module_title = 0x7f060156;
	public static final int size_ordered_list = 0x7f060080;
	public static final int size_text = 0x7f06017e;
	public static final int size_text_success = 0x7f06017a;
	public static final int status_text = 0x7f06017d;
	public static final int surface = 0x7f060254;
	/**
	 * swich_account (0x7f06023b), swich_password (0x7f06023c) and swichaccout_switch (0x7f06023d)
	 * sit just above the slider indicators, which end at 0x7f06023a.
	 */
	public static final int swich_account = 0x7f06023b;
	public static final int swich_password = 0x7f06023c;
	public static final int swichaccout_switch = 0x7f06023d;
	public static final int swing_card = 0x7f06026e;
	public static final int switch_btn = 0x7f06021e;
	public static final int textView = 0x7f060233;
	public static final int textview1 = 0x7f0601df;
	public static final int time = 0x7f0601f8;
	public static final int timePicker1 = 0x7f0600ef;
	public static final int timestamp = 0x7f060047;
	public static final int title = 0x7f060121;
	public static final int topLayout = 0x7f06026b;
	public static final int top_bar = 0x7f060027;
	public static final int topic_module_id_video_topic_more = 0x7f060160;
	public static final int topic_video_module_id_icon = 0x7f06015b;
	public static final int topic_video_module_id_title = 0x7f06015c;
	public static final int topic_video_module_id_topic_01 = 0x7f06015d;
	public static final int topic_video_module_id_topic_02 = 0x7f06015e;
	public static final int topic_video_module_id_topic_03 = 0x7f06015f;
	/**
	 * tv_ack (0x7f060066) and tv_delivered (0x7f060067) are adjacent, between msg_status at
	 * 0x7f060065 and ll_location at 0x7f060068.
	 */
	public static final int tv_ack = 0x7f060066;
	public static final int tv_call_state = 0x7f06026c;
	public static final int tv_calling_duration = 0x7f06026d;
	public static final int tv_chatcontent = 0x7f060052;
	public static final int tv_connect_errormsg = 0x7f060150;
	public static final int tv_delivered = 0x7f060067;
	public static final int tv_file_name = 0x7f06004c;
	public static final int tv_file_size = 0x7f06004d;
	public static final int tv_file_state = 0x7f06004e;
	public static final int tv_groupName = 0x7f060046;
	public static final int tv_length = 0x7f060062;
	public static final int tv_loaing = 0x7f06006d;
	public static final int tv_location = 0x7f060051;
	public static final int tv_nick = 0x7f06026f;
	public static final int tv_userid = 0x7f060049;
	public static final int two_column_video_module_id_more = 0x7f060164;
	public static final int unread_msg_number = 0x7f0601f7;
	/**
	 * The update ids go title 0x7f06020e, content 0x7f06020f, this cancel 0x7f060210 and
	 * confirm_update 0x7f060211.
	 */
	public static final int update_cancel = 0x7f060210;
	public static final int update_confirm_update = 0x7f060211;
	public static final int update_content = 0x7f06020f;
	public static final int update_title = 0x7f06020e;
	public static final int userMaterial_save = 0x7f060249;
	/**
	 * The user home activity ids take 0x7f0600d8 to 0x7f0600da. The list item day, month and
	 * content ids sit elsewhere, at 0x7f0601e9 to 0x7f0601eb.
	 */
	public static final int user_home_activity_id_action_view = 0x7f0600d8;
	public static final int user_home_activity_id_list_view = 0x7f0600d9;
	public static final int user_home_activity_id_loading_view = 0x7f0600da;
	public static final int user_home_list_view_item_id_content = 0x7f0601eb;
	public static final int user_home_list_view_item_id_day = 0x7f0601e9;
	public static final int user_home_list_view_item_id_month = 0x7f0601ea;
	public static final int user_profile_activity_chat = 0x7f0600df;
	public static final int user_profile_activity_id_action_bar = 0x7f0600db;
	public static final int user_profile_activity_id_all_message = 0x7f0600e8;
	public static final int user_profile_activity_id_cover = 0x7f0600de;
	public static final int user_profile_activity_id_dance_year = 0x7f0600e3;
	public static final int user_profile_activity_id_friend_add = 0x7f0600e9;
	public static final int user_profile_activity_id_location = 0x7f0600e2;
	public static final int user_profile_activity_id_nickname = 0x7f0600e0;
	public static final int user_profile_activity_id_recent_video = 0x7f0600e5;
	public static final int user_profile_activity_id_recommend_friend = 0x7f0600e6;
	public static final int user_profile_activity_id_render_video_list = 0x7f0600e4;
	public static final int user_profile_activity_id_team = 0x7f0600e1;
	public static final int user_state = 0x7f060044;
	public static final int usercenter_actionbar = 0x7f060136;
	public static final int usercenter_headicon = 0x7f060203;
	public static final int usercenter_item_into = 0x7f0601bb;
	/**
	 * The usermaterial ids go rightinto 0x7f06023e, headicon 0x7f06023f, nickname 0x7f060240 and
	 * this birthday 0x7f060241, then continue through danceage at 0x7f060248. userMaterial_save,
	 * with its different case, closes the run at 0x7f060249.
	 */
	public static final int usermaterial_birthday = 0x7f060241;
	public static final int usermaterial_city = 0x7f060247;
	public static final int usermaterial_danceage = 0x7f060248;
	public static final int usermaterial_dancerteam = 0x7f060245;
	public static final int usermaterial_headicon = 0x7f06023f;
	public static final int usermaterial_man = 0x7f060242;
	public static final int usermaterial_nickname = 0x7f060240;
	public static final int usermaterial_phonenum = 0x7f060246;
	public static final int usermaterial_rightinto = 0x7f06023e;
	public static final int usermaterial_secret = 0x7f060244;
	public static final int usermaterial_timeview_cancel = 0x7f0600ec;
	public static final int usermaterial_timeview_confirm = 0x7f0600ed;
	public static final int usermaterial_wheelview = 0x7f0600ee;
	public static final int usermaterial_women = 0x7f060243;
	public static final int vPager = 0x7f060144;
	public static final int video_data_area = 0x7f0601de;
	/**
	 * The video detail ids go body 0x7f0600f5 and comment_view 0x7f0600f6, then
	 * global_player_id_screen at 0x7f0600f7. After it come panel_view, main_content, list_view and
	 * loading_view, up to 0x7f0600fb.
	 */
	public static final int video_detail_activity_id_body = 0x7f0600f5;
	public static final int video_detail_activity_id_comment_view = 0x7f0600f6;
	public static final int video_detail_activity_id_download = 0x7f060213;
	public static final int video_detail_activity_id_download_text = 0x7f060214;
	public static final int video_detail_activity_id_favorite = 0x7f060212;
	public static final int video_detail_activity_id_list_view = 0x7f0600fa;
	public static final int video_detail_activity_id_loading_view = 0x7f0600fb;
	public static final int video_detail_activity_id_main_content = 0x7f0600f9;
	public static final int video_detail_activity_id_panel_view = 0x7f0600f8;
	/**
	 * The bottom menu, 0x7f060259, sits four above the top menu at 0x7f060255. arrow_back,
	 * mode_play and video_title fill the values between them.
	 */
	public static final int video_detail_activity_id_player_bottom_menu = 0x7f060259;
	public static final int video_detail_activity_id_player_loading = 0x7f06025f;
	public static final int video_detail_activity_id_player_top_menu = 0x7f060255;
	public static final int video_detail_activity_id_position = 0x7f060261;
	public static final int video_detail_activity_id_video_player = 0x7f0600af;
	public static final int video_detail_activity_id_volume = 0x7f060260;
	public static final int video_detail_activity_list_view_item_id_avatar = 0x7f06024b;
	public static final int video_detail_activity_list_view_item_id_content = 0x7f06024e;
	public static final int video_detail_activity_list_view_item_id_nickname = 0x7f06024c;
	public static final int video_detail_activity_list_view_item_id_time = 0x7f06024d;
	public static final int video_detail_activity_list_view_item_id_title = 0x7f06024a;
	public static final int video_detail_list_view_header_id_desc = 0x7f060251;
	public static final int video_detail_list_view_header_id_editor = 0x7f060250;
	public static final int video_detail_list_view_header_id_no_comment = 0x7f060252;
	public static final int video_detail_list_view_header_id_title = 0x7f06024f;
	/**
	 * The channel module (0x7f060154) sits in the module run. The rest of the video home ids split
	 * in two: icon, title and video_two at 0x7f060161 to 0x7f060163, and scroll through
	 * loading_view at 0x7f0601b1 to 0x7f0601b7.
	 */
	public static final int video_home_fragment_id_channel_module = 0x7f060154;
	public static final int video_home_fragment_id_container = 0x7f0601b2;
	public static final int video_home_fragment_id_icon = 0x7f060161;
	public static final int video_home_fragment_id_loading_view = 0x7f0601b7;
	public static final int video_home_fragment_id_logo = 0x7f0601b3;
	public static final int video_home_fragment_id_scroll = 0x7f0601b1;
	public static final int video_home_fragment_id_search = 0x7f0601b6;
	public static final int video_home_fragment_id_title = 0x7f060162;
	public static final int video_home_fragment_id_video_two = 0x7f060163;
	public static final int video_home_fragment_id_weather = 0x7f0601b4;
	public static final int video_icon = 0x7f0601dd;
	public static final int video_not_found_id_action_bar = 0x7f0601c9;
	public static final int video_player_view_id_back = 0x7f060266;
	public static final int video_player_view_id_error = 0x7f060265;
	public static final int video_square = 0x7f060132;
	public static final int visible = 0x7f060003;
	/**
	 * The twelve weather_city_id_ fields fill 0x7f060114 to 0x7f06011f, from beijing at 0x7f060114
	 * to anhui at 0x7f06011f. That value order differs from their alphabetical declaration order.
	 */
	public static final int weather_city_id_anhui = 0x7f06011f;
	public static final int weather_city_id_baoding = 0x7f06011e;
	public static final int weather_city_id_beijing = 0x7f060114;
	public static final int weather_city_id_chongqing = 0x7f060118;
	public static final int weather_city_id_guangzhou = 0x7f060116;
	public static final int weather_city_id_hangzhou = 0x7f06011c;
	public static final int weather_city_id_qingdao = 0x7f06011b;
	public static final int weather_city_id_shanghai = 0x7f060115;
	public static final int weather_city_id_shenyang = 0x7f06011a;
	public static final int weather_city_id_suzhou = 0x7f060119;
	public static final int weather_city_id_tianjin = 0x7f060117;
	public static final int weather_city_id_xian = 0x7f06011d;
	public static final int weather_hasdata_all = 0x7f0600fd;
	public static final int weather_nodata_refresh = 0x7f060109;
	public static final int weather_nonedata_all = 0x7f060108;
	public static final int webview = 0x7f060026;
	/**
	 * year, 0x7f0600f0, leads the date run and follows timePicker1 at 0x7f0600ef. Like every field
	 * here, its value is inlined into the classes that read it, so changing it only takes effect
	 * once those classes are recompiled.
	 */
	public static final int year = 0x7f0600f0;
}
