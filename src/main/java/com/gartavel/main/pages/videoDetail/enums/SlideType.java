/*
 * Enum with two constants, Volume and Position, naming kinds of slide.
 */
package com.gartavel.main.pages.videoDetail.enums;

public enum SlideType {Volume, Position}
