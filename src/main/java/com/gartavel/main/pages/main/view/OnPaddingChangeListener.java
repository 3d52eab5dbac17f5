/*
 * Declares one callback that receives four int values when padding changes.
 */
package com.gartavel.main.pages.main.view;

public abstract interface OnPaddingChangeListener
{
  public abstract void onPaddingChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
