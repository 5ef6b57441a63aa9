/*
 * Lists every song from SongDatabase sorted by title. onCreateView inflates the shared list
 * layout, hides its empty-state text and starts a LoadItemsTask. The task fills the items field on
 * a worker thread. Its onPostExecute then runs on the main thread, hides the progress bar and
 * calls showResults, which attaches an ItemAdapter. The empty-state text is never shown again, so
 * an empty result leaves a blank list.
 */
package app.home;

import android.annotation.SuppressLint;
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

import app.db.SongDatabase;
import app.db.SongSummary;

import app.hymn.list.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Set by the task's background step and read only afterwards in showResults; null until the
     * task finishes.
     */
    private List<SongSummary> items;

    public HomeFragment() {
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

        TextView txtNoItems = view.findViewById(R.id.txt_no_items);
        // This fragment has no empty-state message, so the text is hidden once here and left
        // hidden.
        txtNoItems.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);


        recyclerView = view.findViewById(R.id.mbathilist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Load all items from database
        new LoadItemsTask().execute(1);

        return view;
    }

    private void showResults() {

        progressBar.setVisibility(View.GONE);

        // With no songs, including after a failed query that fell back to an empty list, no
        // adapter is attached and the screen stays blank.
        if(items.size() <= 0){
            //dont do anything
        }else {
            // set adapter - using ItemAdapter for SongSummary
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            ItemAdapter adapter = new ItemAdapter(items, getContext());
            recyclerView.setAdapter(adapter);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadItemsTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {

            // Load songs from database
            SongDatabase db = new SongDatabase(getContext());
            try {
                // Any exception from the query becomes an empty list, so showResults always
                // receives a non-null list.
                items = db.getSongsSortedByTitle();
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
            // Runs on the main thread before the worker starts, so the bar is visible for the
            // whole query.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer s){

            progressBar.setVisibility(View.GONE);

            showResults();

        }
    }
}
