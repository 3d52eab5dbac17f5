/*
 * Forwards its two constructors to AutoLoadListView and adds no behaviour of its own, giving the
 * favourites list its own view type.
 */
package com.gartavel.usercenter.pages.myVideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartavel.global.view.AutoLoadListView;

public class FavoriteListView extends AutoLoadListView
{
    public FavoriteListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FavoriteListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
