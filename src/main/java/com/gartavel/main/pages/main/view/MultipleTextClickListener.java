package com.gartavel.main.pages.main.view;

import android.view.View;
import android.widget.TextView;

class MultipleTextClickListener
        implements View.OnClickListener
{
    MultipleTextClickListener(MultipleTextView paramMultipleTextView, TextView paramTextView)
    {
        multipleTextView = paramMultipleTextView;
        textView = paramTextView;
    }

    public void onClick(View paramView)
    {
        // The callback is optional, and clicks are ignored until one is set.
        if (multipleTextView.onItemClickListener != null) {
            // The clicked view's tag must be an Integer. A null tag fails on unboxing.
            multipleTextView.onItemClickListener.onItemTagClick(textView, (Integer)paramView.getTag());
        }
    }

    final TextView textView;
    final MultipleTextView multipleTextView;
}
