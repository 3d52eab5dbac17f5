/*
 * Confirmation dialog whose initView inflates the delete-favourites layout and exposes its confirm
 * and cancel buttons as public fields for the caller to wire up.
 */
package com.gartavel.usercenter.pages.myVideo.deletedialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.gartavel.R;
import com.gartavel.global.dialog.BaseDialog;

public class ConfirmDeleteDialog extends BaseDialog
{
    public ConfirmDeleteDialog(Context context)
    {
        super(context);
    }

    @Override
    public void initView()
    {
        View view_confirm = View.inflate(getContext(), R.layout.dialog_delete_favorites, null);
        setContentView(view_confirm);
        this.confirmButton = ((Button)view_confirm.findViewById(R.id.confirm));
        this.cancelButton = ((Button)view_confirm.findViewById(R.id.cancel));
    }

    /**
     * Both buttons stay null until initView has run.
     */
    public Button cancelButton;
    public Button confirmButton;
}
