/*
 * Volley image callback for the user center avatar. A delivered bitmap is shown in the fragment's
 * avatar view; a null bitmap and a load error both fall back to the same drawable resource.
 */
package com.gartavel.main.pages.main.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class UserCenterAvatarListener implements ImageLoader.ImageListener {
    final UserCenterHomeFragment fragment;

    UserCenterAvatarListener(UserCenterHomeFragment userCenterHomeFragment) {
        fragment = userCenterHomeFragment;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can call back first with an empty container while the request is pending, so the
        // fallback image shows until the real bitmap arrives.
        if (container.getBitmap() != null) {
            fragment.avatarImage.setImageBitmap(container.getBitmap());
            return;
        } else {
            fragment.avatarImage.setImageResource(2130837747);
            return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.avatarImage.setImageResource(2130837747);
    }
}
