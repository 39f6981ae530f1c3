package app.action;

import android.view.View;

public interface ActionCallback {
    boolean dismissIfSwipeable(View child);
}
