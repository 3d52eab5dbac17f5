/*
 * Configures BaseVideoGroupListFragment with the data key "sid" and the request path
 * "/special/list.do", and newInstance builds the fragment with the given bundle attached as its
 * arguments.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;

import com.gartavel.main.pages.main.fragment.base.BaseVideoGroupListFragment;

/**
 * [专场页面]-专场团建列表页面。
 */
public class TopicGroupListFragment extends BaseVideoGroupListFragment {

    public static TopicGroupListFragment newInstance(Bundle bundle) {
        TopicGroupListFragment cf = new TopicGroupListFragment();
        cf.setArguments(bundle);
        return cf;
    }

    @Override
    public String getDataKey() {
        return "sid";
    }

    @Override
    protected String getApiPath() {
        return "/special/list.do";
    }
}
