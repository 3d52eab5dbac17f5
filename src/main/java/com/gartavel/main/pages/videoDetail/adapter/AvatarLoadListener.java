/*
 * Applies a Volley avatar result to a comment row's image view. The view is held weakly, so a
 * pending load does not keep a discarded row alive.
 */
package com.gartavel.main.pages.videoDetail.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartavel.global.view.CustomImageView;

import java.lang.ref.WeakReference;

class AvatarLoadListener implements ImageLoader.ImageListener {
    final CommentAdapter adapter;
    final WeakReference viewRef;

    AvatarLoadListener(CommentAdapter commentAdapter, WeakReference weakReference) {
        this.adapter = commentAdapter;
        this.viewRef = weakReference;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        CustomImageView customImageView = (CustomImageView) viewRef.get();
        // A row view reused for another comment carries a different url tag, so a result whose url
        // no longer matches is dropped instead of showing the wrong avatar.
        if (customImageView != null && !response.getRequestUrl().equals(customImageView.getTag())) {
            return;
        }
        // A response with no bitmap shows the fixed fallback resource instead. Volley's
        // ImageLoader also delivers such a response at once when the image is not cached.
        if (response.getBitmap() != null) {
            if (customImageView != null) {
                customImageView.setImageBitmap(response.getBitmap());
            }
        } else if (customImageView != null)
            customImageView.setImageResource(2130837736);
    }

    @Override
    public void onErrorResponse(VolleyError volley) {
        CustomImageView customImageView = (CustomImageView) viewRef.get();
        if (customImageView != null) {
            // A load error shows the same fixed resource as an empty response.
            customImageView.setImageResource(2130837736);
        }
    }
}
