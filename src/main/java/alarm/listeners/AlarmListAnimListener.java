/*
 * Finishes an expand or collapse animation in AlarmListFragment by writing straight into the
 * fragment's public fields. When the animation starts, it rotates the expander button that matches
 * the mode. When it ends, it pins the layout at the target height and records whether that layout
 * is now open. Mode 0 handles searchFilterLayout and filterExpanded, and any other mode handles
 * controlLayout and initialFlag.
 */
package alarm.listeners;

import android.animation.Animator;
import android.view.View;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;

/**
 * {@link Animator.AnimatorListener} used by {@link AlarmListFragment} when a layout expands or
 * collapses: rotates the matching expander button when the animation starts, and sets the final
 * height and expanded state when it ends.
 */
public final class AlarmListAnimListener implements Animator.AnimatorListener {

    public final AlarmListFragment fragment;
    /**
     * Target angle in degrees for the expander button, passed to ViewPropertyAnimator.rotation.
     */
    public final int rotation;
    /**
     * Length of the button rotation in milliseconds, the unit that setDuration takes.
     */
    public final int duration;
    /**
     * Final layout height in pixels, written into the layout params when the animation ends.
     */
    public final int height;
    /**
     * False marks a collapse: when the animation ends, the layout is hidden and its expanded flag
     * is cleared.
     */
    public final boolean visible;
    /**
     * 0 selects the search filter panel; any other value selects the control panel.
     */
    public final int mode;

    public AlarmListAnimListener(AlarmListFragment fragment,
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
                fragment.searchFilterLayout.getLayoutParams().height = this.height;
                fragment.searchFilterLayout.requestLayout();
                // The flag is set true first and cleared below only for a collapse, so after this
                // callback it equals visible.
                fragment.filterExpanded = true;
                if (!this.visible) {
                    // INVISIBLE rather than GONE, so the hidden view still takes up the height
                    // just written.
                    fragment.searchFilterLayout.setVisibility(View.INVISIBLE);
                    fragment.filterExpanded = false;
                }
                break;
            default:
                fragment.controlLayout.getLayoutParams().height = this.height;
                fragment.controlLayout.requestLayout();
                fragment.initialFlag = true;
                if (!this.visible) {
                    fragment.controlLayout.setVisibility(View.INVISIBLE);
                    fragment.initialFlag = false;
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
                // The button rotation is started when the height animation starts, so the two run
                // side by side with their own durations.
                fragment.filterExpandCollapseButton.animate().rotation(this.rotation).setDuration(this.duration).start();
                break;
            default:
                fragment.expandCollapseButton.animate().rotation(this.rotation).setDuration(this.duration).start();
                break;
        }
    }

}
