/*
 * A GridView whose measured height covers all of its rows, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package com.gartavel.usercenter.pages.chatActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容完全展开的GridView
 */
public class ExpandGridView extends GridView {

    /**
     * 生成一个新的实例
     * @param context Context
     */
    public ExpandGridView(Context context) {
        super(context);
    }

    /**
     * 生成一个新的实例
     * @param context Context
     * @param attrs AttributeSet
     */
    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {

        // 以AT_MOST加极大高度测量，使GridView展开全部行
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // The shift keeps the size inside the 30 bits a MeasureSpec leaves beside its two mode
        // bits. Only the height spec is replaced; the width spec passes through unchanged.
        super.onMeasure(origWidthMeasureSpec, expandSpec);
    }
}
