/*
 * Full-size error panel with a retry button, inflated as a match-parent child. The button's
 * ErrorViewClickListener is given this view. onBackClicked notifies the ErrorViewClickCallback and
 * then finishes the hosting activity when the context is an Activity.
 */
package com.gartavel.global.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartavel.R;

public class ErrorView extends LinearLayout {

    private Button retryButton;

    private ErrorViewClickCallback backListener;

    public ErrorView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LinearLayout errorView = (LinearLayout) inflate(context, R.layout.dance_common_error_view, null);
        addView(errorView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        retryButton = (Button) errorView.findViewById(R.id.global_package_detail_loading_error_retry);
        retryButton.setOnClickListener(new ErrorViewClickListener(this));
    }

    final void onBackClicked(View view) {
        if (backListener != null) {
            backListener.onErrorClick(view);
        }

        // Finishing happens even when no callback is set, and only after the callback returns. If
        // the context is a wrapper that isn't itself an Activity, nothing is finished.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /*
     * Set listener when retry button is clicked.
     */
    public void setOnBackClickListener(ErrorViewClickCallback l) {
        this.backListener = l;
    }

}
