package com.gartavel.global.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gartavel.R;

/**
 * Progress dialog shown while a request runs. Cancelling it (back key) reports to the cancel
 * callback, which cancels the request.
 */
public class LoadingDialog extends BaseDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_loading, null);
        setContentView(view);
        messageView = (TextView) view.findViewById(R.id.dialog_loading_id_content);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelListener(CancelCallback callback) {
        setOnCancelListener(new LoadingCancelListener(callback));
    }
}
