/*
 * Static helpers around Toast.makeText. Two return an unshown Toast with the caller's duration.
 * The others show a short toast at once, either from a string or from a string resource id.
 */
package com.gartavel.global.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. The forms returning a Toast leave showing it to the caller; the others show it.
 */
public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Unlike the three-argument makeText, this overload shows the toast itself and always uses the
     * short duration.
     */
    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int here is looked up as a string resource id, not shown as text, so a plain number
     * passed in must be a real resource.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
