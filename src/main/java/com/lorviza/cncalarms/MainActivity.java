package com.lorviza.cncalarms;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.y_2;

import app.alarms.AlarmsDatabase;

import com.lorviza.cncalarms.ui.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import e.n_2;

import x2.d_2;

public class MainActivity extends n_2 implements d_2 {
    public y_2 currentFragment = null;

    public BottomNavigationView bottomNav = null;
    public int selectedItemId = -1; // IDs must be positive

    /**
     * bottomNav must already be set, as onCreate does first. id must be an item of bottomNav's
     * menu, or findItem returns null and setChecked throws.
     */
    public final void selectFragment(int id, y_2 fragment) {
        selectedItemId = id;
        currentFragment = fragment;

        r0_2 fragmentManager = ((a0_2) r.b).y;
        fragmentManager.getClass();
        a_2 backStack = new a_2(fragmentManager);
        backStack.f(R.id.nav_host_fragment, fragment, null, 2);
        backStack.c(null);
        backStack.e(false);
        bottomNav.getMenu().findItem(selectedItemId).setChecked(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(this);
        // The home fragment is shown before the database work, so it is in place even when the
        // update fails.
        selectFragment(R.id.navigation_home, new HomeFragment());

        AlarmsDatabase db = null;
        try {
            db = new AlarmsDatabase(this);
            // Runs during onCreate on the main thread; any exception becomes a short toast and the
            // activity stays open.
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

        int id = item.getItemId();
        // Handled items return true without calling the superclass; other ids fall through to it.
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
