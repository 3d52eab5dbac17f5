/*
 * Handles the positive button: it runs positiveListener when one is set, then dismisses, so the
 * listener still sees the dialog open.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final ActionConfirmDialog dialog;

    PositiveClickListener(ActionConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.positiveListener != null){
            dialog.positiveListener.onClick(v);
        }
        dialog.dismiss();
    }
}
