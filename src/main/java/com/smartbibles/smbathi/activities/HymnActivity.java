/*
 * Builds the song screen in code. It reads the song number from the starting intent and loads that
 * song from a SongDatabase that is opened only for this lookup. It then shows the song in a
 * vertical RecyclerView fed by HymnAdapter.
 */
package com.smartbibles.smbathi.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.SongDatabase;
import app.hymn.list.HymnAdapter;
import app.model.Song;

/** The song screen: the song whose number it is given, read through HymnAdapter. */
public class HymnActivity extends AppCompatActivity {
    public static final String SONG_NUMBER = "song_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SongDatabase db = new SongDatabase(this);
        // Falls back to song 1 when the intent has no number.
        Song song = db.getSong(getIntent().getIntExtra(SONG_NUMBER, 1));
        db.close();
        // An unknown number, such as 99, closes the screen before any view is set.
        if (song == null) {
            finish();
            return;
        }
        setTitle(song.getSong_title());

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HymnAdapter(song, this));
        setContentView(recyclerView);
    }
}
