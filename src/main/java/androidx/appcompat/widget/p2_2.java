package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * Touch listener whose target depends on kind; kind 1 is the search field of the alarm search
 * screen: a tap on the field's end (search) icon submits the search, other touches pass on.
 */
public final class p2_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public p2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AlarmSearchFragment fragment = (AlarmSearchFragment) target;
        // The search icon is the field's right compound drawable, drawn inside the right padding.
        Drawable icon = fragment.controlEditText.getCompoundDrawables()[2];
        if (icon == null || event.getAction() != MotionEvent.ACTION_UP
                || event.getX() < v.getWidth() - v.getPaddingRight() - icon.getBounds().width()) {
            return false;
        }
        fragment.submitSearch();
        return true;
    }
}
