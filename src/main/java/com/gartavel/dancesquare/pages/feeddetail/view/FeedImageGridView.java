/*
 * A grid that overrides only measuring, so its height comes from its content rather than from the
 * parent's height spec.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FeedImageGridView extends GridView {

    public FeedImageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures with an unbounded height so all rows are laid out
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in the low 30 bits, so MAX_VALUE >> 2 is the largest size
        // that fits without touching the mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
