/*
 * Minimal BaseDialog whose initView does nothing, leaving all view setup to callers.
 */
package com.gartavel.global.components.download.dialog;

import android.content.Context;

import com.gartavel.global.dialog.BaseDialog;

public class SimpleDialog extends BaseDialog {

    public SimpleDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
    }

}
