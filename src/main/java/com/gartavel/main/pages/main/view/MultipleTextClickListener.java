/*
 * Passes a click on one tag to the owning MultipleTextView's item listener, if one is set, with
 * the index stored in the clicked view's tag.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;
import android.widget.TextView;

class MultipleTextClickListener
        implements View.OnClickListener
{
    MultipleTextClickListener(MultipleTextView tagsView, TextView tagView)
    {
        multipleTextView = tagsView;
        textView = tagView;
    }

    public void onClick(View v)
    {
        if (multipleTextView.onItemClickListener != null) {
            // The clicked view's tag must hold an Integer, or the cast and unboxing throw.
            multipleTextView.onItemClickListener.onItemTagClick(textView, (Integer)v.getTag());
        }
    }

    final TextView textView;
    final MultipleTextView multipleTextView;
}
