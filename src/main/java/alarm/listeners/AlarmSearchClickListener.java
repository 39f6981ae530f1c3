package alarm.listeners;

import android.content.Intent;
import android.view.View;

import com.lorviza.cncalarms.CameraOcrActivity;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;

/**
 * Listener for the expand/collapse controls in {@link AlarmSearchFragment}, as well as the camera
 * button that launches {@link CameraOcrActivity}.
 *
 */
public final class AlarmSearchClickListener implements View.OnClickListener {

    public final AlarmSearchFragment fragment;
    public final int mode;

    public AlarmSearchClickListener(AlarmSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 toggle the top layout and modes 2 and 3 the filter layout, each with the
        // opposite of its current flag. Any other mode opens the camera screen.
        switch (mode) {
            case 0:
                AlarmSearchFragment.updateCountText(fragment, !fragment.flagTrue);
                break;
            case 1:
                AlarmSearchFragment.updateCountText(fragment, !fragment.flagTrue);
                break;
            case 2:
                AlarmSearchFragment.updateFilterText(fragment, !fragment.filterExpanded);
                break;
            case 3:
                AlarmSearchFragment.updateFilterText(fragment, !fragment.filterExpanded);
                break;
            default:
                Intent ocrIntent = new Intent(fragment.getActivity(), CameraOcrActivity.class);
                //    Launched for a result; throws if the fragment is not attached.
                fragment.startActivityForResult(ocrIntent, 1);
                break;
        }
    }

}
