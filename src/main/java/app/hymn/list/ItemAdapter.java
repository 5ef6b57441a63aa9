/*
 * Binds a list of song summaries to song_row views in a RecyclerView. onCreateViewHolder inflates
 * a row and caches its four text views in a holder. onBindViewHolder fills those views from the
 * summary at that position and sets a tap listener that starts HymnActivity with only the song's
 * number. The list and context are kept as given and read on demand.
 */
package app.hymn.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartbibles.smbathi.R;
import com.smartbibles.smbathi.activities.HymnActivity;

import app.db.MarkupStripper;
import app.db.SongSummary;

import java.util.List;

/**
 * One row a song: number, title, English title and the snippet without markup. Tapping a row
 * opens the song screen for that song.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * Kept as the caller's list itself, not a copy; the row count and every bound row are read
     * from it directly.
     */
    private final List<SongSummary> items;
    /**
     * Used only to start the song screen when a row is tapped.
     */
    private final Context context;
    /**
     * One stripper per adapter, reused for every bound row's snippet.
     */
    private final MarkupStripper stripper = new MarkupStripper();

    public ItemAdapter(final List<SongSummary> items, final Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent still
        // supplies the layout params.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false);
        return new ItemViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        SongSummary song = items.get(position);
        holder.number.setText(String.valueOf(song.getNumber()));
        holder.title.setText(song.getTitle());
        holder.enTitle.setText(song.getEnTitle());
        // Snippets carry stanza markers such as <s> or <c>, and these are removed before display.
        holder.snippet.setText(stripper.stripMarkup(song.getSnippet()));

        // The listener is set again on each bind because a recycled holder would otherwise open
        // the song it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, HymnActivity.class);
            // Only the number travels; the song screen reads the rest from the database.
            intent.putExtra(HymnActivity.SONG_NUMBER, song.getNumber());
            context.startActivity(intent);
        });
    }

    /**
     * Finds the four text views once per inflated row, so binding avoids repeated lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView title;
        final TextView enTitle;
        final TextView snippet;

        public ItemViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.item_number);
            title = itemView.findViewById(R.id.item_title);
            enTitle = itemView.findViewById(R.id.item_en_title);
            snippet = itemView.findViewById(R.id.item_snippet);
        }
    }
}
