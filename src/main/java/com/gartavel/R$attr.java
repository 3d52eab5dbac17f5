/*
 * Maps each attribute name to an integer identifier so layout and style code can look up attribute
 * values by constant. All 79 fields share the prefix 0x7f01 and differ only in the low 16-bit
 * entry index, which covers 0x0000 to 0x004e with each index used once. Fields are listed
 * alphabetically, capitalized names first, but their indices follow a different order, so
 * neighbouring lines do not hold neighbouring values.
 */
package com.gartavel;

/**
 * Every field is a static final int set from a constant expression, so Java copies the value into
 * each class that reads it at compile time; changing a number here does not reach already compiled
 * readers until they are rebuilt.
 */
public final class R$attr {
        /**
         * Although listed first, this field carries the largest index, 0x004e, and SliderStyle
         * just below it holds 0x004d, one step lower.
         */
        public static final int PagerIndicatorStyle=0x7f01004e;
        public static final int SliderStyle=0x7f01004d;
        /**
         * Index 0x0000 sits here, opening the sequence that continues with borderRadius at 0x0001
         * and editTextStyle at 0x0002.
         */
        public static final int SwipeBackLayoutStyle=0x7f010000;
        public static final int auto_cycle=0x7f010045;
        public static final int borderRadius=0x7f010001;
        public static final int border_color=0x7f01000f;
        public static final int border_width=0x7f01000e;
        public static final int edge_flag=0x7f010049;
        public static final int edge_size=0x7f010048;
        public static final int editTextStyle=0x7f010002;
        public static final int exampleColor=0x7f010009;
        public static final int exampleDimension=0x7f010008;
        public static final int exampleDrawable=0x7f01000a;
        public static final int exampleString=0x7f010007;
        public static final int indicator_visibility=0x7f010044;
        public static final int init_lazy_item_offset=0x7f010006;
        public static final int isshowborder=0x7f010003;
        /**
         * The four padding_ fields take consecutive indices 0x24 through 0x27 in left, right, top,
         * bottom order rather than the alphabetical order shown; the selected_padding_ and
         * unselected_padding_ groups repeat that left, right, top, bottom pattern at 0x28 to 0x2b
         * and 0x2c to 0x2f.
         */
        public static final int padding_bottom=0x7f010027;
        public static final int padding_left=0x7f010024;
        public static final int padding_right=0x7f010025;
        public static final int padding_top=0x7f010026;
        public static final int pager_animation=0x7f010046;
        public static final int pager_animation_span=0x7f010047;
        public static final int press_alpha=0x7f01000b;
        public static final int press_color=0x7f01000c;
        /**
         * Every ptr-prefixed attribute falls inside one block from 0x0030 to 0x0043, twenty
         * indices for twenty fields; ptrRefreshableViewBackground opens the block at 0x30 and
         * ptrDrawableBottom closes it at 0x43.
         */
        public static final int ptrAdapterViewBackground=0x7f010041;
        public static final int ptrAnimationStyle=0x7f01003c;
        public static final int ptrDrawable=0x7f010036;
        public static final int ptrDrawableBottom=0x7f010043;
        public static final int ptrDrawableEnd=0x7f010038;
        public static final int ptrDrawableStart=0x7f010037;
        public static final int ptrDrawableTop=0x7f010042;
        public static final int ptrHasPaddingBottom=0x7f01003d;
        public static final int ptrHeaderBackground=0x7f010031;
        public static final int ptrHeaderSubTextColor=0x7f010033;
        public static final int ptrHeaderTextAppearance=0x7f01003a;
        public static final int ptrHeaderTextColor=0x7f010032;
        public static final int ptrListViewExtrasEnabled=0x7f01003f;
        public static final int ptrMode=0x7f010034;
        public static final int ptrOverScroll=0x7f010039;
        public static final int ptrRefreshableViewBackground=0x7f010030;
        public static final int ptrRotateDrawableWhilePulling=0x7f010040;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01003e;
        public static final int ptrShowIndicator=0x7f010035;
        public static final int ptrSubHeaderTextAppearance=0x7f01003b;
        public static final int radius=0x7f01000d;
        public static final int selected_color=0x7f01001c;
        public static final int selected_drawable=0x7f01001e;
        public static final int selected_height=0x7f010021;
        public static final int selected_padding_bottom=0x7f01002b;
        public static final int selected_padding_left=0x7f010028;
        public static final int selected_padding_right=0x7f010029;
        public static final int selected_padding_top=0x7f01002a;
        public static final int selected_width=0x7f010020;
        public static final int shadow_bottom=0x7f01004c;
        public static final int shadow_left=0x7f01004a;
        public static final int shadow_right=0x7f01004b;
        public static final int shape=0x7f01001b;
        public static final int shape_type=0x7f010010;
        public static final int textBackground=0x7f010015;
        public static final int textColor=0x7f010011;
        public static final int textLineMargin=0x7f010014;
        public static final int textPaddingBottom=0x7f010019;
        /**
         * The textPadding fields likewise run 0x16 to 0x19 in left, right, top, bottom order, so
         * textPaddingBottom, listed first, has the highest of the four.
         */
        public static final int textPaddingLeft=0x7f010016;
        public static final int textPaddingRight=0x7f010017;
        public static final int textPaddingTop=0x7f010018;
        public static final int textSize=0x7f010012;
        public static final int textWordMargin=0x7f010013;
        public static final int type=0x7f010004;
        public static final int unselected_color=0x7f01001d;
        public static final int unselected_drawable=0x7f01001f;
        public static final int unselected_height=0x7f010023;
        public static final int unselected_padding_bottom=0x7f01002f;
        public static final int unselected_padding_left=0x7f01002c;
        public static final int unselected_padding_right=0x7f01002d;
        public static final int unselected_padding_top=0x7f01002e;
        public static final int unselected_width=0x7f010022;
        public static final int visibility=0x7f01001a;
        public static final int wheelviewTextSize=0x7f010005;
    }
