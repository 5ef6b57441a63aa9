/*
 * Reuses ItemAdapter unchanged, only taking the context before the song list in its constructor.
 */
package app.hymn.list;

import android.content.Context;

import app.db.SongSummary;

import java.util.List;

public class FavoriteAdapter extends ItemAdapter {

    public FavoriteAdapter(final Context context, final List<SongSummary> items) {
        super(items, context);
    }
}
