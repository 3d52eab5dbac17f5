/*
 * The same confirmation dialog with its buttons relabelled leave and stay. The labels are set
 * after super.initView, which finds the buttons.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.content.Context;

import com.gartavel.R;

public class ConfirmLeaveDialog extends ActionConfirmDialog {

    public ConfirmLeaveDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        super.setPositiveText(getText(R.string.title_action_leave));
        super.setNegativeText(getText(R.string.title_action_stay));
    }
}
