/*
 * Forwards a click to the header's rightItemListener as onSecondaryClick, reading the field at
 * click time; a null callback ignores the click.
 */
package com.gartavel.global.view;

import android.view.View;

/**
 * Header view right item listener.
 */
class DanceHeaderSecondaryClickListener implements View.OnClickListener {
    final DanceHeaderView header;

    DanceHeaderSecondaryClickListener(DanceHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.rightItemListener != null) {
            header.rightItemListener.onSecondaryClick(v);
        }
    }
}
