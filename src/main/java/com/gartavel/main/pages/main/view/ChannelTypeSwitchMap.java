/*
 * At class load, builds two int arrays indexed by enum ordinal that turn PageTarget and MainTab
 * constants into case numbers starting at 1.
 */
package com.gartavel.main.pages.main.view;

import com.gartavel.main.pages.main.navigation.MainTab;
import com.gartavel.main.pages.main.navigation.PageTarget;

// Ordinal lookup tables used when switching on PageTarget and MainTab values.
class ChannelTypeSwitchMap {
    /**
     * The array has one slot per PageTarget constant, and any constant not assigned below reads 0.
     */
    static final int[] pageTargetMap = new int[PageTarget.values().length];
    static final int[] mainTabMap;

    static {
        // Each entry is guarded on its own, so if the enum lacks a named constant at run time,
        // only that slot stays 0 and class initialization still succeeds.
        try {
            pageTargetMap[PageTarget.VideoGroupList.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, PageTarget.VideoList's ordinal slot holds 2, whatever that ordinal is.
            pageTargetMap[PageTarget.VideoList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.TopicGroupList.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.TopicVideoList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.Promotion.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.VideoDetail.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.SearchHome.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            pageTargetMap[PageTarget.SearchResult.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // MainTab uses the same scheme: VideoSquare maps to 1, DanceSquare to 2 and UserCenter to
        // 3.
        mainTabMap = new int[MainTab.values().length];
        try {
            mainTabMap[MainTab.VideoSquare.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabMap[MainTab.DanceSquare.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabMap[MainTab.UserCenter.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
