package com.lorviza.cncalarms.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.fragment.app.Fragment;

import com.lorviza.cncalarms.MainActivity;
import com.lorviza.cncalarms.R;

import compat.CompatActivity;
import compat.DecorActionBar;

import core.ViewUtils;

/**
 * Home screen: inflates its layout and sets the toolbar title, with no other state.
 */
public class HomeFragment extends Fragment
{
	@Override
	public View v(LayoutInflater inflater, ViewGroup container)
	{
		// Inflated with attachToRoot false. The title is set on the same toolbar path as the alarm
		// search screen, so both screens follow the same display-option rule.
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		CompatActivity activity = (MainActivity)H();
		String title = getString(R.string.title_home);
		
		DecorActionBar actionBar = activity.getDecorActionBar();
		if (actionBar != null)
		{
			ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) actionBar.decorToolbar;
			toolbarWrapper.g = true;
			toolbarWrapper.h = title;
			// the title is only shown when the title display option is set
			if ((toolbarWrapper.b & 8) != 0)
			{
				Toolbar toolbar = toolbarWrapper.a;
				toolbar.setTitle(title);
				if (toolbarWrapper.g)
				{
					ViewUtils.applyTitle(toolbar.getRootView(), title);
				}
			}
		}
		
	    return v;
	}
}
