/*
 * Watches the search box. On each text change it switches the list between search mode and normal
 * mode, then filters the contacts.
 */
package com.gartavel.usercenter.pages.dancer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final DancersActivity activity;

    SearchTextWatcher(DancersActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // Search mode hides the floating section header and removes the new-friends header row.
        // Clearing the text adds the row back and hides the clear button.
        if (s.length() > 0) {
            activity.sectionHeader.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.listView.removeHeader(activity.headerView);
        } else{
            activity.clearButton.setVisibility(View.GONE);
            activity.listView.addHeader(activity.headerView);
        }
        activity.filterContacts(s.toString());
    }
}
