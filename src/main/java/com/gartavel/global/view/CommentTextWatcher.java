/*
 * Keeps a comment send button's selected state in step with whether its input holds any text,
 * checking again after every edit.
 */
package com.gartavel.global.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Marks the send button selected (highlighted) while the input holds text.
 */
class CommentTextWatcher implements TextWatcher {

	final Button sendButton;

	/**
	 * Only the button is kept; the view and input arguments are not stored.
	 */
	CommentTextWatcher(CommentView commentView, EditText input, Button sendButton) {
		this.sendButton = sendButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace counts as text, and deleting the last character deselects the button.
		sendButton.setSelected(s.length() > 0);
	}

}
