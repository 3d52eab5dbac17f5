/*
 * Callbacks that report rotation, pinch scaling about a focus point, and translation by x and y
 * deltas.
 */
package com.gartavel.usercenter.pages.showBigImage.view;

public abstract interface TransformListener
{
  public abstract void onRotate(float startX, float startY, float velocityX, float velocityY);

  public abstract void onScale(float scaleFactor, float focusX, float focusY);

  public abstract void onTranslate(float dx, float dy);
}
