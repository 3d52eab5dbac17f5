/*
 * Receives either a submitted search query or the view clicked in the search bar.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

public abstract interface SearchNavListener
{
    public abstract void onQuerySubmitted(String query);
    public abstract void onViewSelected(View view);
}
