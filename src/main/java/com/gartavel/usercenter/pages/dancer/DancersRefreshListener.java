/*
 * Pull-to-refresh handler that asks the server for the friend list. The reply comes back to
 * DancersActivity.onSuccess, which matches it by tag.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.global.components.pullToRefresh.OnRefreshListener;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;

import org.json.JSONObject;

/**
 * 下拉刷新机制
 */
class DancersRefreshListener implements OnRefreshListener {
    final DancersActivity activity;

    /**
     * 内部类设置
     * @param activity
     */
    DancersRefreshListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        JSONObject params = new JSONObject();
        // The tag must equal the string that onSuccess checks, or the reply is ignored; the
        // request body is an empty JSON object.
        activity.requester.requestQuietly("tag_refresh_friends", "/userFriend/getFriend.do", params);
    }
}
