/*
 * Handles the negative button: it runs the dialog's confirmListener when one is set, then always
 * dismisses the dialog.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final ActionConfirmDialog dialog;

    NegativeClickListener(ActionConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.confirmListener != null){
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }
}
