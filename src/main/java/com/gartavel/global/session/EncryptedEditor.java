package com.gartavel.global.session;

import android.content.SharedPreferences;

/**
 * Writes preference edits out.
 */
public final class EncryptedEditor {

    /**
     * apply() writes asynchronously; where the platform has no apply(), commit() is used.
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (AbstractMethodError | NoSuchMethodError unused) {
            editor.commit();
        }
    }
}
