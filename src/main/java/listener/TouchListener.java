package listener;

import android.view.View;

public interface TouchListener {
    boolean onTouch(View v);
}
