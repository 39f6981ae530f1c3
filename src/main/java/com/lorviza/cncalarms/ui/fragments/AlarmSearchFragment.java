/*
 * Searches every alarm table for a typed or returned value and shows the matches under collapsible
 * count and filter panels. onCreateView binds the views, opens the database helper and attaches
 * the listener objects. These objects get this fragment and read and write its public fields
 * directly. A submitted search goes through searchAlarms, which clears the list and starts
 * AlarmSearchLoadTask with the value and the exact flag as strings. filterAlarms walks the
 * AlarmsRoot categories and each table's records, stores the matches in results and rebuilds the
 * type and control filter lists from them.
 */
package com.lorviza.cncalarms.ui.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchIconTouchListener;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviza.cncalarms.MainActivity;
import com.lorviza.cncalarms.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import app.alarms.AlarmsDatabase;

import app.alarms.AlarmRecord;
import app.alarms.AlarmCategory;
import app.alarms.MachineType;
import app.alarms.SearchField;

import alarm.listeners.ItemComparator;
import alarm.listeners.AlarmSearchAnimListener;
import alarm.listeners.AlarmSearchKeyListener;
import alarm.listeners.AlarmSearchClickListener;
import alarm.listeners.AlarmSearchLoadTask;
import alarm.listeners.AlarmSearchSpinnerListener;
import alarm.listeners.AlarmSearchHeightUpdater;

import app.alarms.AlarmSelection;

import observers.GlobalLayoutListener;

import util.StringUtils;

/**
 * Alarm search screen: runs a text search over every alarm table and offers type and control
 * filters on the results. The database opened in onCreateView is closed in onDestroyView.
 */
public class AlarmSearchFragment extends Fragment
{
	public ProgressBar progressBar;
	public RecyclerView alarmListRecycler;
	public TextView countTextView = null;
	public LinearLayout topLayout = null;
	public LinearLayout filterLayout = null;
	public RelativeLayout expanderLayout = null;
	public RelativeLayout filterExpanderLayout = null;
	public Spinner searchBySpinner = null;
	public Spinner typeSpinner = null;
	public Spinner controlSpinner = null;
	public ImageButton filterExpandButton = null;
	public ImageButton expandButton = null;
	public TextView advancedTextView = null;
	public EditText controlEditText = null;
	public FloatingActionButton cameraButton = null;
	
	/**
	 * Set by searchAlarms; while it is true submitSearch does nothing, so a new search can't start
	 * over one still loading.
	 */
	public boolean searching = false;
	public Boolean filterExpanded = Boolean.FALSE;
	/**
	 * Open heights for the top and filter panels; both start at -1, and animateTopLayout and
	 * animateFilterPanel animate toward whatever value they hold.
	 */
	public int topHeight = -1;
	public int filterHeight = -1;
	public View emptyView = null;
	/**
	 * Replaced by filterAlarms on every search; its size drives the count text and whether the
	 * filter options are shown.
	 */
	public ArrayList<AlarmSelection> results = new ArrayList<>();
	public ArrayList<AlarmCategory> typeItems = new ArrayList<>();
	public ArrayList<MachineType> controlItems = new ArrayList<>();
	
	/**
	 * Its size is the count that updateFilterText shows when the filter panel opens.
	 */
	public final ArrayList<AlarmSelection> selectedFilters = new ArrayList<>();
	
	public String searchText = "";
	public Boolean flagTrue = Boolean.TRUE;
	public Boolean flagU = Boolean.FALSE;
	public Boolean flagV = Boolean.FALSE;
	public AlarmsDatabase database = null;
	
	/**
	 * Opens or collapses the top panel and sets its label. With show true and 3 results the text
	 * is the count_tc string, a colon and 3; with no results it is blank; with show false it
	 * becomes the search_values_tc prompt.
	 */
	public static void updateCountText(AlarmSearchFragment fragment, Boolean show)
	{
		String count = "";
		
		if(show)
		{
			fragment.animateTopLayout(true);
			
			if(fragment.results.size() > 0)
			{
				count = fragment.getString(R.string.count_tc) + ": " + fragment.results.size();
				fragment.countTextView.setText(count);
			}
			else
			{
				fragment.countTextView.setText(count);
			}
		}
		else
		{
			fragment.animateTopLayout(false);
			count = fragment.getString(R.string.search_values_tc);
			fragment.countTextView.setText(count);
		}
	}

	/**
	 * Same pattern for the filter panel with a 500 ms animation, and also records the new state in
	 * filterExpanded.
	 */
	public static void updateFilterText(AlarmSearchFragment fragment, Boolean show)
	{
		String count = "";
		
		if(show)
		{
			fragment.animateFilterPanel(500, true);
			
			if(fragment.selectedFilters.size() > 0)
			{
				count = fragment.getString(R.string.count_tc) + ": " + fragment.selectedFilters.size();
				fragment.advancedTextView.setText(count);
			}
			else
			{
				fragment.advancedTextView.setText("");
			}
			fragment.filterExpanded = Boolean.TRUE;
		}
		else
		{
			fragment.animateFilterPanel(500, false);
			fragment.advancedTextView.setText(fragment.getString(R.string.filter_options_tc));
			fragment.filterExpanded = Boolean.FALSE;
		}
	}
	
	/**
	 * Runs the whole search on the calling thread. It builds the list of values to try, loads the
	 * categories in DisplayOrder from AlarmsRoot, tests each record of each category's table, then
	 * rebuilds the filter lists. The column searched is whatever searchBySpinner has selected.
	 */
	public static void filterAlarms(AlarmSearchFragment fragment, String searchValue, boolean matchExact)
	{
		SearchField type = (SearchField) fragment.searchBySpinner.getSelectedItem();
		ArrayList array = new ArrayList();
		array.add(searchValue);
		String prefixChar;
		
		// A non-exact code search whose first two characters are letters also tries a zero-padded
		// variant made by StringUtils.insertPadding. Lengths 5, 4 and 3 get "0", "00" and "000",
		// so a value like AB12 adds its "00" padding. Other lengths, or values without a
		// two-letter start, search only the text as typed.
		if(!matchExact && type == SearchField.AlarmCode)
		{
			Boolean hasPrefix = Boolean.FALSE;
			String searchValuePrefix;
			
			if(searchValue.length() >= 2)
			{
				searchValuePrefix = searchValue.substring(0,2);
				if(Character.isLetter(searchValuePrefix.charAt(0)) && Character.isLetter(searchValuePrefix.charAt(1))) 
				{
				    hasPrefix = Boolean.TRUE;
				 }
			}
			if(hasPrefix)
			{
				if(searchValue.length() == 5)
				{
					prefixChar = "0";				
					array.add(StringUtils.insertPadding(searchValue, prefixChar));
					
				}
				else if(searchValue.length() == 4)
				{
					prefixChar = "00";				
					array.add(StringUtils.insertPadding(searchValue, prefixChar));
				
				}
				else if(searchValue.length() == 3)
				{
					prefixChar = "000";				
					array.add(StringUtils.insertPadding(searchValue, prefixChar));
				
				}
			}
		}
		else if(matchExact && type == SearchField.AlarmCode)
		{
			Boolean currentNumber = StringUtils.isNumeric(searchValue);
			if(currentNumber && searchValue.length() <= 10)
			{
				matchExact = false;
			}
		}
		
		AlarmsDatabase database = fragment.database;
		Boolean exact = matchExact;
		ArrayList matches = new ArrayList();
		ArrayList categories = new ArrayList();
		database.context.getResources();
		SQLiteDatabase readableDatabase = database.getReadableDatabase();
		if(readableDatabase != null)
		{
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// adds nothing, and no categories means no matches.
			Cursor cursor = readableDatabase.rawQuery("select * from AlarmsRoot order by DisplayOrder", null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				categories.add(new AlarmCategory(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		// Categories are scanned in DisplayOrder and records in the order getAlarms returns them,
		// which is the order results keeps.
		for(AlarmCategory alarmCategory : (ArrayList<AlarmCategory>) categories)
		{
			for(AlarmRecord record : (ArrayList<AlarmRecord>) database.getAlarms(alarmCategory.alarmTable))
			{
				// each record is added at most once, for the first search value it matches
				Boolean found = Boolean.FALSE;
				for(String value : (ArrayList<String>) array)
				{
					if(!found)
					{
						boolean matched;
						// Chosen by the enum's position, so reordering SearchField constants
						// changes which column each choice searches. Position 4 matches if any of
						// the four columns does, and other positions match nothing.
						switch(type.ordinal())
						{
							case 0:
								matched = matchesValue(record.alarmNumber, value, exact);
								break;
							case 1:
								matched = matchesValue(record.alarmDescription, value, exact);
								break;
							case 2:
								matched = matchesValue(record.alarmContent, value, exact);
								break;
							case 3:
								matched = matchesValue(record.quickTip, value, exact);
								break;
							case 4:
								// any of the searchable columns
								matched = matchesValue(record.alarmNumber, value, exact)
										|| matchesValue(record.alarmDescription, value, exact)
										|| matchesValue(record.alarmContent, value, exact)
										|| matchesValue(record.quickTip, value, exact);
								break;
							default:
								matched = false;
								break;
						}
						if(matched)
						{
							matches.add(new AlarmSelection(alarmCategory, record));
							found = Boolean.TRUE;
						}
					}
				}
			}
		}
		// The previous results list is replaced, not appended to.
		fragment.results = matches;
		
		HashMap categoryMap = new HashMap();
		HashSet controlSet = new HashSet();
		
		// With no matches the type and control lists keep their earlier contents;
		// updateFilterOptions hides the filter panel when results is empty.
		if(fragment.results.size() > 0)
		{
			int i = 0;
			
			for(i = 0; i < fragment.results.size(); i++)
			{
				AlarmSelection category = (AlarmSelection) fragment.results.get(i);
				if(category != null)
				{
					// One type entry per category name; when two categories share a name, the
					// first one met is kept.
					if(!categoryMap.containsKey(category.category.name))
					{
						categoryMap.put(category.category.name, category.category);
					}

					if(!controlSet.contains(category.category.alarmTable))
					{
						controlSet.add(category.category.getMachineType());
					}
				}
			}
			// Sorted first, then the Select placeholder is inserted at index 0 so it stays at the
			// top whatever the comparator does.
			fragment.typeItems = new ArrayList(categoryMap.values());
			Collections.sort(fragment.typeItems, new ItemComparator(0));
			fragment.typeItems.add(0 ,new AlarmCategory(Boolean.TRUE, fragment.getString(R.string.select_tc)));
				
			// The set drops duplicate machine types; Select is added after sorting, as above.
			fragment.controlItems = new ArrayList(controlSet);
			Collections.sort(fragment.controlItems, new ItemComparator(1));
			fragment.controlItems.add(0 ,MachineType.Select);
		}
	}
	
	/**
	 * Case-insensitive comparison: equality when exact, substring otherwise, so "err" matches
	 * "Servo Error" only when not exact. A null field throws NullPointerException, so every
	 * searched column must be non-null.
	 */
	private static boolean matchesValue(String field, String value, Boolean exact)
	{
		if(exact)
		{
			return field.toLowerCase().equals(value.toLowerCase());
		}
		return field.toLowerCase().contains(value.toLowerCase());
	}
	
	/**
	 * Resets the screen before the load task runs: it shows the progress bar, clears the list
	 * adapter and hides the filter panel. The exact flag travels to the task as "true" or "false".
	 */
	public void searchAlarms(String searchValue, boolean matchExact)
	{
		searching = true;
		progressBar.setVisibility(View.VISIBLE);
		alarmListRecycler.setAdapter(null);
		updateFilterOptions(Boolean.FALSE);
		
		AlarmSearchLoadTask loadTask = new AlarmSearchLoadTask(this);
		loadTask.execute(searchValue, Boolean.toString(matchExact));
	}
	
	/**
	 * Hides the keyboard and clears focus first. A blank box shows the search_error_tc toast
	 * instead of searching, and typed searches always use substring matching.
	 */
	public void submitSearch()
	{
		String txt = controlEditText.getText().toString();
		if(!searching)
		{
			InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (imm != null)
			{
		           imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		    }
		    controlEditText.clearFocus();
		    if(!txt.isEmpty())
			{
		        searchAlarms(txt, false);
		    }
		    else
			{
		    	String msg = getString(R.string.search_error_tc);
		   
		    	Toast toast =  Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
		    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	toast.show();
		    }
		}
	}
	
	 @Override
	 public void onPrepareOptionsMenu(Menu menu)
	 {
		 // Each item is hidden only if the menu contains it, since findItem returns null
		 // otherwise.
		 MenuItem action1 = menu.findItem(R.id.action_about);
		 if(action1 != null) 
		 {
			 action1.setVisible(false);
		 }
		 
		 MenuItem action2 = menu.findItem(R.id.action_contact);
		 if(action2 != null)
		 {
			 action2.setVisible(false);
		 }

		 MenuItem action3 = menu.findItem(R.id.action_training);
		 if(action3 != null)
		 {
			 action3.setVisible(false);
		 }
	 }
	 
	/**
	 * Called with false at the start of every search. With true and at least one result, it shows
	 * the expander, collapses the panel with a zero-length animation and loads the spinners;
	 * otherwise the expander is removed from layout. In both paths filterExpanded ends false,
	 * matching the collapsed panel.
	 */
	public void updateFilterOptions(Boolean show)
	{
		if(show && results.size() > 0)
		{
			filterExpanderLayout.setVisibility(View.VISIBLE);
			animateFilterPanel(0, false);
			advancedTextView.setText(getString(R.string.filter_options_tc));
			ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, controlItems);
	        typeSpinner.setAdapter(adapter);
			ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.spinner_item, typeItems);
	        controlSpinner.setAdapter(adapter1);
		}
		else
		{
			
			filterExpanderLayout.setVisibility(View.GONE);
			animateFilterPanel(0, false);
		}
		filterExpanded = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.alarm_search_fragment, container, false);
		// The cast requires the host to be MainActivity; any other activity throws
		// ClassCastException.
		AppCompatActivity activity = (MainActivity)requireActivity();
		String title = getString(R.string.alarm_search_title);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setTitle(title);
		}
		
		setHasOptionsMenu(true);
		// A new database helper is created for each view. onDestroyView closes it.
		database = new AlarmsDatabase(getContext());
		
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
    	alarmListRecycler = (RecyclerView)v.findViewById(R.id.alarmListRecycler);
    	
    	countTextView = (TextView)v.findViewById(R.id.searchCount_textView);
    	topLayout = (LinearLayout)v.findViewById(R.id.search_TopLayout);
    	filterLayout = (LinearLayout)v.findViewById(R.id.search_FilterLayout);
    	filterExpanderLayout = (RelativeLayout) v.findViewById(R.id.filterExpanderLayout);
    	expanderLayout = (RelativeLayout) v.findViewById(R.id.expanderLayout);
    	searchBySpinner = (Spinner)v.findViewById(R.id.search_by_spinner);
    	typeSpinner = (Spinner)v.findViewById(R.id.filter_by_TypeSpinner);
    	controlSpinner = (Spinner)v.findViewById(R.id.filter_by_ControlSpinner);
    	filterExpandButton = (ImageButton)v.findViewById(R.id.filter_exp_colButton);
    	expandButton = (ImageButton)v.findViewById(R.id.exp_colButton);
    	advancedTextView = (TextView)v.findViewById(R.id.advanced_textView);
    	controlEditText =(EditText)v.findViewById(R.id.control_EditText);
    	cameraButton = (FloatingActionButton)v.findViewById(R.id.cameraButton);
    	emptyView = v.findViewById(R.id.emptyView);
    	
    	// Both filter pieces start hidden. The expander is INVISIBLE, so it keeps its space until
    	// updateFilterOptions sets it VISIBLE or GONE.
    	filterLayout.setVisibility(View.GONE);
    	filterExpanderLayout.setVisibility(View.INVISIBLE);
    	
    	// A failure while wiring listeners shows a toast with the exception message, and the view
    	// is still returned; listeners after the failing one stay unset.
    	try
		{
    		controlEditText.setOnTouchListener(new SearchIconTouchListener(1, this));
		
			controlEditText.setOnKeyListener(new AlarmSearchKeyListener(this));
		
			expandButton.setOnClickListener(new AlarmSearchClickListener(this, 0));
		
			expanderLayout.setOnClickListener(new AlarmSearchClickListener(this, 1));
		
			filterExpandButton.setOnClickListener(new AlarmSearchClickListener(this, 2));
		
			filterExpanderLayout.setOnClickListener(new AlarmSearchClickListener(this, 3));
		
			cameraButton.setOnClickListener(new AlarmSearchClickListener(this, 4));
			
			typeSpinner.setOnItemSelectedListener(new AlarmSearchSpinnerListener(this, 1));
			
			controlSpinner.setOnItemSelectedListener(new AlarmSearchSpinnerListener(this, 0));
		}
		catch(Exception ex)
		{
			String msg = getString(R.string.error_tc) +  ": " + ex.getMessage();              				
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		}
		
		// The search-by choices are every SearchField constant in declaration order, the same
		// order filterAlarms switches on.
		ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, SearchField.values());
        searchBySpinner.setAdapter(adapter);
        
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GlobalLayoutListener(5, this));
		return v;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		database.close();
	}
	
	/**
	 * Animates filterLayout's height from its current value to filterHeight when opening, or to 1
	 * when closing, through AlarmSearchHeightUpdater. It hands AlarmSearchAnimListener the end
	 * height, the direction and r (0 opening, 180 closing). The layout is made VISIBLE first so
	 * the change shows; a duration of 0, as updateFilterOptions passes, makes the move immediate.
	 */
	public void animateFilterPanel(int animDuration, boolean up)
	{
		int initHeight = filterLayout.getHeight();
	    int height = 1;
	    int r = 180;
	   
	    if(up)
	    {
	    	height = filterHeight;
	    	r = 0;
	    }
	    else
	    {
	    	height = 1;
	    	r = 180;
	    }
	    
	    filterLayout.setVisibility(View.VISIBLE);
	    
	    ValueAnimator valueAnimator = ValueAnimator.ofInt(initHeight, height);
	    valueAnimator.addUpdateListener(new AlarmSearchHeightUpdater(this, 1));
	    valueAnimator.addListener(new AlarmSearchAnimListener(this, r, animDuration, height, up, 1));

	    valueAnimator.setInterpolator(new DecelerateInterpolator());
	    valueAnimator.setDuration(animDuration);
	    valueAnimator.start();
	}

	/**
	 * Same animation for topLayout, with a fixed 500 ms, topHeight as the open height and mode 0
	 * instead of 1 for the helper listeners.
	 */
	public void animateTopLayout(boolean up)
	{
		int initHeight = topLayout.getHeight();
	    int height = 1;
	    int r = 180;
	    int animDuration = 500;
	    if(up)
	    {
	    	height = topHeight;
	    	r = 0;
	    }
	    else
	    {
	    	height = 1;
	    	r = 180;
	    }
	    topLayout.setVisibility(View.VISIBLE);
	    
	    ValueAnimator valueAnimator = ValueAnimator.ofInt(initHeight, height);
	    valueAnimator.addUpdateListener(new AlarmSearchHeightUpdater(this, 0));
	    valueAnimator.addListener(new AlarmSearchAnimListener(this, r, animDuration, height, up, 0));

	    valueAnimator.setInterpolator(new DecelerateInterpolator());
	    valueAnimator.setDuration(animDuration);
	    valueAnimator.start();
	}
	 @Override
	 public void onDestroy()
	 {
		 super.onDestroy();
	 }

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 // Request code 1 with RESULT_OK carries the value in the FragmentValue extra. A non-empty
		 // value fills the search box and starts an exact search, which filterAlarms loosens to
		 // substring for numeric codes of up to 10 digits.
		 if (requestCode == 1)
		 {
	        if (resultCode == Activity.RESULT_OK)
			{
	            searchText = data.getStringExtra("FragmentValue");
	            if(searchText != "" && !searchText.isEmpty())
				{
	            	controlEditText.setText(searchText);
	            	searchAlarms(searchText, true);
	            }
	        }
	     }
    }

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public AlarmSearchFragment() {}
}
