/*
 * Hosts a SurfaceView for the camera preview and sizes it to cover this view at the preview's
 * aspect ratio. It starts the camera once a start request and a ready surface are both present.
 * onLayout places the child and then calls startCameraIfReady, which opens the camera under the
 * source's lock and starts frame processing. It then passes the oriented preview size to the
 * overlay and adds a FocusBoxGraphic.
 */
package com.lorviza.cncalarms.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import app.overlay.FocusBoxGraphic;

import camerasource.CameraSource;
import camerasource.CameraSurfaceCallback;

import imaging.CameraSize;

/**
 * ViewGroup hosting the camera preview surface, laid out so that it covers the view
 * at the preview's aspect ratio.
 */
public class CameraSourcePreview extends ViewGroup {
  public final Context         context;
  public final SurfaceView     surfaceView;
  public       CameraSource    cameraSource          = null;
  /**
   * Both flags must be true for startCameraIfReady to open the camera; startRequested is cleared
   * after a start, so another start needs a new request.
   */
  public       boolean         startRequested;
  public       boolean         surfaceReady;
  public       GraphicOverlay  graphicOverlay        = null;


  /**
   * Only an explicit portrait configuration counts as portrait; landscape, undefined and any other
   * value return false, the last with a debug log.
   */
  public final boolean isPortraitMode() {
    final int ori = context.getResources().getConfiguration().orientation;
    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    }
    if (ori == Configuration.ORIENTATION_PORTRAIT) {
      return true;
    }

    Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
    return false;
  }


  public CameraSourcePreview(final Context context_, final AttributeSet attrs) {
    super(context_, attrs);
    context        = context_;
    startRequested = false;
    surfaceReady   = false;
    surfaceView    = new SurfaceView(context_);
    surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
    addView(surfaceView);
  }


  public final void startCameraIfReady() throws IOException {
    if (startRequested && surfaceReady) {
      final CameraSource  source = cameraSource;
      final SurfaceHolder holder = surfaceView.getHolder();
      // The null check and the opening run under the same lock, so concurrent calls cannot both
      // see no camera and open it twice.
      synchronized (source.cameraLock) {
        // Open the camera and start frame processing only if it is not running yet.
        if (source.camera == null) {
          source.camera = source.createCamera();
          try {
            source.camera.setPreviewDisplay(holder);
          } catch (IOException e) {
            // Released, so the next layout opens the camera again.
            source.stop();
            throw e;
          }
          source.camera.startPreview();
          source.processingThread = new Thread(source.frameProcessor);
          source.frameProcessor.setActive(true);
          source.processingThread.start();
        }
      }
      if (graphicOverlay != null) {
        final CameraSize size          = cameraSource.previewSize;
        // The overlay gets the short side as width in portrait: a 640x480 preview is passed as
        // 480x640 in portrait and as 640x480 in landscape.
        final int        min           = Math.min(size.width, size.height);
        final int        max           = Math.max(size.width, size.height);
        if (isPortraitMode()) {
          // Swap width and height sizes when in portrait.
          graphicOverlay.setCameraInfo(min, max, cameraSource.facing);
        }
        else {
          graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
        }
        graphicOverlay.clearGraphics();
        final FocusBoxGraphic graphic = new FocusBoxGraphic(graphicOverlay);
        graphicOverlay.clearGraphics();
        graphicOverlay.addGraphic(graphic);
      }
      // Reached only when no exception was thrown, so an IOException leaves the request set and a
      // later layout retries.
      startRequested = false;
    }
  }


  /**
   * Returns null when the overlay is empty; the cast holds because addGraphic accepts only
   * FocusBoxGraphic.
   */
  public FocusBoxGraphic getCurrentGraphic() {
    return (FocusBoxGraphic) graphicOverlay.getFirst();
  }


  @Override
  public final void onLayout(final boolean changed,
                          final int left, final int top, final int right, final int bottom) {
    int width  = 320;
    int height = 240;
    if ((cameraSource != null) && (cameraSource.previewSize != null)) {
      width  = cameraSource.previewSize.width;
      height = cameraSource.previewSize.height;
    }
    if (!isPortraitMode()) {
      //  swap width and height
      final int tmp = width;
      width = height;
      height = tmp;
    }
    final int layoutWidth   = right - left;
    final int layoutHeight  = bottom - top;
    int       childWidth;
    int       childHeight;

    // After the swap, height is the preview's on-screen horizontal extent and width its vertical
    // one. Taking the larger ratio makes the child cover the view, with the overflow cropped
    // equally on both sides.
    float widthRatio  = (float) layoutWidth  / (float) height;
    float heightRatio = (float) layoutHeight / (float) width;

    // Portrait 1080x1920 view, 640x480 preview: widthRatio 1080/480=2.25, heightRatio
    // 1920/640=3.0, so the else branch gives 1440x1920 with x offset 180, placing the child from
    // -180 to 1260.
    if (widthRatio > heightRatio) {
      childWidth  = layoutWidth;
      childHeight = (int) ((float) width * widthRatio);
    }
    else {
      childHeight = layoutHeight;
      childWidth  = (int) ((float) height * heightRatio);
    }
    final int childXOffset = (childWidth  - layoutWidth ) / 2;
    final int childYOffset = (childHeight - layoutHeight) / 2;

    for (int i = 0, n = getChildCount(); i < n; ++i) {
      getChildAt(i).layout(
        0 - childXOffset, 0 - childYOffset,
        childWidth - childXOffset, childHeight - childYOffset);
    }

    // Layout is where the camera actually starts; permission and I/O failures are logged rather
    // than thrown, so layout itself does not fail on them.
    try {
      startCameraIfReady();
    }
    catch (SecurityException se) {
      Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
    }
    catch (IOException ie) {
      Log.e("CameraSourcePreview", "Could not start camera source.", ie);
    }
  }
}
