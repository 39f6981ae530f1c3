package app.view;

import java.util.WeakHashMap;

/**
 * Per-view state shared by the view helpers, keyed weakly by view.
 */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
