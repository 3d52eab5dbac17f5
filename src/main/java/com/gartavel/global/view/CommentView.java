/*
 * Comment bar that inflates a text input and a send button into itself. It wires the button to
 * CommentSendClickListener and attaches a CommentTextWatcher to the input.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartavel.R;

public class CommentView extends LinearLayout {

	CommentListener commentListener;
	
	public CommentView(Context context) {
		super(context);
		initViews();
	}
	
	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.global_comment_view, this);
		final EditText input = (EditText) findViewById(R.id.global_comment_content);
		final Button sendButton = (Button) findViewById(R.id.global_comment_send_btn);
		
		sendButton.setOnClickListener(new CommentSendClickListener(this, input));
		
		input.addTextChangedListener(new CommentTextWatcher(this, input, sendButton));
	}
	
	/**
	 * Looks the input up by id again instead of keeping it in a field; it runs after every send
	 * click.
	 */
	public void clearInput() {
		EditText input = (EditText) findViewById(R.id.global_comment_content);
		input.setText("");
	}
	
	public void setCommentListener(CommentListener l) {
		this.commentListener = l;
	}
	
}
