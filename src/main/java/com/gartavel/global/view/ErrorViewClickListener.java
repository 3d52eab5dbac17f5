/*
 * Hands every click on its view to the error view's onBackClicked, passing the clicked view along.
 */
package com.gartavel.global.view;

import android.view.View;

/**
 * Forwards clicks to the error view.
 */
class ErrorViewClickListener implements View.OnClickListener {
    final ErrorView errorView;

    ErrorViewClickListener(ErrorView view) {
        this.errorView = view;
    }

    @Override
    public void onClick(View v) {
        errorView.onBackClicked(v);
    }
}
