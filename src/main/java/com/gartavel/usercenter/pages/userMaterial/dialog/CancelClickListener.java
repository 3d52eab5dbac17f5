/*
 * Click handler that dismisses the AvatarDialog it was built with; AvatarDialog attaches it to its
 * cancel button.
 */
package com.gartavel.usercenter.pages.userMaterial.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AvatarDialog dialog;

    CancelClickListener(AvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
