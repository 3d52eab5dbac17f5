/*
 * Dialog built from the shoot-photo layout. initView inflates the layout and exposes the mask,
 * title, cancel and confirm views as public fields, so the caller can set text and listeners. Only
 * cancel is wired here, to dismiss the dialog; the caller decides what confirm does.
 */
package com.gartavel.usercenter.pages.userMaterial.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.dialog.BaseDialog;

public class AvatarDialog extends BaseDialog {
    public View maskView;
    public TextView titleView;

    public TextView cancelView;

    public View confirmView;

    public AvatarDialog(Context ctx) {
        super(ctx);
    }

    @Override
    public void initView() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_shoot_photo, null);
        setContentView(dialogView);
        maskView = dialogView.findViewById(R.id.mask);
        titleView = (TextView) dialogView.findViewById(R.id.title);
        cancelView = (TextView) dialogView.findViewById(R.id.button_cancel);
        confirmView = dialogView.findViewById(R.id.button_confirm);
        cancelView.setOnClickListener(new CancelClickListener(this));
    }
}
