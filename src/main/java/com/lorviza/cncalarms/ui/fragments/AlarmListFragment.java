/*
 * Shows the alarm list screen, with a collapsible control panel holding the machine-type and
 * control spinners and a collapsible filter panel whose spinner lists code prefixes drawn from the
 * loaded alarms. onCreateView binds the views, opens the database once, and attaches click and
 * selection listeners built from this fragment and an index. Those listeners and the static
 * helpers drive the panels through animateControlLayout and animateSearchFilterLayout, which tween
 * a layout's height with a ValueAnimator. populateTcSpinner rebuilds the prefix list from alarms
 * and resets the filter panel to collapsed.
 */
package com.lorviza.cncalarms.ui.fragments;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviza.cncalarms.MainActivity;
import com.lorviza.cncalarms.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.alarms.AlarmsDatabase;

import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;
import app.alarms.MachineType;

import alarm.listeners.AlarmListAnimListener;
import alarm.listeners.AlarmListHeightUpdater;
import alarm.listeners.AlarmListToggleClick;
import alarm.listeners.AlarmListSpinnerListener;

import observers.GlobalLayoutListener;

public class AlarmListFragment extends Fragment {
  public                 RecyclerView        alarmRecycler;
  public                 TextView            searchCountView         =  null;
  public                 Spinner             typeSpinner             =  null;
  public                 Spinner             controlSpinner          =  null;
  public                 ImageButton         expandCollapseButton    =  null;
  public                 RelativeLayout      expanderLayout          =  null;
  public                 RelativeLayout      filterExpanderLayout    =  null;
  public                 LinearLayout        controlLayout           =  null;
  public                 LinearLayout        searchFilterLayout      =  null;
  public                 Spinner             filterByTypeSpinner     =  null;
  public                 ImageButton         filterExpandCollapseButton  =  null;
  public                 TextView            advancedTextView        =  null;
  public                 ArrayList<AlarmCategory> filteredAlarms        =  new ArrayList<AlarmCategory   >();
  /**
   * Source for both the search count text and the prefix spinner.
   */
  public                 ArrayList<AlarmRecord> alarms                  =  new ArrayList<AlarmRecord     >();
  /**
   * Only its size is read here, as the count shown when the filter panel expands.
   */
  public             final ArrayList         filteredAlarmItems      =  new ArrayList<>();
  public                 ArrayList<String    > tcOptions               =  new ArrayList<String         >();
  public                 Boolean             initialFlag             =  true;
  /**
   * Both heights start at -1 and serve as the expand target of the animations; nothing in this
   * class assigns them.
   */
  public                 int                 controlLayoutExpandedHeight  = -1;
  public                 int                 searchFilterExpandedHeight   = -1;
  /**
   * Set by updateFilterOptionsState and populateTcSpinner to the filter panel's last requested
   * state.
   */
  public                 Boolean             filterExpanded          =  true;
  public                 AlarmsDatabase      alarmAdapter            =  null;


  /**
   * Animates from the current height, so a reversal starts where the view is. Collapsing targets 1
   * pixel rather than 0 with a rotation value of 180, and expanding uses 0. The rotation value,
   * duration and target all go to AlarmListAnimListener.
   */
  public final void animateControlLayout(final boolean expand) {
    final int currentHeight        = controlLayout.getHeight();
    final int targetHeight         = expand ? controlLayoutExpandedHeight : 1;
    final int addRemoveRotationVal = expand ? 0 : 180;

    // Made visible first so a hidden panel can be seen growing while it animates.
    controlLayout.setVisibility(View.VISIBLE);

    final ValueAnimator valAnim = ValueAnimator.ofInt(currentHeight, targetHeight);
    valAnim.addUpdateListener  (                 new AlarmListHeightUpdater   (this, 0));
    valAnim.addListener        (new AlarmListAnimListener(this, addRemoveRotationVal, 500, targetHeight, expand, 1));
    valAnim.setInterpolator    (                 new DecelerateInterpolator   ());
    valAnim.setDuration        (500);
    valAnim.start();
  }


  /**
   * Same scheme as animateControlLayout but for the filter panel, with a caller-chosen duration;
   * populateTcSpinner passes 0 to collapse it at once.
   */
  public final void animateSearchFilterLayout(final int duration, final boolean expand) {
    final int currentHeight        = searchFilterLayout.getHeight();
    final int targetHeight         = expand ? searchFilterExpandedHeight : 1;
    final int addRemoveRotationVal = expand ? 0 : 180;

    searchFilterLayout.setVisibility(View.VISIBLE);

    final ValueAnimator valAnim = ValueAnimator.ofInt(currentHeight, targetHeight);
    valAnim.addUpdateListener  (                 new AlarmListHeightUpdater   (this, 1));
    valAnim.addListener        (new AlarmListAnimListener(this, addRemoveRotationVal, duration, targetHeight, expand, 0));
    valAnim.setInterpolator    (                  new DecelerateInterpolator  ());
    valAnim.setDuration        (duration);
    valAnim.start();
  }


  @Override
  public View onCreateView(final LayoutInflater inflater   ,
                           final ViewGroup      container,
                           final Bundle         savedInstanceState) {
    final View itemView = inflater.inflate(R.layout.alarm_list_fragment, container, false);
    // The cast requires the host activity to be MainActivity; any other host throws
    // ClassCastException.
    final AppCompatActivity mainActivity = (MainActivity) requireActivity();
    final String title = getString(R.string.alarm_list_title);
    final ActionBar actionBar = mainActivity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
    }
    setHasOptionsMenu(true);
    // Opened with the first view, kept while the fragment lives, and closed in onDestroy.
    if (alarmAdapter == null) {
      alarmAdapter       = new AlarmsDatabase(getActivity());
    }
    searchCountView          = (TextView      ) itemView.findViewById(R.id.searchCount_textView);
    typeSpinner              = (Spinner       ) itemView.findViewById(R.id.type_spinner);
    controlSpinner           = (Spinner       ) itemView.findViewById(R.id.control_spinner);
    alarmRecycler            = (RecyclerView  ) itemView.findViewById(R.id.alarmListRecycler);
    controlLayout            = (LinearLayout  ) itemView.findViewById(R.id.controlLayout);
    expandCollapseButton     = (ImageButton   ) itemView.findViewById(R.id.exp_colButton);
    expanderLayout           = (RelativeLayout) itemView.findViewById(R.id.expanderLayout);
    filterExpanderLayout     = (RelativeLayout) itemView.findViewById(R.id.filterExpanderLayout);
    searchFilterLayout       = (LinearLayout  ) itemView.findViewById(R.id.search_FilterLayout);
    filterByTypeSpinner      = (Spinner       ) itemView.findViewById(R.id.filter_by_TypeSpinner);
    filterExpandCollapseButton = (ImageButton ) itemView.findViewById(R.id.filter_exp_colButton);
    advancedTextView         = (TextView      ) itemView.findViewById(R.id.advanced_textView);
    // Listeners and the type spinner's adapter are attached only while the fragment has an
    // activity; otherwise the views are returned without them.
    final FragmentActivity activity = getActivity();
    if (activity != null) {
      filterExpandCollapseButton.setOnClickListener         (new AlarmListToggleClick(this, 0));
      filterExpanderLayout.setOnClickListener               (new AlarmListToggleClick(this, 1));
      // The type spinner lists every MachineType constant in declaration order.
      typeSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.spinner_item, MachineType.values()));
      typeSpinner.setOnItemSelectedListener         (new AlarmListSpinnerListener(this, activity, 0));
      controlSpinner.setOnItemSelectedListener      (new AlarmListSpinnerListener(this, activity, 1));
      expanderLayout.setOnClickListener             (new AlarmListToggleClick(this, 2));
      expandCollapseButton.setOnClickListener       (new AlarmListToggleClick(this, 3));
      filterByTypeSpinner.setOnItemSelectedListener (new AlarmListSpinnerListener(this, activity, 2));
    }
    // Filter controls start hidden; populateTcSpinner shows them once the alarms yield at least
    // one prefix.
    searchFilterLayout.setVisibility(View.GONE);
    filterExpanderLayout.setVisibility(View.INVISIBLE);
    itemView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(4, this));
    return itemView;
  }


  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    // The about, contact and training items are hidden on this screen; each lookup is null-checked
    // so a menu without that item is left as is.
    MenuItem menuItem = menu.findItem(R.id.action_about);
    if (menuItem != null) {
      menuItem.setVisible(false);
    }
    menuItem = menu.findItem(R.id.action_contact);
    if (menuItem != null) {
      menuItem.setVisible(false);
    }
    menuItem = menu.findItem(R.id.action_training);
    if (menuItem != null) {
      menuItem.setVisible(false);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    alarmAdapter.close();
  }


  /**
   * Expanding shows the count label, a colon and the alarm count, so 12 alarms give the label
   * followed by ": 12", and an empty list gives empty text. Collapsing shows the search prompt
   * label instead.
   */
  public static void updateSearchCountText(
    final AlarmListFragment fragment, final Boolean searchIsExpanded) {
    if (searchIsExpanded) {
      fragment.animateControlLayout(true);
      fragment.searchCountView.setText(
        (fragment.alarms.size() <= 0) ? "" : (fragment.getString(R.string.count_tc) +
          ": " + fragment.alarms.size()));
    }
    else {
      fragment.animateControlLayout(false);
      fragment.searchCountView.setText(fragment.getString(R.string.search_values_tc));
    }
  }


  /**
   * Mirrors updateSearchCountText for the filter panel, counting filteredAlarmItems, and stores
   * the requested state in filterExpanded after starting the animation.
   */
  public static void updateFilterOptionsState(
    final AlarmListFragment fragment, final Boolean filterOptionsExpanded) {
    if (filterOptionsExpanded) {
      fragment.animateSearchFilterLayout(500, true);
      fragment.advancedTextView.setText(
        (fragment.filteredAlarmItems.size() <= 0) ? "" :
          (fragment.getString(R.string.count_tc) + ": " +
            fragment.filteredAlarmItems.size()));
    }
    else {
      fragment.animateSearchFilterLayout(500, false);
      fragment.advancedTextView.setText(fragment.getString(R.string.filter_options_tc));
    }
    fragment.filterExpanded = filterOptionsExpanded;
  }


  public static void populateTcSpinner (final AlarmListFragment fragment) {
    fragment.tcOptions.clear();

    final HashSet<String> tcSet = new HashSet<>();
    // Alarm numbers over two characters that start with sys_ in any case, such as SYS_12, map to
    // the system alarm label. Other numbers over two characters map to their first two characters,
    // so PS100 gives PS. Numbers of two or fewer characters give an empty string and are skipped,
    // and the set drops duplicates.
    for (final AlarmRecord rec : fragment.alarms) {
      final String    alarmNumber = rec.alarmNumber;
      final Resources resources   = fragment.requireContext().getResources();
      final String    tc;
      // System alarms are grouped together; others by their first two characters.
      if (alarmNumber.length() > 2) {
        if (alarmNumber.toLowerCase().startsWith("SYS_".toLowerCase())) {
          tc = resources.getString(R.string.system_alarm);
        }
        else {
          tc = alarmNumber.substring(0, 2);
        }
      }
      else {
        tc = "";
      }
      if (!tc.isEmpty()) {
        tcSet.add(tc);
      }
    }

    // The filter panel is collapsed with zero duration and its label reset before the options
    // change, with filterExpanded kept in step.
    fragment.animateSearchFilterLayout(0, false);
    fragment.advancedTextView.setText(fragment.getString(R.string.filter_options_tc));

    fragment.filterExpanded = false;
    if (tcSet.size() > 0) {
      // The list is sorted before the placeholder is inserted, so the placeholder stays first.
      // Alarms PS100, EX2 and PS5 give the set {PS, EX} and then the list [select label, EX, PS],
      // and the system alarm label sorts among the prefixes.
      fragment.tcOptions = new ArrayList<>(tcSet);
      Collections.sort(fragment.tcOptions);
      fragment.tcOptions.add(0, fragment.getString(R.string.select_tc));

      fragment.filterByTypeSpinner.setAdapter(
        new ArrayAdapter<>(fragment.getActivity(), R.layout.spinner_item, fragment.tcOptions));

      fragment.searchFilterLayout.setVisibility(View.VISIBLE);
      fragment.filterExpanderLayout.setVisibility(View.VISIBLE);
    }
    else {
      fragment.searchFilterLayout.setVisibility(View.GONE);
      fragment.filterExpanderLayout.setVisibility(View.GONE);
    }
  }
}
