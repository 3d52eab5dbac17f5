/*
 * A PullToRefreshScrollView that offers only the constructor taking attributes, so it must be
 * created with an AttributeSet.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartavel.global.components.pullToRefresh.PullToRefreshScrollView;

public class MyScrollView extends PullToRefreshScrollView {
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
