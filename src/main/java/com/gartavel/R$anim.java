/*
 * Holds integer identifiers for animation resources, one public static final int per animation, so
 * code can name an animation by constant instead of by raw number. Each value follows the
 * resource-ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x04 shared by every field here, and
 * a 16-bit entry index.
 */
package com.gartavel;

/**
 * Declared final and holding only static constants, it is never instantiated for state; callers
 * read the fields directly.
 */
public final class R$anim {
        /**
         * Entry indices start at 0x0000 here and step up by one per line in listing order,
         * reaching 0x001d at zoom_out, which gives 30 distinct IDs.
         */
        public static final int activity_weather_refresh=0x7f040000;
        public static final int dancer_activity_progress_dialog=0x7f040001;
        public static final int fade_in=0x7f040002;
        public static final int fade_out=0x7f040003;
        public static final int footer_appear=0x7f040004;
        public static final int footer_disappear=0x7f040005;
        public static final int global_list_view_dialog_progress=0x7f040006;
        public static final int head_in=0x7f040007;
        public static final int head_out=0x7f040008;
        public static final int hold=0x7f040009;
        public static final int left_in=0x7f04000a;
        public static final int push_bottom_in=0x7f04000b;
        public static final int push_bottom_out=0x7f04000c;
        public static final int push_top_in=0x7f04000d;
        public static final int push_top_in2=0x7f04000e;
        public static final int push_top_out=0x7f04000f;
        public static final int push_top_out2=0x7f040010;
        public static final int right_out=0x7f040011;
        public static final int slide_in_from_bottom=0x7f040012;
        public static final int slide_in_from_left=0x7f040013;
        public static final int slide_in_from_right=0x7f040014;
        public static final int slide_in_from_top=0x7f040015;
        public static final int slide_out_to_bottom=0x7f040016;
        public static final int slide_out_to_left=0x7f040017;
        public static final int slide_out_to_right=0x7f040018;
        public static final int slide_out_to_top=0x7f040019;
        public static final int voice_from_icon=0x7f04001a;
        public static final int voice_to_icon=0x7f04001b;
        public static final int zoom_in=0x7f04001c;
        public static final int zoom_out=0x7f04001d;
    }
