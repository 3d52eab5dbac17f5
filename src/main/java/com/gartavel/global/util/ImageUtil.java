/*
 * Puts pictures into ImageViews. Network images go through the ImageLoader singleton with a
 * listener bound to the target view, and default pictures are set from drawable resources chosen
 * by gender. Several public methods are aliases that forward their arguments unchanged to
 * loadImage or setDefaultAvatar. The class also hides the soft keyboard for a view.
 */
package com.gartavel.global.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.global.enums.GenderType;
import com.gartavel.global.network.ImageLoader;

/**
 * Network images into ImageViews (through the app's ImageLoader), default pictures, keyboard.
 */
public class ImageUtil {

    public static void loadImage(ImageView view, String url) {
        // A new listener on each call ties the loaded result to this particular view.
        ImageLoader.getInstance().get(url, new ImageViewLoadListener(view));
    }

    /**
     * Decodes the image to at most width x height.
     */
    public static void loadImage(ImageView view, String url, int width, int height) {
        ImageLoader.getInstance().get(url, new ImageViewLoadListener(view), width, height);
    }

    public static void displayImage(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadAvatar(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    /**
     * The default avatar of a gender (GenderType ordinal).
     */
    public static void setDefaultAvatar(ImageView view, int gender) {
        // gender is compared with enum ordinals, so reordering GenderType changes which picture
        // each stored value gets. Any value other than the Male and Female ordinals falls through
        // to the neutral default.
        if (gender == GenderType.Male.ordinal()) {
            view.setImageResource(R.drawable.default_avatar_male);
        } else if (gender == GenderType.Female.ordinal()) {
            view.setImageResource(R.drawable.default_avatar_female);
        } else {
            view.setImageResource(R.drawable.default_avatar);
        }
    }

    public static void loadDefaultAvatar(ImageView view, int gender) {
        setDefaultAvatar(view, gender);
    }

    public static void loadDefaultImage(ImageView view, int gender) {
        setDefaultAvatar(view, gender);
    }

    public static void showDefaultAvatar(ImageView view, int gender) {
        setDefaultAvatar(view, gender);
    }

    /**
     * Every member type has the same default avatar.
     */
    public static void displayDefaultAvatar(ImageView view, int memberType) {
        view.setImageResource(R.drawable.default_avatar);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the token of the window the view is attached to; flag 0
        // puts no condition on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }
}
