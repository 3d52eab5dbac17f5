/*
 * Callback for taps on the detail panel's favorite button, receiving the tapped view.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

public interface FavoriteListener {
    void onFavoriteClicked(View v);
}
