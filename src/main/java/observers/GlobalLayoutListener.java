package observers;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * Records the full (content) height of each collapsible panel once the fragment's view is laid
 * out, so that expanding a panel animates it to that height (the layouts give each spinner a
 * minimum height that holds an item, so the panel is as high empty as filled). Kind 4 serves
 * AlarmListFragment, other kinds AlarmSearchFragment. A height field stays -1 until its panel can be measured.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object fragment;

    public GlobalLayoutListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind == 4) {
            AlarmListFragment list = (AlarmListFragment) fragment;
            if (list.controlLayoutExpandedHeight == -1) {
                list.controlLayoutExpandedHeight = fullHeight(list.controlLayout);
            }
            if (list.searchFilterExpandedHeight == -1) {
                list.searchFilterExpandedHeight = fullHeight(list.searchFilterLayout);
            }
        } else {
            AlarmSearchFragment search = (AlarmSearchFragment) fragment;
            if (search.topHeight == -1) {
                search.topHeight = fullHeight(search.topLayout);
            }
            if (search.filterHeight == -1) {
                search.filterHeight = fullHeight(search.filterLayout);
            }
        }
    }

    /**
     * The panel's content height at its parent's width, whatever height it is laid out with now
     * (a collapsed or gone panel included); -1 while the parent has no width yet.
     */
    public static int fullHeight(View panel) {
        int width = ((View) panel.getParent()).getWidth();
        if (width <= 0) {
            return -1;
        }
        panel.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return panel.getMeasuredHeight();
    }
}
