/*
 * Hosts one list fragment at a time in the window's content container and replaces it whenever a
 * menu item is chosen. onCreate shows the song list first. Each menu choice builds a fresh
 * fragment instead of reusing one.
 */
package com.smartbibles.smbathi.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.smartbibles.smbathi.R;

import app.home.FavoritesFragment;
import app.home.HomeFragment;
import app.home.RecentFragment;

/** The main screen: the songs list first; its menu switches between songs, recent and favourites. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was showing, so the song
        // list is put in only on a first start.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_songs) {
            show(new HomeFragment());
        } else if (id == R.id.menu_recent) {
            show(new RecentFragment());
        } else if (id == R.id.menu_favorites) {
            show(new FavoritesFragment());
        } else {
            // Unknown items go to the default handling, which reports whether it used them; the
            // three list items always return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
