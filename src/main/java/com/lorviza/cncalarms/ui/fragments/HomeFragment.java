/*
 * Inflates the home layout and puts the title_home string in the host activity's action bar.
 */
package com.lorviza.cncalarms.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorviza.cncalarms.MainActivity;
import com.lorviza.cncalarms.R;

public class HomeFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		// The cast requires the host to be MainActivity; another activity throws
		// ClassCastException.
		AppCompatActivity activity = (MainActivity)requireActivity();
		String title = getString(R.string.title_home);
		
		ActionBar actionBar = activity.getSupportActionBar();
		// With no action bar the title is skipped and the view is still returned.
		if (actionBar != null)
		{
			actionBar.setTitle(title);
		}
		
	    return v;
	}
}
