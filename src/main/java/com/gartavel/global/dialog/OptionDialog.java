/*
 * Bottom sheet with two choice buttons and a close button: initView inflates the layout and pins
 * the window to the bottom edge at full width, and onClick sends the two choices to the
 * OptionCallback given by setCallback. Only the close button dismisses here; closing after a
 * choice is left to the callback.
 */
package com.gartavel.global.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gartavel.R;

/**
 * Bottom dialog with two choices (camera, album) and a close button. The choices go to the
 * OptionCallback, which dismisses the dialog itself.
 */
public class OptionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null until setCallback; while null, the two choice buttons do nothing and the dialog stays
     * open.
     */
    private OptionCallback callback;

    public OptionDialog(Context context) {
        super(context);
    }

    public OptionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_choose_image, null);
        setContentView(view);
        view.findViewById(R.id.dialog_choose_image_id_camera).setOnClickListener(this);
        view.findViewById(R.id.dialog_choose_image_id_gallery).setOnClickListener(this);
        view.findViewById(R.id.dialog_choose_image_id_close).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content, so the sheet sits along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close is tested before the callback check, so it dismisses even when no callback is set.
        if (id == R.id.dialog_choose_image_id_close) {
            dismiss();
        } else if (callback != null) {
            if (id == R.id.dialog_choose_image_id_camera) {
                callback.onPrimary();
            } else if (id == R.id.dialog_choose_image_id_gallery) {
                callback.onSecondary();
            }
        }
    }
}
