/*
 * Applies each animated height from a ValueAnimator to one AlarmListFragment layout and requests a
 * new layout pass, so the panel resizes frame by frame.
 */
package alarm.listeners;

import android.animation.ValueAnimator;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;

/**
 * {@link ValueAnimator.AnimatorUpdateListener} used by {@link AlarmListFragment} to apply the
 * animated height to a layout while it expands or collapses.
 */
public final class AlarmListHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AlarmListFragment fragment;
    /**
     * Mode 0 resizes controlLayout and any other mode resizes searchFilterLayout, the reverse of
     * the mode mapping in AlarmListAnimListener.
     */
    public final int mode;

    public AlarmListHeightUpdater(AlarmListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt
                // does; float values would throw ClassCastException here.
                fragment.controlLayout.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                fragment.controlLayout.requestLayout();
                break;
            default:
                fragment.searchFilterLayout.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                fragment.searchFilterLayout.requestLayout();
                break;
        }
    }

}
