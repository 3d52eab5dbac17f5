/*
 * Handles search bar button clicks. A button whose label matches a string resource submits the
 * typed query, and any other button is reported as selected. Both paths hide the soft keyboard
 * first and then notify pageBackListener if it is set.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ImageUtil;

class SearchButtonClickListener
        implements View.OnClickListener
{
    SearchButtonClickListener(SearchNavView navView, EditText input)
    {
        searchView = navView;
        editText = input;
    }

    public void onClick(View v)
    {
        Button button = (Button)v;
        // The path depends on the button's current text, so changing that label or the resource
        // changes which branch runs.
        if (button.getText().toString().equals(searchView.getResources().getString(2131296471)))
        {
            String query = editText.getText().toString();
            ImageUtil.hideSoftInput(editText);
            // The query is stored in the app session before the listener hears about it.
            AppSession.getInstance().setSearchWord(query);
            if (searchView.pageBackListener != null) {
                searchView.pageBackListener.onQuerySubmitted(query);
            }
            return;
        }
        ImageUtil.hideSoftInput(editText);
        if (searchView.pageBackListener != null) {
            searchView.pageBackListener.onViewSelected(button);
        }
    }

    final EditText editText;
    final SearchNavView searchView;
}
