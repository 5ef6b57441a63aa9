/*
 * Loads every song through SongDatabase.getAllSongs and shows them with a RecentAdapter.
 * onCreateView inflates the shared list layout, hides its empty-state text and starts a
 * LoadRecentTask, which is kept in loadTask. The task fills the items field on a worker thread.
 * Its onPostExecute then hides the progress bar and calls showResults. When the result is empty,
 * showResults opens the Splash activity instead of showing a list. onDestroyView cancels the task,
 * so a result that arrives after the view is gone is not delivered to it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.smartbibles.smbathi.activities.Splash;

import app.db.SongDatabase;
import app.db.SongSummary;

import app.hymn.list.RecentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private List<SongSummary> items;
    /**
     * Always assigned in onCreateView before onDestroyView can run, which is why onDestroyView
     * cancels it without a null check.
     */
    private AsyncTask<Integer, Integer, Integer> loadTask;

    public RecentFragment() {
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
        txtNoItems.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);


        recyclerView = view.findViewById(R.id.mbathilist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Load all items from database
        loadTask = new LoadRecentTask().execute(1);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mayInterruptIfRunning set to false the query still finishes, but onPostExecute is
        // skipped, so showResults never runs against a destroyed view.
        loadTask.cancel(false);
    }

    private void showResults() {

        // An empty list means the database returned no rows or the query threw. In either case the
        // Splash activity is started, and the progress bar has already been hidden by
        // onPostExecute.
        if(items.size() == 0){

            // Nothing to show, go to the splash screen
            Intent startIntent = new Intent(getContext(), Splash.class);
            startActivity(startIntent);

        }else {
            progressBar.setVisibility(View.GONE);

            // set adapter - using RecentAdapter for SongSummary
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            RecentAdapter adapter = new RecentAdapter(getContext(), items);
            recyclerView.setAdapter(adapter);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadRecentTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {

            // Load all songs from database
            SongDatabase db = new SongDatabase(getContext());
            try {
                // Runs on a worker thread; on any exception the list becomes empty, which sends
                // the user to the Splash screen.
                items = db.getAllSongs();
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
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer s){

            progressBar.setVisibility(View.GONE);

            showResults();

        }
    }
}
