/*
 * Behaves as ItemAdapter does; its constructor only takes the context before the list and passes
 * both on.
 */
package app.hymn.list;

import android.content.Context;

import app.db.SongSummary;

import java.util.List;

public class RecentAdapter extends ItemAdapter {

    public RecentAdapter(final Context context, final List<SongSummary> items) {
        super(items, context);
    }
}
