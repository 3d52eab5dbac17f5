/*
 * PreferenceSettings subclass that adds nothing and only passes the context to its parent.
 */
package com.gartavel.usercenter.pages.imBase;

import android.content.Context;

import com.gartavel.global.components.chat.settings.PreferenceSettings;

public class IMHelper extends PreferenceSettings {

    public IMHelper(Context context) {
        super(context);
    }
}
