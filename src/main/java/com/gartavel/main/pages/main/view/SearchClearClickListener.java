/*
 * Hides the soft keyboard for the search view's text field and passes the clicked view to
 * pageBackListener if one is set.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;
import android.widget.EditText;

import com.gartavel.global.util.ImageUtil;

class SearchClearClickListener
        implements View.OnClickListener
{
    SearchClearClickListener(SearchNavView navView) {
        searchView = navView;
    }

    public void onClick(View v)
    {
        // The view with this id inside the search view must be an EditText for the cast to
        // succeed.
        ImageUtil.hideSoftInput((EditText)searchView.findViewById(2131100264));
        if (searchView.pageBackListener != null) {
            searchView.pageBackListener.onViewSelected(v);
        }
    }

    final SearchNavView searchView;
}
