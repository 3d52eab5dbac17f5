/*
 * A two-button confirmation dialog whose layout is built in initView. Each button's click runs its
 * optional listener and then dismisses the dialog, through PositiveClickListener or
 * NegativeClickListener.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.dialog.BaseDialog;

public class ActionConfirmDialog extends BaseDialog {

	public ActionConfirmDialog(Context context) {
		super(context);
	}
    private TextView titleView;
    private Button positiveButton;
	private Button negativeButton;
    /**
     * Protected, so the click helpers in this package can read both listeners. Only the positive
     * one has a setter here, so confirmListener stays null unless it is set from this package or a
     * subclass.
     */
    protected PositiveActionListener positiveListener;
	protected NegativeActionListener confirmListener;

	@Override
	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_exit_with_image, null);
		setContentView(view);
        titleView = (TextView) view.findViewById(R.id.title);
        positiveButton = (Button) view.findViewById(R.id.btnOk);
		positiveButton.setOnClickListener(new PositiveClickListener(this));
		negativeButton = (Button) view.findViewById(R.id.btnCancel);
		negativeButton.setOnClickListener(new NegativeClickListener(this));
	}

    public void setPositiveListener(PositiveActionListener listener) {
        this.positiveListener = listener;
    }

	/**
	 * Both text setters need initView to have run first, since the buttons are assigned only
	 * there.
	 */
	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}
}
