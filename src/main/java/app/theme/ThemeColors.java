package app.theme;

import android.graphics.Color;

public class ThemeColors {

    // Tints the round shape behind the song number; dark enough for its white number
    public static int getTintColor() {
        return Color.rgb(0x3F, 0x51, 0xB5);
    }
}
