/*
 * Hands each pinch step's factor and focus to ClipImageLayout.scale, which posts them onto the
 * layout's matrix.
 */
package com.gartavel.usercenter.pages.userMaterial.view;

import android.view.ScaleGestureDetector;

/**
 * Pinching scales the picture around the fingers' focus.
 */
class ClipScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ClipImageLayout layout;

    ClipScaleListener(ClipImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        layout.scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // True makes each factor relative to the previous step, which matches posting it onto the
        // current matrix.
        return true;
    }
}
