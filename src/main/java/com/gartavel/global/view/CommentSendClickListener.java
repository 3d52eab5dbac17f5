/*
 * Send-button handler that passes the input and the button to the listener, then clears the input
 * whether or not a listener is set. The listener must therefore read the text during onSend.
 */
package com.gartavel.global.view;

import android.view.View;
import android.widget.EditText;

class CommentSendClickListener implements View.OnClickListener {

	final EditText input;
	final CommentView commentView;
	
	CommentSendClickListener(CommentView commentView, EditText input) {
		this.commentView = commentView;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		if (commentView.commentListener != null) {
			commentView.commentListener.onSend(input, v);
		}
		commentView.clearInput();
	}

}
