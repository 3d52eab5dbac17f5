/*
 * Configures BaseVideoListFragment with the data key "sid" and the request path
 * "/special/videoList.do", and newInstance builds the fragment with the given bundle attached as
 * its arguments.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;

import com.gartavel.main.pages.main.fragment.base.BaseVideoListFragment;

/**
 * [专场页面]-专场团建视频列表页面。
 */
public class TopicVideoListFragment extends BaseVideoListFragment {

    public static TopicVideoListFragment newInstance(Bundle bundle) {
        TopicVideoListFragment cf = new TopicVideoListFragment();
        cf.setArguments(bundle);
        return cf;
    }

    @Override
    public String getDataKey() {
        return "sid";
    }

    @Override
    public String getApiPath() {
        return "/special/videoList.do";
    }
}
