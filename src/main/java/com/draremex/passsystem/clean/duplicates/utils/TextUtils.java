package com.draremex.passsystem.clean.duplicates.utils;

import java.text.Normalizer;

public final class TextUtils {

    private TextUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Strips accents and drops any character outside ASCII, so the text can go in an HTTP header.
     */
    public static String convertToASCIICharacters(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
