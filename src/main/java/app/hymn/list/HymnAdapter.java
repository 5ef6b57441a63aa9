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
    private final List<Stanza> stanzas;
    private final int tint;

    private final AppSettings settings;


    public HymnAdapter(final  Song song,final Context context){
        this.song = song;
        this.stanzas = song.getListStanzas();

        tint = ThemeColors.getTintColor();

        settings = new AppSettings(context);

        loadTextSize();
    }
    private void loadTextSize(){
        textSize = settings.getTextSize();
    }

    // Row 0 is the header, the remaining rows are the stanzas
    @Override
    public int getItemCount() {
        return this.stanzas.size() + 1;
    }

    @Override
    public void onBindViewHolder(final HymnViewHolder holder, int i) {

        holder.stanzaText.setTextSize(textSize);
        holder.choraText.setTextSize(textSize);
        holder.title.setTextSize(textSize);

        holder.favIcon.setOnClickListener( v -> {
             settings.toggleFavorite(song.getSong_number());
             notifyItemChanged(0);
        });

        try {
            if (i == 0) {
                holder.favIcon.setVisibility(View.VISIBLE);

                if(settings.isFavorite(song.getSong_number())){
                    holder.favIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
                }else{
                    holder.favIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                }
                holder.header.setVisibility(View.VISIBLE);
                holder.body.setVisibility(View.GONE);
                holder.choraText.setVisibility(View.GONE);
                holder.stanzaText.setVisibility(View.GONE);
                holder.title.setText(this.song.getSong_title());
                holder.enTitle.setText(this.song.getEn_title());
                holder.topNotes.setText(this.song.getTopNotes());

                holder.topSongNumber.setText(String.valueOf(this.song.getSong_number()));

                holder.numberImage.setColorFilter(this.tint);

                holder.divider.setVisibility(View.GONE);
            } else {
                holder.favIcon.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);

                holder.body.setVisibility(View.VISIBLE);

                Stanza cstanza = this.stanzas.get(i - 1);
                if (cstanza.getStanza_type() == 1) {
                    holder.choraText.setVisibility(View.GONE);
                    holder.stanzaText.setVisibility(View.VISIBLE);

                    holder.songNumber.setText(String.valueOf(cstanza.getStanza_num()));

                    holder.stanzaText.setText(cstanza.getStanza_text());
                } else if (cstanza.getStanza_type() == 2) {

                    holder.stanzaText.setVisibility(View.GONE);
                    holder.choraText.setVisibility(View.VISIBLE);

                    holder.songNumber.setText("C");

                    holder.choraText.setText(cstanza.getStanza_text());
                }else{
                    holder.choraText.setVisibility(View.GONE);
                    holder.stanzaText.setVisibility(View.VISIBLE);

                    holder.stanzaText.setText(cstanza.getStanza_text());
                    holder.songNumber.setText("#");
                }

            }

        }catch (Exception e){

        }

    }

    @Override
    public HymnViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hymn_data_row, parent, false);

        HymnViewHolder vhold = new HymnViewHolder(rowView);

        return vhold;
    }

    public static class HymnViewHolder extends RecyclerView.ViewHolder {
        final TextView songNumber;
        final TextView title;
        final TextView enTitle;
        final TextView topNotes;

        final TextView stanzaText;
        final TextView choraText;
        final LinearLayout header;
        final LinearLayout body;
        final View divider;
        final ImageView numberImage;
        final TextView topSongNumber;

        final AppCompatImageView favIcon;

        public HymnViewHolder(View itemView) {
            super(itemView);

            favIcon = itemView.findViewById(R.id.img_fav);

            songNumber = itemView.findViewById(R.id.song_number);

            title = itemView.findViewById(R.id.thetitle);
            enTitle = itemView.findViewById(R.id.thegbells);
            topNotes = itemView.findViewById(R.id.thetopnotes);

            stanzaText = itemView.findViewById(R.id.thesong);
            choraText = itemView.findViewById(R.id.chora);

            header = itemView.findViewById(R.id.header);
            divider = itemView.findViewById(R.id.divider);
            ImageView numberView = itemView.findViewById(R.id.numv);
            body = itemView.findViewById(R.id.lnbody);

            numberImage = itemView.findViewById(R.id.n_song_number);
            topSongNumber = itemView.findViewById(R.id.top_song_number);

        }

    }
    public void refresh(){
        loadTextSize();
        this.notifyDataSetChanged();
    }
}
