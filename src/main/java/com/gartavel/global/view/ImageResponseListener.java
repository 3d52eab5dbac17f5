/*
 * Hooks around a Volley image request for its start, an error and a response, with a flag for
 * cached responses.
 */
package com.gartavel.global.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public interface ImageResponseListener {

    void onStart();

    void onError(VolleyError error);

    void onResponse(ImageLoader.ImageContainer response, boolean isCached);

}
