/*
 * Gives each color resource an integer identifier built from the prefix 0x7f07 plus a 16-bit entry
 * index, so drawing and layout code can request a color by constant. The 70 entries run from
 * 0x0000 to 0x0045 with no gaps, and each value is one higher than the line above, so listing
 * order and numeric order agree here.
 */
package com.gartavel;

/**
 * Only constants are declared; since each is a compile-time constant it is copied into every class
 * that reads it, so editing a value here takes effect in those readers only after they are
 * recompiled.
 */
public final class R$color {
        public static final int actionbar_title=0x7f070000;
        public static final int btn_gray_normal=0x7f070001;
        public static final int btn_white_pressed=0x7f070002;
        /**
         * The c_-prefixed names fill one contiguous run of indices, from 0x0003 at c_000 up to
         * 0x003c at c_fff, between btn_white_pressed and chat_bottom_bg.
         */
        public static final int c_000=0x7f070003;
        public static final int c_1f1f=0x7f070004;
        public static final int c_22000000=0x7f070005;
        public static final int c_333=0x7f070006;
        public static final int c_444=0x7f070007;
        public static final int c_50=0x7f070008;
        public static final int c_555=0x7f070009;
        public static final int c_5e9eeb=0x7f07000a;
        public static final int c_6060=0x7f07000b;
        public static final int c_666=0x7f07000c;
        public static final int c_6d6d=0x7f07000d;
        public static final int c_6e6e6e=0x7f07000e;
        public static final int c_777=0x7f07000f;
        public static final int c_7f8084=0x7f070010;
        public static final int c_888=0x7f070011;
        public static final int c_999=0x7f070012;
        public static final int c_aa000000=0x7f070013;
        public static final int c_aaa=0x7f070014;
        public static final int c_c0c0=0x7f070015;
        public static final int c_c2c1c1=0x7f070016;
        public static final int c_c4c4=0x7f070017;
        public static final int c_c5c5c4=0x7f070018;
        public static final int c_c7454=0x7f070019;
        public static final int c_c9c9c9=0x7f07001a;
        public static final int c_ccc=0x7f07001b;
        public static final int c_cdcdcd=0x7f07001c;
        public static final int c_cfcf=0x7f07001d;
        public static final int c_d2d2=0x7f07001e;
        public static final int c_d3d3=0x7f07001f;
        public static final int c_d4d4d4=0x7f070020;
        public static final int c_dbdbdb=0x7f070021;
        public static final int c_ddd=0x7f070022;
        public static final int c_e0e0=0x7f070023;
        public static final int c_e41b46=0x7f070024;
        public static final int c_e74564=0x7f070025;
        public static final int c_e9e9e9=0x7f070026;
        public static final int c_e_f=0x7f070027;
        public static final int c_ebeb=0x7f070028;
        public static final int c_ebedf0=0x7f070029;
        public static final int c_ededed=0x7f07002a;
        public static final int c_efeff4=0x7f07002b;
        public static final int c_f0f0=0x7f07002c;
        public static final int c_f1f1f1=0x7f07002d;
        public static final int c_f2f2=0x7f07002e;
        public static final int c_f2f2f2=0x7f07002f;
        public static final int c_f3f3=0x7f070030;
        public static final int c_f3f4f3=0x7f070031;
        public static final int c_f4f3f0=0x7f070032;
        public static final int c_f4f3f1=0x7f070033;
        public static final int c_f5f5=0x7f070034;
        public static final int c_f7f7=0x7f070035;
        public static final int c_f8f8=0x7f070036;
        public static final int c_f9fafa=0x7f070037;
        public static final int c_fb5855=0x7f070038;
        public static final int c_fcfc=0x7f070039;
        public static final int c_fefefe=0x7f07003a;
        public static final int c_ffa321=0x7f07003b;
        public static final int c_fff=0x7f07003c;
        /**
         * The named colors resume at 0x003d, directly after c_fff at 0x003c.
         */
        public static final int chat_bottom_bg=0x7f07003d;
        public static final int common_bg=0x7f07003e;
        public static final int error_item_color=0x7f07003f;
        public static final int filedownload_progress_bg=0x7f070040;
        public static final int global_background_bg_other=0x7f070041;
        public static final int grid_state_focused=0x7f070042;
        public static final int grid_state_pressed=0x7f070043;
        public static final int orange=0x7f070044;
        /**
         * Last entry: 0x0045 lies 69 steps above actionbar_title at 0x0000, which makes 70 IDs in
         * all.
         */
        public static final int voip_interface_text_color=0x7f070045;
    }
