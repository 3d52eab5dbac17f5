/*
 * Forwards favorite-button taps to the PanelView's FavoriteListener. The listener is read at click
 * time, so one set later still receives taps; with none set, taps do nothing.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final PanelView  panelView;
    FavoriteClickListener(PanelView panelView){
        this.panelView = panelView;
    }
    @Override
    public void onClick(View view) {
        if (this.panelView.favoriteListener != null) {
            this.panelView.favoriteListener.onFavoriteClicked(view);
        }
    }
}
