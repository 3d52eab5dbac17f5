package com.gartavel.usercenter.pages.myVideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartavel.global.view.AutoLoadListView;

/**
 * Adds only constructors. The two-argument form is the one used when inflating from XML.
 */
public class FavoriteListView extends AutoLoadListView
{
    public FavoriteListView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public FavoriteListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }
}
