package e;

import android.app.Activity;
import android.view.View;

/**
 * Click listener whose action depends on kind; kind 2 is the alarm detail screen's FAB, which
 * closes the screen.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FinishClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ((Activity) target).finish();
    }
}
