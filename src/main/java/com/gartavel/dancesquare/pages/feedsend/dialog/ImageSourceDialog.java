/*
 * Asks where a new image comes from; all of its behaviour is inherited from OptionDialog.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.content.Context;

import com.gartavel.global.dialog.OptionDialog;

public class ImageSourceDialog extends OptionDialog {

    public ImageSourceDialog(Context context) {
        super(context);
    }
}
