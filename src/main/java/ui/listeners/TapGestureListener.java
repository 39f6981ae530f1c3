/*
 * Receives confirmed single taps for the camera activity's view. onSingleTapConfirmed returns the
 * SimpleOnGestureListener result, which is false, so the tap is reported as not consumed.
 */
package ui.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorviza.cncalarms.CameraOcrActivity;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CameraOcrActivity activity;

    public TapGestureListener(CameraOcrActivity cameraOcrActivity) {
        this.activity = cameraOcrActivity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        motionEvent.getRawX();
        motionEvent.getRawY();
        int i = CameraOcrActivity.DEFAULT_MODE;
        this.activity.getClass();
        return super.onSingleTapConfirmed(motionEvent);
    }
}
