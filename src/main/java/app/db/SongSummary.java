/*
 * Holds the four fields a song list row needs: number, native and English titles, and a body
 * snippet. SongDatabase's list queries fill them through the setters.
 */
package app.db;

import android.provider.BaseColumns;

public class SongSummary implements BaseColumns {
    /**
     * Built by SongDatabase as up to 45 body characters plus "...", or " No Song" when the body is
     * null.
     */
    private String snippet;
    private int number;
    private String title;
    private String enTitle;

    public String getEnTitle() {
        return enTitle;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
