/*
 * Completes expand and collapse animations for AlarmSearchFragment by writing into its public
 * fields. At the start, it rotates the expand button that matches the mode. At the end, it fixes
 * the layout at the target height and leaves that layout's flag equal to visible. Mode 0 covers
 * topLayout with flagTrue, and any other mode covers filterLayout with filterExpanded, the same
 * mapping that AlarmSearchHeightUpdater uses.
 */
package alarm.listeners;

import android.animation.Animator;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * {@link Animator.AnimatorListener} used by {@link AlarmSearchFragment} when a layout expands or
 * collapses: rotates the matching expander view when the animation starts, and sets the final
 * height and expanded state when it ends.
 */
public final class AlarmSearchAnimListener implements Animator.AnimatorListener {

    public final AlarmSearchFragment fragment;
    /**
     * Angle in degrees that the expand button turns to.
     */
    public final int rotation;
    /**
     * Length of the button rotation in milliseconds.
     */
    public final int duration;
    /**
     * Height in pixels that the layout keeps after the animation ends.
     */
    public final int height;
    /**
     * False means collapse: the layout becomes INVISIBLE and its flag ends false.
     */
    public final boolean visible;
    public final int mode;
    public AlarmSearchAnimListener(AlarmSearchFragment fragment,
                                   int rotation,
                                   int duration,
                                   int height,
                                   boolean visible,
                                   int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.rotation = rotation;
        this.duration = duration;
        this.height = height;
        this.visible = visible;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                fragment.topLayout.getLayoutParams().height = this.height;
                fragment.topLayout.requestLayout();
                // flagTrue is set first and reset only on collapse, so it ends equal to visible;
                // AlarmSearchClickListener toggles from its negation.
                fragment.flagTrue = true;
                if (!this.visible) {
                    fragment.topLayout.setVisibility(View.INVISIBLE);
                    fragment.flagTrue = false;
                }
                break;
            default:
                // Runs for every mode other than 0, so any nonzero mode acts on the filter panel.
                fragment.filterLayout.getLayoutParams().height = this.height;
                fragment.filterLayout.requestLayout();
                fragment.filterExpanded = true;
                if (!this.visible) {
                    fragment.filterLayout.setVisibility(View.INVISIBLE);
                    fragment.filterExpanded = false;
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                // Mode 0 rotates the top panel's expand button, and the other mode the filter
                // panel's.
                fragment.expandButton.animate().rotation(this.rotation).setDuration(this.duration).start();
                break;
            default:
                fragment.filterExpandButton.animate().rotation(this.rotation).setDuration(this.duration).start();
                break;
        }
    }

}
