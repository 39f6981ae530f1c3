/*
 * Re-enables one button of the camera activity when run: action 0 enables the search button, and
 * every other value enables the reset button. Because it touches views, it has to run on the UI
 * thread.
 */
package ui.listeners;

import com.lorviza.cncalarms.CameraOcrActivity;

public final class DelayedEnableRunnable implements Runnable {
    public final int action;
    public final CameraOcrActivity activity;

    public DelayedEnableRunnable(CameraOcrActivity cameraOcrActivity, int i5) {
        this.action = i5;
        this.activity = cameraOcrActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.searchButton.setEnabled(true);
                return;
            default:
                this.activity.resetButton.setEnabled(true);
                return;
        }
    }
}
