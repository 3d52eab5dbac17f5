/*
 * Configures BaseVideoListFragment with the data key "gid" and the request path
 * "/group/videoList.do" through two overrides, and newInstance builds the fragment with the given
 * bundle attached as its arguments.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;

import com.gartavel.main.pages.main.fragment.base.BaseVideoListFragment;

/**
 * [团体页面]-团体视频列表页面。
 */
public class GroupVideoListFragment extends BaseVideoListFragment {

    /**
     * 创建GroupVideoListFragment实例
     * 
     * @param bundle
     * @return fragment
     */
    public static GroupVideoListFragment newInstance(Bundle bundle) {
        GroupVideoListFragment cf = new GroupVideoListFragment();
        cf.setArguments(bundle);
        return cf;
    }

    @Override
    public String getDataKey() {
        return "gid";
    }

    @Override
    public String getApiPath() {
        return "/group/videoList.do";
    }
}
