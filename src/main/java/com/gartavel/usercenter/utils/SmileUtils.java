/*
 * Shows chat text with emoticon tokens drawn as pictures. A static map, filled once when the class
 * loads, pairs a literal pattern for each token with its drawable; getSmiledText copies the text
 * into a Spannable and, for each pattern in turn, lays an ImageSpan over every match, so the
 * characters stay in the text while the picture covers them.
 */
package com.gartavel.usercenter.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.gartavel.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的 "[xx]" 标记显示为表情图片
 */
public class SmileUtils {

    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:(]";

    /**
     * LinkedHashMap keeps the tokens scanned in the order they are put below.
     */
    private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

    static {
        // Pattern.quote makes "[):]" match literally; unquoted, the brackets would form a
        // character class matching any single one of its characters.
        emoticons.put(Pattern.compile(Pattern.quote(ee_1)), R.drawable.ee_1);
        emoticons.put(Pattern.compile(Pattern.quote(ee_2)), R.drawable.ee_2);
        emoticons.put(Pattern.compile(Pattern.quote(ee_3)), R.drawable.ee_3);
        emoticons.put(Pattern.compile(Pattern.quote(ee_4)), R.drawable.ee_4);
    }

    /**
     * Returns the text as a Spannable with each known emoticon token covered by its image.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                // Exclusive at both ends, so text inserted right before or after a token is not
                // drawn under its picture.
                spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
