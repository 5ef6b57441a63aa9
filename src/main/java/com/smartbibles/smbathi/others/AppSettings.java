/*
 * Favourites are stored as one comma-joined string of song numbers, such as "4,1". Every read
 * parses that string afresh into a new list, and every toggle rewrites the whole string. No list
 * is cached between calls.
 */
package com.smartbibles.smbathi.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in its SharedPreferences: the favourite song numbers, in the order they
 * were marked, and the text size of the song screen.
 */
public class AppSettings {
    private static final String FAVORITES = "favorites";
    private static final String TEXT_SIZE = "text_size";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public List<Integer> getFavoriteIds() {
        List<Integer> ids = new ArrayList<>();
        // An absent or empty value splits to a single empty string, which the check skips, so the
        // result is an empty list.
        for (String id : preferences.getString(FAVORITES, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public boolean isFavorite(int songNumber) {
        return getFavoriteIds().contains(songNumber);
    }

    public void toggleFavorite(int songNumber) {
        List<Integer> ids = getFavoriteIds();
        // Integer.valueOf makes this remove by value, not by position. A number already present is
        // taken out; otherwise it is appended at the end, which keeps the order of marking.
        if (!ids.remove(Integer.valueOf(songNumber))) {
            ids.add(songNumber);
        }
        // apply writes in the background, but later reads in this process see the new value at
        // once.
        preferences.edit().putString(FAVORITES, TextUtils.join(",", ids)).apply();
    }

    public float getTextSize() {
        // 18 is returned until a size is stored; this class never stores one.
        return preferences.getFloat(TEXT_SIZE, 18f);
    }
}
