/*
 * Stores integer patterns under caller keys, plus one JSON string, in the private
 * SharedPreferences file gomeabtest.
 */
package com.cyroza.abtestlib;

import android.content.Context;
import android.content.SharedPreferences;

public class ABTestPreferences {
    private final SharedPreferences sharedPreferences;

    public ABTestPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("gomeabtest", 0);
    }

    public void putPattern(String key, int pattern) {
        this.sharedPreferences.edit().putInt(key, pattern).apply();
    }

    public int getPattern(String key) {
        // Returns -1 when the key has never been stored.
        return this.sharedPreferences.getInt(key, -1);
    }

    public void putABJson(String abJson) {
        // Uses commit, which writes synchronously, unlike the apply calls in this class.
        this.sharedPreferences.edit().putString("gomeabjson", abJson).commit();
    }

    public String getABJson() {
        // Returns an empty string when no JSON has been saved.
        return this.sharedPreferences.getString("gomeabjson", "");
    }

    public void clearABJson() {
        // Clears the whole file, so stored patterns are removed along with the JSON.
        this.sharedPreferences.edit().clear().apply();
    }
}
