/*
 * Triggers AlarmSearchFragment.submitSearch from the Enter key of the view it is attached to.
 */
package alarm.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * Submits the search in {@link AlarmSearchFragment} when the Enter key is pressed.
 *
 */
public final class AlarmSearchKeyListener implements View.OnKeyListener {

    public final AlarmSearchFragment fragment;

    public AlarmSearchKeyListener(AlarmSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter submits, so one press does not search again on its key-up;
        // returning false lets every other key reach the view.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        fragment.submitSearch();
        return true;
    }

}
