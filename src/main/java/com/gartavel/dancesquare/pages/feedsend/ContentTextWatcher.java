/*
 * Shows the current length of the feed text box in the activity's countView after every edit; only
 * afterTextChanged does any work.
 */
package com.gartavel.dancesquare.pages.feedsend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the number of characters typed in the feed text box.
 */
class ContentTextWatcher implements TextWatcher {

    final FeedSendActivity activity;

    ContentTextWatcher(FeedSendActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts UTF-16 chars, so an emoji made of a surrogate pair shows as 2.
        activity.countView.setText(String.valueOf(s.length()));
    }
}
