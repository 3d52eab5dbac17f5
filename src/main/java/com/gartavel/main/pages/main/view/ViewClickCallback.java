/*
 * Declares a single click callback that receives the clicked View.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

public abstract interface ViewClickCallback
{
  public abstract void onClick(View v);
}
