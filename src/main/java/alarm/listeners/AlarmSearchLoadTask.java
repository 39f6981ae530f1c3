/*
 * Runs the alarm search of AlarmSearchFragment off the main thread, then shows the outcome on the
 * main thread. doInBackground calls filterAlarms. onPostExecute then reads fragment.results,
 * builds a new adapter over it, shows the count, refreshes the filter options and clears
 * searching.
 */
package alarm.listeners;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

import adapters.AlarmAdapter;

/**
 * {@link AsyncTask} used by {@link AlarmSearchFragment} to execute
 * {@link AlarmSearchFragment#filterAlarms(AlarmSearchFragment, String, boolean)} on a background
 * thread.
 *
 */
public final class  AlarmSearchLoadTask extends AsyncTask<String, Void, Void> {

    public final AlarmSearchFragment fragment;

    public AlarmSearchLoadTask(AlarmSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Void doInBackground(String... params) {
        AlarmSearchFragment fragment = this.fragment;
        // params must hold the query at index 0 and a boolean string at index 1; any text other
        // than "true" (case ignored) gives false, and fewer than two entries throws before the
        // try.
        String query = params[0];
        boolean startsWith = Boolean.parseBoolean(params[1]);
        try {
            AlarmSearchFragment.filterAlarms(fragment, query, startsWith);
        } catch (Exception e) {
            // The message is built on the background thread, while the toast itself is posted to
            // the main looper.
            String alarmError = fragment.getString(R.string.error_tc) + ": " + e.getMessage();
            //    Toasts need a looper, so the error is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast toast = Toast.makeText(fragment.getActivity(), alarmError, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            });
        }
        // Errors are not passed on, so onPostExecute still runs and shows whatever results holds.
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        AlarmSearchFragment fragment = this.fragment;
        // Hides the progress bar whether or not the search threw.
        fragment.progressBar.setVisibility(View.GONE);
        AlarmAdapter alarms = new AlarmAdapter(fragment.getActivity(), fragment.results, fragment.emptyView);
        fragment.alarmListRecycler.setAdapter(alarms);
        fragment.alarmListRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.alarmListRecycler.setHasFixedSize(true);
        String countText = fragment.getString(R.string.count_tc) + ": " + fragment.results.size();
        fragment.countTextView.setText(countText);
        // searching ends false after the filter spinners are filled, because the field is assigned
        // afterwards.
        fragment.updateFilterOptions(true);
        fragment.searching = false;
        super.onPostExecute(result);
    }

}
