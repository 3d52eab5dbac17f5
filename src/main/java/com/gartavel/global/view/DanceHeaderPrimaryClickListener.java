/*
 * Forwards a click to the header's leftItemListener as onPrimaryClick, reading the field at click
 * time; a null callback ignores the click.
 */
package com.gartavel.global.view;

import android.view.View;

/**
 * Header view primary click listener.
 */
class DanceHeaderPrimaryClickListener implements View.OnClickListener {
    final DanceHeaderView header;

    DanceHeaderPrimaryClickListener(DanceHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.leftItemListener != null) {
            header.leftItemListener.onPrimaryClick(v);
        }
    }
}
