/*
 * Reacts to the three spinners of AlarmListFragment, chosen by mode, and rebuilds the fragment's
 * list and spinners through its shared public fields. Mode 0 (control type) loads the categories
 * for a machine type into controlSpinner. Mode 1 (category) loads that category's alarms into
 * alarms and the recycler. Any other mode narrows alarms by alarm-number prefix into
 * filteredAlarmItems. The order matters: mode 1 reads the filteredAlarms that mode 0 set, and the
 * prefix filter reads the alarms that mode 1 set. Each mode catches any exception and shows it as
 * a short toast.
 */
package alarm.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;

import java.util.ArrayList;

import adapters.AlarmAdapter;
import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;
import app.alarms.MachineType;

/**
 * Selection listener for the spinners in {@link AlarmListFragment}.
 *
 */
public final class AlarmListSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AlarmListFragment fragment;
    /**
     * Despite its name, this is the host activity, used as the Context for adapters, the layout
     * manager and toasts.
     */
    public final FragmentActivity adapter;
    /**
     * 0 for the control type spinner, 1 for the category spinner, any other value for the tech
     * code spinner.
     */
    public final int mode;

    public AlarmListSpinnerListener(AlarmListFragment fragment, FragmentActivity adapter, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
        switch (mode) {
            case 0: //    Selecting a control type repopulates the category spinner.
                try {
                    // The spinner position is used as the machine type code, so that spinner's
                    // entries must be in code order.
                    if (MachineType.fromCode(pos) != MachineType.Select) {
                        fragment.filteredAlarms = fragment.alarmAdapter.getCategories(MachineType.fromCode(pos));
                        // filteredAlarms becomes the backing list of controlSpinner, so a category
                        // position in mode 1 indexes this same list.
                        fragment.controlSpinner.setAdapter(new ArrayAdapter<>(adapter, R.layout.spinner_item, fragment.filteredAlarms));
                    }
                    else {      //  Reset the views if the "Select" option was chosen.
                        fragment.controlSpinner.setAdapter(null);
                        fragment.alarmRecycler.setAdapter(null);
                        fragment.searchFilterLayout.setVisibility(View.GONE);
                        fragment.filterExpanderLayout.setVisibility(View.INVISIBLE);
                    }
                }
                catch (Exception e) {
                    Toast t = Toast.makeText(adapter, fragment.getString(R.string.error_tc) + ": " + e.getMessage(), Toast.LENGTH_SHORT);
                    t.show();
                }
                break;
            case 1: //    Selecting a category repopulates the alarm list and the tech code spinner
                try {
                    // pos indexes filteredAlarms, which lines up with controlSpinner only while
                    // the adapter set in mode 0 is in place.
                    AlarmCategory t = fragment.filteredAlarms.get(pos);
                    fragment.alarms = fragment.alarmAdapter.getAlarms(t.alarmTable);        //    Load the alarms of the selected category
                    AlarmListFragment.populateTcSpinner(fragment);         //    Populate tc spinner
                    AlarmAdapter alarmAdapter = new AlarmAdapter(adapter, t, fragment.alarms);
                    fragment.alarmRecycler.setAdapter(alarmAdapter);
                    fragment.alarmRecycler.setLayoutManager(new LinearLayoutManager(adapter));
                    fragment.alarmRecycler.setHasFixedSize(true);
                    String countText = fragment.getString(R.string.count_tc) + ": " + fragment.alarms.size();
                    fragment.searchCountView.setText(countText);
                    // Stores the control panel's measured height as its expanded height; the value
                    // is only as current as the last measure pass.
                    fragment.controlLayoutExpandedHeight = fragment.controlLayout.getMeasuredHeight();
                }
                catch (Exception e) {
                    Toast t = Toast.makeText(adapter, fragment.getString(R.string.error_tc) + ": " + e.getMessage(), Toast.LENGTH_SHORT);
                    t.show();
                }
                break;
            default: //    Selecting a tech code filters the alarm list by alarm number prefix
            try {
                String tc = fragment.tcOptions.get(pos);
                // The system alarm entry is replaced by a different string resource before
                // matching, so it filters by that resource's text rather than by its label.
                if (fragment.getString(R.string.system_alarm).equals(tc)) tc = fragment.getString(R.string.system_alarm_start);
                // filtered is the fragment's own list, so clearing it empties filteredAlarmItems
                // in place, even when the select entry returns early below.
                ArrayList<AlarmRecord> filtered = fragment.filteredAlarmItems;
                filtered.clear();
                AlarmCategory category = (AlarmCategory) fragment.controlSpinner.getSelectedItem();
                // The select entry shows the whole category again and clears the count text only
                // while the filter panel is open.
                if (tc.equals(fragment.getString(R.string.select_tc))) {
                    AlarmAdapter alarmAdapter = new AlarmAdapter(adapter, category, fragment.alarms);
                    fragment.alarmRecycler.setAdapter(alarmAdapter);
                    fragment.searchFilterLayout.setVisibility(View.VISIBLE);
                    fragment.filterExpanderLayout.setVisibility(View.VISIBLE);
                    if(fragment.filterExpanded)fragment.advancedTextView.setText("");
                    return;
                }
                // Example: with tc "10" and alarm numbers 100, 210 and 1050, startsWith keeps 100
                // and 1050, and the count reads 2.
                if (fragment.alarms.size() > 0) {
                    fragment.searchFilterLayout.setVisibility(View.VISIBLE);
                    fragment.filterExpanderLayout.setVisibility(View.VISIBLE);
                    for (AlarmRecord a : fragment.alarms) {
                        if (a.alarmNumber.startsWith(tc)) filtered.add(a);
                    }
                    String countText = fragment.getString(R.string.count_tc) + ": " + filtered.size();
                    fragment.advancedTextView.setText(countText);
                    AlarmAdapter alarmAdapter = new AlarmAdapter(adapter, category, filtered);
                    fragment.alarmRecycler.setAdapter(alarmAdapter);
                }
                else {
                    // With no alarms loaded, the filter panel is removed from the layout and its
                    // expander is hidden.
                    fragment.searchFilterLayout.setVisibility(View.GONE);
                    fragment.filterExpanderLayout.setVisibility(View.INVISIBLE);
                }
            }
            catch (Exception e) {
                Toast t = Toast.makeText(adapter, fragment.getString(R.string.error_tc) + ": " + e.getMessage(), Toast.LENGTH_SHORT);
                t.show();
            }
            break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
