/*
 * Page destinations, each keyed by an integer code from 1 to 8.
 */
package com.gartavel.main.pages.main.navigation;

public enum PageTarget {
    VideoDetail(1), //视频详情
    Promotion(2),   //推荐
    VideoList(3),   //视频列表
    VideoGroupList(4),   //视频频道列表
    SearchHome(5),   //搜索首页
    TopicVideoList(6),
    TopicGroupList(7),
    SearchResult(8); //搜索结果页

    private int code;
    /**
     * Searches values() one by one. Any code without a match, such as 0 or 9, falls back to
     * VideoGroupList rather than returning null.
     */
    public static PageTarget fromCode(int code) {
        for (PageTarget item : PageTarget.values()) {
            if (code == item.getCode()) {
                return item;
            }
        }
        return VideoGroupList;
    }

    PageTarget(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
