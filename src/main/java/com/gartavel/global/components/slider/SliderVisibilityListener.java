package com.gartavel.global.components.slider;

/**
 * Told when a slider comes into or leaves the visible part of the page.
 */
public interface SliderVisibilityListener {

    void onSliderVisibilityChanged(boolean visible);

}
