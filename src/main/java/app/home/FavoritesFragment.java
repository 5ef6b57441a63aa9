/*
 * Shows the songs whose ids are stored as favorites in app settings. onCreateView inflates the
 * shared list layout and calls loadFavorites, which either shows the no-favorites text at once
 * when the stored id list is empty or starts a LoadFavoritesTask. The task looks the ids up in
 * SongDatabase on a worker thread and stores the result in the items field. On the main thread it
 * then hides the progress bar and calls showFavorites, which shows either the empty text or a
 * FavoriteAdapter list. The running task is kept in loadTask so onDestroyView can cancel it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smartbibles.smbathi.R;
import com.smartbibles.smbathi.others.AppSettings;

import app.db.SongDatabase;
import app.db.SongSummary;

import app.hymn.list.FavoriteAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FavoritesFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Written by the task's background step and read in showFavorites; null until the task
     * finishes, and an empty list if the database lookup throws.
     */
    private List<SongSummary> items;
    private TextView emptyText;
    /**
     * Read from settings in loadFavorites and then read again by the task, so it must be set
     * before the task is executed.
     */
    private List<Integer> favoriteIds;
    private ProgressBar progressBar;
    /**
     * Stays null when there are no favorites, because no task is started then; onDestroyView
     * checks for that case.
     */
    private AsyncTask<Integer, Integer, Integer> loadTask;

    public FavoritesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_home, container, false);

        recyclerView = view.findViewById(R.id.mbathilist);
        emptyText = view.findViewById(R.id.txt_no_items);
        progressBar = view.findViewById(R.id.progressBar);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Load favorites
        loadFavorites();

        return view;
    }

    private void loadFavorites() {
        // Get favorite IDs from settings
        AppSettings appSettings = new AppSettings(getContext());
        favoriteIds = appSettings.getFavoriteIds();

        // An empty id list skips the database entirely, and the progress bar is hidden here
        // because no task will run to hide it.
        if (favoriteIds.size() <= 0) {
            // No favorites - show empty view
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_favs);
        } else {
            // Load items from database
            loadTask = new LoadFavoritesTask().execute(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With cancel(false) a running query is allowed to finish, but onPostExecute is then
        // skipped, so showFavorites never touches the views of a destroyed layout.
        if (loadTask != null)
            loadTask.cancel(false);
    }

    private void showFavorites(){
        progressBar.setVisibility(View.GONE);

        // Stored ids can still give no songs, for example when the lookup throws and falls back to
        // an empty list, so the no-favorites text can appear here as well.
        if (items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_favs);
        } else {
            emptyText.setVisibility(View.GONE);
            // set adapter - using FavoriteAdapter for SongSummary
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // onDestroyView cancels the task, so the fragment still has its context here.
            Context context = Objects.requireNonNull(getContext());
            FavoriteAdapter adapter = new FavoriteAdapter(context, items);
            recyclerView.setAdapter(adapter);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadFavoritesTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {

            SongDatabase db = new SongDatabase(getContext());
            try {
                // Runs on a worker thread; any exception yields an empty list, which showFavorites
                // then shows as the no-favorites text.
                items = db.getSongsByNumbers(favoriteIds);
            } catch (Exception e) {
                items = new ArrayList<>();
            }
            db.close();

            return 1;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts, so the spinner stays visible
            // for the whole query.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer s){

            progressBar.setVisibility(View.GONE);

            showFavorites();
        }
    }
}
