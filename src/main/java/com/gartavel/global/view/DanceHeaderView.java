/*
 * Header bar with a left item, a title and a right text item, inflated as a child that fills this
 * layout. Clicks on the two items go to DanceHeaderPrimaryClickListener and
 * DanceHeaderSecondaryClickListener, which are given this view. The two setters store the
 * callbacks in package-private fields.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;

public class DanceHeaderView extends LinearLayout {

    private TextView rightItemText;

    DanceHeaderPrimaryClickCallback leftItemListener;
    DanceHeaderSecondaryClickCallback rightItemListener;

    public DanceHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public DanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    protected void initViews(Context context) {
        // Inflated with a null parent and then added with match-parent params, so the layout
        // root's own layout params are not used.
        LinearLayout refreshView = (LinearLayout) inflate(context, R.layout.dance_common_dance_header_view, null);
        addView(refreshView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout leftItemLayout = (LinearLayout) refreshView.findViewById(R.id.global_package_item_header_left_item);
        leftItemLayout.setOnClickListener(new DanceHeaderPrimaryClickListener(this));
        rightItemText = (TextView) refreshView.findViewById(R.id.global_package_item_header_right_text);
        rightItemText.setOnClickListener(new DanceHeaderSecondaryClickListener(this));
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRightItemVisible(int visibility) {
        rightItemText.setVisibility(visibility);
    }

    public void setOnRightItemClickListener(DanceHeaderSecondaryClickCallback l) {
        this.rightItemListener = l;
    }

    public void setOnLeftItemClickListener(DanceHeaderPrimaryClickCallback l) {
        this.leftItemListener = l;
    }

    /**
     * Looks the title view up by id on every call, instead of caching it the way the right item is
     * cached.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.global_package_item_header_title)).setText(title);
    }

    public void setRightItemText(String text) {
        rightItemText.setText(text);
    }

    public void setRightItemTextColor(int color) {
        rightItemText.setTextColor(color);
    }

}
