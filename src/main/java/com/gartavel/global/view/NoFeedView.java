/*
 * Empty-feed placeholder that inflates its layout with a null parent and adds it as a match-parent
 * child. It only has the XML constructor, so it can't be created in code from a Context alone.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartavel.R;

public class NoFeedView extends LinearLayout {

    public NoFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LinearLayout noFeedView = (LinearLayout) inflate(context, R.layout.dance_common_no_feed_view, null);
        addView(noFeedView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
