package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * Touch listener whose target depends on kind; kind 1 is the search field of the alarm search
 * screen: a tap on the field's end (search) icon submits the search, other touches pass on.
 */
public final class SearchIconTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SearchIconTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AlarmSearchFragment fragment = (AlarmSearchFragment) target;
        // The search icon is the field's end compound drawable, drawn inside the end padding: on
        // the right, or on the left when the field lays out right to left.
        Drawable icon = fragment.controlEditText.getCompoundDrawablesRelative()[2];
        float fromEnd = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? event.getX() : v.getWidth() - event.getX();
        if (icon == null || event.getAction() != MotionEvent.ACTION_UP
                || fromEnd > v.getPaddingEnd() + icon.getBounds().width()) {
            return false;
        }
        fragment.submitSearch();
        return true;
    }
}
