/*
 * Group-list fragment that supplies the "gid" data key and the "/group/list.do" API path to the
 * shared base list fragment.
 */
package com.gartavel.main.pages.main.fragment;

import android.os.Bundle;

import com.gartavel.main.pages.main.fragment.base.BaseVideoGroupListFragment;

public class ChannelListFragment extends BaseVideoGroupListFragment {

    /**
     * Attaches the given bundle as the fragment's arguments before returning it, so the values are
     * kept when the system recreates the fragment.
     */
    public static ChannelListFragment newInstance(Bundle args) {
        ChannelListFragment fragment = new ChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDataKey() {
        return "gid";
    }

    @Override
    protected String getApiPath() {
        return "/group/list.do";
    }

}
