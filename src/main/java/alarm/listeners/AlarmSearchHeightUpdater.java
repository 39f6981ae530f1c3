/*
 * Copies each animated height from a ValueAnimator into one AlarmSearchFragment layout and
 * requests layout, so the panel grows or shrinks frame by frame.
 */
package alarm.listeners;

import android.animation.ValueAnimator;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * {@link ValueAnimator.AnimatorUpdateListener}s used by {@link AlarmSearchFragment} to resize
 * layouts as they expand/collapse.
 *
 */
public final class AlarmSearchHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AlarmSearchFragment fragment;
    /**
     * 0 resizes topLayout and any other value resizes filterLayout, matching the modes of
     * AlarmSearchAnimListener.
     */
    public final int mode;

    public AlarmSearchHeightUpdater(AlarmSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animated value is cast to Integer, so the animator must be built over int
                // values.
                fragment.topLayout.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                fragment.topLayout.requestLayout();
                break;
            default:
                fragment.filterLayout.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                fragment.filterLayout.requestLayout();
                break;
        }
    }

}
