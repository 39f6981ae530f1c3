package app.navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The navigation bar's side of a selection: the listener that is told which item was chosen.
 */
public final class NavigationSelection {
    public final BottomNavigationView.OnNavigationItemSelectedListener listener;

    public NavigationSelection(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
