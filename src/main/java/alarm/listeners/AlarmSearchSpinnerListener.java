/*
 * Filters AlarmSearchFragment's search results when the user picks a category (mode 0) or a
 * control type (any other mode). Both modes read fragment.results, rebuild
 * fragment.selectedFilters, and show it through a new AlarmAdapter with its count. The two
 * spinners are exclusive: picking in one resets the other to position 0, and flagV and flagU tell
 * the other listener to ignore the one selection that the reset fires. Any failure is caught and
 * shown as a short toast.
 */
package alarm.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

import adapters.AlarmAdapter;
import app.alarms.AlarmCategory;
import app.alarms.AlarmSelection;
import app.alarms.MachineType;

/**
 * Selection listener for the spinners in {@link AlarmSearchFragment}.
 *
 */
public final class AlarmSearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AlarmSearchFragment fragment;
    /**
     * 0 for the category spinner, any other value for the control type spinner.
     */
    public final int mode;

    public AlarmSearchSpinnerListener(AlarmSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
        switch (mode) {
            case 0:     //    Selecting a category filters the alarm list by that category and
                // resets the control type spinner to the top position. A selection made by that
                // reset is skipped once.
                if (fragment.flagV) {
                    // Cleared here so that only the one callback caused by the reset is skipped.
                    fragment.flagV = false;
                }
                else {
                    try {
                        AlarmCategory s = fragment.typeItems.get(pos);
                        // A null entry at this position shows all results unfiltered.
                        if(s == null) {
                            AlarmAdapter b = new AlarmAdapter(fragment.getActivity(), fragment.results, fragment.emptyView);
                            fragment.alarmListRecycler.setAdapter(b);
                        }
                        else if(s.active){
                            AlarmAdapter b = new AlarmAdapter(fragment.getActivity(), fragment.results, fragment.emptyView);
                            fragment.alarmListRecycler.setAdapter(b);
                            if(fragment.filterExpanded)fragment.advancedTextView.setText("");
                        }
                        else {
                            // selectedFilters is shared with the control type mode, so each filter
                            // replaces the other's rather than narrowing it.
                            fragment.selectedFilters.clear(); //    Empty out the filtered list
                            for (AlarmSelection j : fragment.results) {
                                //    Keep the results that belong to the selected category.
                                if (j.category.id == s.id) fragment.selectedFilters.add(j);
                            }

                            // Example: if five results include two whose category id equals the
                            // selected id, selectedFilters holds those two and the count reads 2.
                            AlarmAdapter c = new AlarmAdapter(fragment.getActivity(), fragment.selectedFilters, fragment.emptyView);
                            fragment.alarmListRecycler.setAdapter(c);
                            String countText = fragment.getString(R.string.count_tc) + ": " + fragment.selectedFilters.size();
                            fragment.advancedTextView.setText(countText);
                            // Checking the position first avoids setting flagU when the spinner is
                            // already at 0 and no reset selection would follow.
                            if (fragment.typeSpinner.getSelectedItemPosition() != 0) {
                                //    The flag makes the control type listener skip the selection
                                //    caused by this reset.
                                fragment.flagU = true;
                                fragment.typeSpinner.setSelection(0, true);
                            }
                        }
                    }
                    catch (Exception e) {
                        Toast t = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_tc) + ": " + e.getMessage(), Toast.LENGTH_SHORT);
                        t.show();
                    }
                }
                break;
            default:     //    Selecting a control type filters the alarm list by that type and
                // resets the category spinner to the top position. A selection made by that
                // reset is skipped once.
                if(fragment.flagU) {
                    fragment.flagU = false;
                }
                else {
                    try {
                        // pos indexes controlItems, so that list must line up with the spinner's
                        // entries.
                        MachineType selected = fragment.controlItems.get(pos);
                        // Select shows every result; any other type keeps the results whose
                        // category reports that machine type.
                        if (selected != MachineType.Select) {
                            fragment.selectedFilters.clear();
                            for (AlarmSelection a : fragment.results) {
                                if (a.category.getMachineType() == selected) fragment.selectedFilters.add(a);
                            }
                            AlarmAdapter alarms = new AlarmAdapter(fragment.getActivity(), fragment.selectedFilters, fragment.emptyView);
                            fragment.alarmListRecycler.setAdapter(alarms);
                            String countText = fragment.getString(R.string.count_tc) + ": " + fragment.selectedFilters.size();
                            fragment.advancedTextView.setText(countText);
                            if (fragment.controlSpinner.getSelectedItemPosition() != 0) {
                                // Mirrors the category mode: flagV makes that listener skip the
                                // selection caused by resetting controlSpinner.
                                fragment.flagV = true;
                                fragment.controlSpinner.setSelection(0, true);
                            }
                        }
                        else {
                            AlarmAdapter b = new AlarmAdapter(fragment.getActivity(), fragment.results, fragment.emptyView);
                            fragment.alarmListRecycler.setAdapter(b);
                            if(fragment.filterExpanded)fragment.advancedTextView.setText("");
                        }
                    }
                    catch (Exception e) {
                        Toast t = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_tc) + ": " + e.getMessage(), Toast.LENGTH_SHORT);
                        t.show();
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
