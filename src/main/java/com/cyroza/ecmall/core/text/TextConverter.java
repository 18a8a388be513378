package com.cyroza.ecmall.core.text;

/**
 * Converts message text before it is sent or shown. The app ships no emoticon or word tables, so
 * text passes unchanged; a null text becomes "".
 */
public class TextConverter {
    private static final TextConverter INSTANCE = new TextConverter();

    public static TextConverter getInstance() {
        return INSTANCE;
    }

    /** Loads the tables for the app; there are none to load. */
    public void init(android.content.Context context) {
    }

    /** The first sensitive word in the text; with no word table, none (""). */
    public String findSensitiveWord(String text) {
        return "";
    }

    public String convert(String text) {
        return text == null ? "" : text;
    }
}
