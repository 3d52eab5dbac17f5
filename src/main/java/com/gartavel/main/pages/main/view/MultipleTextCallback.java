/*
 * Callback that receives a clicked tag TextView and its index, taken from the view's tag.
 */
package com.gartavel.main.pages.main.view;

import android.widget.TextView;

public abstract interface MultipleTextCallback
{
  public abstract void onItemTagClick(TextView textView, int index);
}
