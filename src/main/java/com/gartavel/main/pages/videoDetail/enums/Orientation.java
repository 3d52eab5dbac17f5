/*
 * Orientation of the player; it is compared against Landscape to decide whether to leave
 * fullscreen.
 */
package com.gartavel.main.pages.videoDetail.enums;

public enum Orientation {Portrait, Landscape}
