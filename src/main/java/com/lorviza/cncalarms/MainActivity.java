/*
 * Hosts the bottom navigation and swaps fragments into the nav_host_fragment container, starting
 * with HomeFragment. On creation it also opens AlarmsDatabase, calls updateDatabase and closes it,
 * showing any exception as a toast. Bottom navigation selections go through a ViewActionHandler
 * wrapping a NavigationSelection of this activity, and the options menu opens the About, Training
 * or Contact screens.
 */
package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.alarms.AlarmsDatabase;
import app.navigation.NavigationSelection;
import app.ui.ViewActionHandler;

import com.lorviza.cncalarms.ui.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * currentFragment and selectedItemId record the last fragment passed to selectFragment and the
     * menu id it was shown for.
     */
    public Fragment currentFragment = null;

    public BottomNavigationView bottomNav = null;
    public int selectedItemId = -1; // IDs must be positive

    public final void selectFragment(int id, Fragment fragment) {
        selectedItemId = id;
        currentFragment = fragment;

        // Each call, the first one from onCreate included, replaces the container's fragment and
        // adds an entry to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).addToBackStack(null).commit();
        // The id must belong to the bottom menu: findItem returns null for any other id and this
        // line then throws.
        bottomNav.getMenu().findItem(selectedItemId).setChecked(true);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The handler answers as the bottom navigation's menu callback, the inverse of this answer.
        return !new ViewActionHandler(1, new NavigationSelection(this)).onNavigationItemSelected(null, item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // bottomNav must be set before selectFragment runs, because selectFragment checks the item
        // in its menu.
        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(this);
        selectFragment(R.id.navigation_home, new HomeFragment());

        AlarmsDatabase db = null;
        try {
            db = new AlarmsDatabase(this);
            // The database update runs after the first fragment is shown; a failure only produces
            // a toast and the activity stays open.
            db.updateDatabase();
        }
        catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            if (db != null)
                db.close();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Each recognised item starts its screen and returns true; any other item goes to the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.action_about) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        } else if(id == R.id.action_training) {
            intent = new Intent(this, TrainingActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_contact) {
            intent = new Intent(this, ContactActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
