package com.gartavel.usercenter.pages.showBigImage.view;

/**
 * Receives rotate, scale and translate updates; what each float means is set by the caller.
 */
public abstract interface TransformListener
{
  public abstract void onRotate(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

  public abstract void onScale(float paramFloat1, float paramFloat2, float paramFloat3);

  public abstract void onTranslate(float paramFloat1, float paramFloat2);
}
