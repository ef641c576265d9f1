/*
 * Strips every surrogate char and every OTHER_SYMBOL char from the inserted range and keeps all
 * other chars in order.
 */
package com.dorromex.port.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (surrogate pairs and symbol characters) from typed text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                sb.append(c);
            }
        }
        // Returning null tells Android to accept the typed text as is. The builder is returned
        // only when a char was dropped: "a😀b" becomes "ab".
        return changed ? sb : null;
    }
}
