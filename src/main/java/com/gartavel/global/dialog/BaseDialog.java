package com.gartavel.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.util.ToastUtil;

/**
 * Base of the app's dialogs. The constructor runs initView, so subclasses and callers can reach
 * the views right after construction, before show.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Sets the content view and binds its views.
     */
    public abstract void initView();

    public String getText(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Shows the dialog at the bottom of the screen, full width.
     */
    public void showBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * The failed-request toasts of the dialogs that are a NetworkCallback (register, login).
     */
    public void onError(RequestResult errorObject) {
        NetworkErrorType errorType = errorObject.getErrorType();
        if (NetworkErrorType.ConnectError.equals(errorType)) {
            ToastUtil.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.NoNetwork.equals(errorType)) {
            ToastUtil.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.TimeoutError.equals(errorType)) {
            ToastUtil.makeText(getContext(), "请求超时", Toast.LENGTH_SHORT).show();
        }
    }
}