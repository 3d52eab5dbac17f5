/*
 * Shows a dialog in a full-screen style. BaseDialog's constructor calls initView, which inflates
 * the layout and makes this dialog the action bar's listener. A back-arrow click closes the dialog
 * and then calls the optional callback.
 */
package com.gartavel.global.dialog;

import android.content.Context;
import android.view.View;

import com.gartavel.R;
import com.gartavel.global.view.ActionBarListener;
import com.gartavel.global.view.ActionBarView;

/**
 * Full-screen notice that the video is gone, with only a back arrow: the arrow closes it and
 * reports to the BackArrowCallback.
 */
public class BackArrowDialog extends BaseDialog implements ActionBarListener {

    /**
     * Optional. When it is null, the arrow only closes the dialog.
     */
    private BackArrowCallback backArrowListener;

    public BackArrowDialog(Context context) {
        super(context, R.style.HuoliFullScreenDialog);
    }

    @Override
    public void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_back_arrow, null);
        setContentView(view);
        ActionBarView actionBar = (ActionBarView) view.findViewById(R.id.dialog_back_arrow_action_bar);
        // Arrow clicks come back to onBackArrowClicked on this dialog.
        actionBar.setActionBarListener(this);
    }

    public void setBackArrowListener(BackArrowCallback l) {
        this.backArrowListener = l;
    }

    @Override
    public void onBackArrowClicked(View v) {
        // The dialog is dismissed before the callback runs, so the callback may close its own
        // screen as well.
        dismiss();
        if (backArrowListener != null) {
            backArrowListener.onBackArrow();
        }
    }
}
