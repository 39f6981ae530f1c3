/*
 * Helpers that let screen tests act as a user: start MainActivity on a tab, choose in a spinner,
 * tap a list row and read the listed alarm numbers. Steps that change the screen end with idle,
 * which runs the main looper's pending and delayed work for one second so assertions see the
 * result.
 */
package com.lorviza.cncalarms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;

import adapters.AlarmAdapter;

/** What the screen tests do as a user would: let the screen run, choose in a spinner, read the listed alarms. */
final class Screens {
    /** Starts the app and chooses the bottom navigation item. */
    static MainActivity startOnTab(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(itemId);
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Lays the list out on a phone-sized screen and taps its row at the position. */
    static void tapRow(RecyclerView list, int position) {
        // An unlaid RecyclerView has no child views, so it is measured and laid out first;
        // getChildAt counts only rows shown within the 800-pixel height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
    }

    /** The alarm numbers that the list shows, in order, separated by spaces. */
    static String shownNumbers(RecyclerView list) {
        StringBuilder numbers = new StringBuilder();
        AlarmAdapter adapter = (AlarmAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Numbers come from the adapter's items, not its views, so rows off screen are listed
            // too.
            numbers.append(i == 0 ? "" : " ").append(adapter.items.get(i).record.alarmNumber);
        }
        return numbers.toString();
    }
}
