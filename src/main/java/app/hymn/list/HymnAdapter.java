/*
 * Feeds one Song into a RecyclerView, using one row layout for every position and switching groups
 * of views on and off to make each row a header or a stanza. The stanza list is parsed once in the
 * constructor. The text size comes from AppSettings and is reread only by the constructor and
 * refresh. Favourite state also lives in AppSettings: the heart in the header reads it on each
 * bind, and a tap toggles it and rebinds row 0.
 */
package app.hymn.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.smartbibles.smbathi.R;
import com.smartbibles.smbathi.others.AppSettings;

import app.model.Song;
import app.model.Stanza;
import app.theme.ThemeColors;

import java.util.List;

public class HymnAdapter extends RecyclerView.Adapter<HymnAdapter.HymnViewHolder> {

    private float textSize;
    private final Song song;
    /**
     * Parsed once from the song body; an unrecognised marker makes it empty, which leaves only the
     * header row.
     */
    private final List<Stanza> stanzas;
    /**
     * Theme tint for the song-number image in the header; read once at construction.
     */
    private final int tint;

    private final AppSettings settings;


    public HymnAdapter(final  Song song,final Context context){
        this.song = song;
        this.stanzas = song.getListStanzas();

        tint = ThemeColors.getTintColor();

        settings = new AppSettings(context);

        loadTextSize();
    }
    /**
     * Called from the constructor and refresh, so a changed text size shows only after refresh.
     */
    private void loadTextSize(){
        textSize = settings.getTextSize();
    }

    // Row 0 is the header, the remaining rows are the stanzas
    @Override
    public int getItemCount() {
        return this.stanzas.size() + 1;
    }

    @Override
    public void onBindViewHolder(final HymnViewHolder holder, int position) {

        // Text size is set on every bind because holders are recycled between header and stanza
        // rows.
        holder.stanzaText.setTextSize(textSize);
        holder.chorusText.setTextSize(textSize);
        holder.title.setTextSize(textSize);

        // The listener is attached on every row, but the icon is visible only in row 0; after
        // toggling, row 0 is rebound so the heart image matches the new state.
        holder.favIcon.setOnClickListener( v -> {
             settings.toggleFavorite(song.getSong_number());
             notifyItemChanged(0);
        });

        // An exception while binding ends this bind early and does not reach the caller.
        try {
            if (position == 0) {
                // Each branch sets every visibility because a recycled holder may arrive
                // configured for the other kind of row.
                holder.favIcon.setVisibility(View.VISIBLE);

                if(settings.isFavorite(song.getSong_number())){
                    holder.favIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
                }else{
                    holder.favIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                }
                holder.header.setVisibility(View.VISIBLE);
                holder.body.setVisibility(View.GONE);
                holder.chorusText.setVisibility(View.GONE);
                holder.stanzaText.setVisibility(View.GONE);
                holder.title.setText(this.song.getSong_title());
                holder.enTitle.setText(this.song.getEn_title());
                // Top notes are the references and the key on two lines, from Song.getTopNotes.
                holder.topNotes.setText(this.song.getTopNotes());

                holder.topSongNumber.setText(String.valueOf(this.song.getSong_number()));

                holder.numberImage.setColorFilter(this.tint);

                holder.divider.setVisibility(View.GONE);
            } else {
                holder.favIcon.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);

                holder.body.setVisibility(View.VISIBLE);

                // Offset by one for the header, so position 3 shows stanzas.get(2).
                Stanza stanza = this.stanzas.get(position - 1);
                // Type 1 is a numbered stanza, type 2 a chorus labelled "C", and anything else
                // (the parser's type 3) is labelled "#" and shown in the stanza text view.
                if (stanza.getStanza_type() == 1) {
                    holder.chorusText.setVisibility(View.GONE);
                    holder.stanzaText.setVisibility(View.VISIBLE);

                    holder.stanzaNumber.setText(String.valueOf(stanza.getStanza_num()));

                    holder.stanzaText.setText(stanza.getStanza_text());
                } else if (stanza.getStanza_type() == 2) {

                    holder.stanzaText.setVisibility(View.GONE);
                    holder.chorusText.setVisibility(View.VISIBLE);

                    holder.stanzaNumber.setText("C");

                    holder.chorusText.setText(stanza.getStanza_text());
                }else{
                    holder.chorusText.setVisibility(View.GONE);
                    holder.stanzaText.setVisibility(View.VISIBLE);

                    holder.stanzaText.setText(stanza.getStanza_text());
                    holder.stanzaNumber.setText("#");
                }

            }

        }catch (Exception e){

        }

    }

    @Override
    public HymnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves every row, so each holder must be reconfigurable as either a header or
        // a stanza.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hymn_data_row, parent, false);

        return new HymnViewHolder(rowView);
    }

    /**
     * Looks up every view of hymn_data_row once per holder, so binds do not repeat findViewById.
     */
    public static class HymnViewHolder extends RecyclerView.ViewHolder {
        final TextView stanzaNumber;
        final TextView title;
        final TextView enTitle;
        final TextView topNotes;

        final TextView stanzaText;
        final TextView chorusText;
        final LinearLayout header;
        final LinearLayout body;
        final View divider;
        final ImageView numberImage;
        final TextView topSongNumber;

        final AppCompatImageView favIcon;

        public HymnViewHolder(View itemView) {
            super(itemView);

            favIcon = itemView.findViewById(R.id.img_fav);

            stanzaNumber = itemView.findViewById(R.id.song_number);

            title = itemView.findViewById(R.id.thetitle);
            enTitle = itemView.findViewById(R.id.thegbells);
            topNotes = itemView.findViewById(R.id.thetopnotes);

            stanzaText = itemView.findViewById(R.id.thesong);
            chorusText = itemView.findViewById(R.id.chora);

            header = itemView.findViewById(R.id.header);
            divider = itemView.findViewById(R.id.divider);
            body = itemView.findViewById(R.id.lnbody);

            numberImage = itemView.findViewById(R.id.n_song_number);
            topSongNumber = itemView.findViewById(R.id.top_song_number);

        }

    }
    /**
     * Rereads the text size from AppSettings and rebinds every row; the stanza list stays as
     * parsed in the constructor.
     */
    public void refresh(){
        loadTextSize();
        this.notifyDataSetChanged();
    }
}
