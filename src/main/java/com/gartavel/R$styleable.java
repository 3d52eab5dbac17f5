/*
 * Describes attribute sets for custom views and themes. Each int[] lists the attribute identifiers
 * of one set in ascending order, and each Name_attr int gives that attribute's position within its
 * set's array. Reading position Name_attr of a lookup made with array Name yields that attribute,
 * so an index and its array must change together. Index constants are listed alphabetically by
 * attribute, not by position.
 */
package com.gartavel;

public final class R$styleable {
    /**
     * Three attributes. CustomImageView_type is 2, which selects 2130771972, the last entry.
     */
    public static final int[] CustomImageView = {2130771969, 2130771971, 2130771972};
    public static final int CustomImageView_borderRadius = 0;
    public static final int CustomImageView_isshowborder = 1;
    public static final int CustomImageView_type = 2;
    /**
     * This is a single-entry set, so its only index constant is 0.
     */
    public static final int[] LazyViewPager = {2130771974};
    public static final int LazyViewPager_init_lazy_item_offset = 0;
    /**
     * Indexes do not follow declaration order: exampleString is 0 and exampleColor is 2, so
     * exampleColor maps to 2130771977.
     */
    public static final int[] LoadingView = {2130771975, 2130771976, 2130771977, 2130771978};
    public static final int LoadingView_exampleColor = 2;
    public static final int LoadingView_exampleDimension = 1;
    public static final int LoadingView_exampleDrawable = 3;
    public static final int LoadingView_exampleString = 0;
    /**
     * Six entries with indexes 0 through 5. press_alpha at 0 maps to 2130771979, and shape_type at
     * 5 maps to 2130771984.
     */
    public static final int[] MLImageView = {2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public static final int MLImageView_border_color = 4;
    public static final int MLImageView_border_width = 3;
    public static final int MLImageView_press_alpha = 0;
    public static final int MLImageView_press_color = 1;
    public static final int MLImageView_radius = 2;
    public static final int MLImageView_shape_type = 5;
    /**
     * Nine entries. textPaddingBottom at index 8 reads the last one, 2130771993, while textColor
     * at 0 reads 2130771985.
     */
    public static final int[] MyView = {2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int MyView_textBackground = 4;
    public static final int MyView_textColor = 0;
    public static final int MyView_textLineMargin = 3;
    public static final int MyView_textPaddingBottom = 8;
    public static final int MyView_textPaddingLeft = 5;
    public static final int MyView_textPaddingRight = 6;
    public static final int MyView_textPaddingTop = 7;
    public static final int MyView_textSize = 1;
    public static final int MyView_textWordMargin = 2;
    /**
     * Twenty-two consecutive identifiers from 2130771994 to 2130772015, so valid indexes are 0
     * through 21. unselected_padding_bottom at 21 is the last, and the selected padding entries 14
     * to 17 sit between the general and unselected padding groups.
     */
    public static final int[] PagerIndicator = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015};
    public static final int PagerIndicator_padding_bottom = 13;
    public static final int PagerIndicator_padding_left = 10;
    public static final int PagerIndicator_padding_right = 11;
    public static final int PagerIndicator_padding_top = 12;
    public static final int PagerIndicator_selected_color = 2;
    public static final int PagerIndicator_selected_drawable = 4;
    public static final int PagerIndicator_selected_height = 7;
    public static final int PagerIndicator_selected_padding_bottom = 17;
    public static final int PagerIndicator_selected_padding_left = 14;
    public static final int PagerIndicator_selected_padding_right = 15;
    public static final int PagerIndicator_selected_padding_top = 16;
    public static final int PagerIndicator_selected_width = 6;
    public static final int PagerIndicator_shape = 1;
    public static final int PagerIndicator_unselected_color = 3;
    public static final int PagerIndicator_unselected_drawable = 5;
    public static final int PagerIndicator_unselected_height = 9;
    public static final int PagerIndicator_unselected_padding_bottom = 21;
    public static final int PagerIndicator_unselected_padding_left = 18;
    public static final int PagerIndicator_unselected_padding_right = 19;
    public static final int PagerIndicator_unselected_padding_top = 20;
    public static final int PagerIndicator_unselected_width = 8;
    /**
     * visibility takes index 0 even though it is declared last, because the constants are ordered
     * alphabetically rather than by position.
     */
    public static final int PagerIndicator_visibility = 0;
    /**
     * Twenty entries with indexes 0 through 19. ptrMode at 4 reads 2130772020, and
     * ptrDrawableBottom at 19 reads the final 2130772035.
     */
    public static final int[] PullToRefresh = {2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035};
    public static final int PullToRefresh_ptrAdapterViewBackground = 17;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 19;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 18;
    public static final int PullToRefresh_ptrHasPaddingBottom = 13;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * Four entries. pager_animation_span at 3 selects 2130772039.
     */
    public static final int[] SliderLayout = {2130772036, 2130772037, 2130772038, 2130772039};
    public static final int SliderLayout_auto_cycle = 1;
    public static final int SliderLayout_indicator_visibility = 0;
    public static final int SliderLayout_pager_animation = 2;
    public static final int SliderLayout_pager_animation_span = 3;
    /**
     * Five entries. shadow_bottom at 4 selects the highest, 2130772044, and edge_size at 0 the
     * lowest, 2130772040.
     */
    public static final int[] SwipeBackLayout = {2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    /**
     * Two entries. SliderStyle reads index 0 (2130772045) and PagerIndicatorStyle reads index 1
     * (2130772046).
     */
    public static final int[] Themes = {2130772045, 2130772046};
    public static final int Themes_PagerIndicatorStyle = 1;
    public static final int Themes_SliderStyle = 0;
    /**
     * Its one identifier, 2130771973, lies between those of CustomImageView and LazyViewPager.
     * Identifiers therefore ascend within each array, but the arrays themselves are not laid out
     * in numeric order.
     */
    public static final int[] TimeTextWheelStyle = {2130771973};
    public static final int TimeTextWheelStyle_wheelviewTextSize = 0;
}
