/*
 * Assigns integer identifiers to dimension resources, with the prefix 0x7f08 marking this resource
 * type in package 0x7f and the low 16 bits counting entries. Indices climb by one per line from
 * 0x0000 to 0x002d, 46 fields in all, so any value's position in this listing equals its index.
 */
package com.gartavel;

/**
 * Holds no state and no methods; its fields are constant expressions inlined wherever referenced,
 * so renumbering them requires rebuilding every class that uses them.
 */
public final class R$dimen {
        public static final int activity_about_hint_margin=0x7f080000;
        public static final int activity_about_icon_size=0x7f080001;
        public static final int activity_about_name_margintop=0x7f080002;
        public static final int activity_about_name_size=0x7f080003;
        public static final int activity_about_version_margintop=0x7f080004;
        public static final int activity_addContact_Item_hight=0x7f080005;
        public static final int activity_addcontact_avatar_size=0x7f080006;
        public static final int activity_horizontal_margin=0x7f080007;
        public static final int activity_icon_margintop=0x7f080008;
        public static final int activity_splash_bottom_height=0x7f080009;
        public static final int activity_splash_first_middle=0x7f08000a;
        public static final int activity_splash_logo_height=0x7f08000b;
        public static final int activity_splash_logo_width=0x7f08000c;
        public static final int activity_splash_text_height=0x7f08000d;
        public static final int activity_splash_text_width=0x7f08000e;
        public static final int activity_vertical_margin=0x7f08000f;
        public static final int activity_video_download_item_checkmark_area=0x7f080010;
        public static final int activity_videodownload_item_progress_height=0x7f080011;
        public static final int chatactivity_voice_length_paddingsize=0x7f080012;
        public static final int dancersquare_sendmessage_btn_height=0x7f080013;
        public static final int dancesquare_comment_marginsize=0x7f080014;
        public static final int dancesquare_messagedetail_headicon_size=0x7f080015;
        public static final int dancesquare_usericon_size=0x7f080016;
        /**
         * dp10, dp15, dp3 and dp5 take indices 0x17 to 0x1a in the text order of their names,
         * which is why dp3 sorts after dp15.
         */
        public static final int dp10=0x7f080017;
        public static final int dp15=0x7f080018;
        public static final int dp3=0x7f080019;
        public static final int dp5=0x7f08001a;
        /**
         * The two filedown_video_icon entries list height before width, at 0x1b and 0x1c,
         * following name order.
         */
        public static final int filedown_video_icon_height=0x7f08001b;
        public static final int filedown_video_icon_width=0x7f08001c;
        public static final int header_footer_left_right_padding=0x7f08001d;
        public static final int header_footer_top_bottom_padding=0x7f08001e;
        public static final int height_row_atavar=0x7f08001f;
        public static final int height_row_weixin=0x7f080020;
        public static final int height_top_bar=0x7f080021;
        public static final int image_thumbnail_size=0x7f080022;
        public static final int image_thumbnail_spacing=0x7f080023;
        public static final int indicator_corner_radius=0x7f080024;
        public static final int indicator_internal_padding=0x7f080025;
        public static final int indicator_right_padding=0x7f080026;
        public static final int margin_chat_activity=0x7f080027;
        public static final int myfavoriteviedo_listitem_iconsize=0x7f080028;
        public static final int qihu_logo_height=0x7f080029;
        public static final int qihu_logo_wid=0x7f08002a;
        public static final int size_avatar=0x7f08002b;
        public static final int usercenter_usericon_height=0x7f08002c;
        /**
         * Final entry at 0x002d; an ID with type byte 0x08 and a higher index matches no field in
         * this class.
         */
        public static final int usermaterial_textwidth=0x7f08002d;
    }
