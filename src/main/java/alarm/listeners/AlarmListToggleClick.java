/*
 * Toggles one of two AlarmListFragment panels on click by passing the negation of that panel's
 * state flag to a static fragment method.
 */
package alarm.listeners;

import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;

/**
 * Click listener for the expand/collapse controls in {@link AlarmListFragment}.
 *
 */
public final class AlarmListToggleClick implements View.OnClickListener {

    public final AlarmListFragment fragment;
    /**
     * Modes 0 and 1 act the same, toggling from filterExpanded; mode 2 and any other value toggle
     * from initialFlag, which AlarmListAnimListener sets when the control panel animation ends.
     */
    public final int mode;

    public AlarmListToggleClick(AlarmListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AlarmListFragment.updateFilterOptionsState(fragment, !fragment.filterExpanded);
                break;
            case 1:
                AlarmListFragment.updateFilterOptionsState(fragment, !fragment.filterExpanded);
                break;
            case 2:
                AlarmListFragment.updateSearchCountText(fragment, !fragment.initialFlag);
                break;
            default:
                AlarmListFragment.updateSearchCountText(fragment, !fragment.initialFlag);
                break;
        }
    }

}
