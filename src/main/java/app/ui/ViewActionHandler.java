/*
 * Implements four callback interfaces in one class, with target holding whatever object the chosen
 * behaviour works on. Each method that uses target casts it to the type it needs without checking
 * kind, so calling one on a handler built for another purpose fails with ClassCastException. The
 * no-argument form wraps a Frame for image data, the swipe form configures a SwipeDismissBehavior,
 * and the navigation callback routes bottom-navigation taps to MainActivity fragments.
 */
package app.ui;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.action.ActionCallback;
import app.graphics.Frame;
import app.menu.MenuCallback;
import app.navigation.NavigationSelection;
import app.touch.TouchListener;

import com.lorviza.cncalarms.MainActivity;
import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.ui.fragments.AlarmListFragment;
import com.lorviza.cncalarms.ui.fragments.AlarmSearchFragment;
import com.lorviza.cncalarms.ui.fragments.HomeFragment;
import com.google.android.material.behavior.SwipeDirection;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener;
import com.google.android.material.internal.ViewUtils.RelativePadding;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Multi-purpose callback whose behaviour depends on the kind it was created with.
 */

public  final class ViewActionHandler implements TouchListener, OnApplyWindowInsetsListener, ActionCallback, MenuCallback {
    /**
     * Cast by the methods that use it to Frame, FloatingActionButton, NavigationSelection,
     * SwipeDismissBehavior or String.
     */
    public Object target;
    /**
     * Only toString reads kind, where 10 means target is a String; the constructors set 0, 3 and
     * 9, and the two-argument form accepts any value.
     */
    public int kind;

    ///////////////////////////////////////////////////////////////////////////
    //                      ViewActionHandler Constructors                    //
    ///////////////////////////////////////////////////////////////////////////

    public ViewActionHandler() {
        // Default handler holds a fresh Frame, the type requireImageData and setImageData cast
        // target to.
        kind = 0;
        target = new Frame(6);
    };

    public ViewActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ViewActionHandler(MaterialButtonToggleGroup buttonToggleGroup) {
        // Delegates with kind 3; no method here branches on kind 3, so only the stored target
        // matters.
        this(3, buttonToggleGroup);
    }

    public ViewActionHandler(SwipeDismissBehavior behavior) {
        kind = 9;
        // Dereferences behavior so a null argument throws NullPointerException before target is
        // set.
        behavior.getClass();
        target = behavior;
        // Each value is clamped into 0 to 1: max(0, 0.1) is 0.1 and min(0.1, 1) stays 0.1, so the
        // start distance is 0.1 and the end distance below is 0.6.
        behavior.setStartAlphaSwipeDistance(
                Math.min(
                        Math.max(0.0f, 0.1f),
                        1.0f));
        behavior.setEndAlphaSwipeDistance(
                Math.min(
                        Math.max(0.0f, 0.6f),
                        1.0f));
        // Restricts dismissal to start-to-end swipes.
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    ///////////////////////////////////////////////////////////////////////////
    //                       ViewActionHandler Accessors                     //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // Only kind 10 gets a custom form, with target wrapped in angle brackets, so "abc" prints
        // as <abc>; every other kind uses Object.toString.
        switch (kind) {
            case 10:
                return "<" + (String) target + ">";
            default:
                return super.toString();
        }
    }

    // - ImageData --------------------------------------------------------------------------------------------------------------

    public Frame requireImageData() {
        Frame imageData = (Frame) target;
        // When neither buffer nor bitmap is set this always throws: NullPointerException if image
        // is also null, otherwise IllegalStateException; a returned Frame therefore has at least
        // one of the two.
        if (imageData.buffer == null && imageData.bitmap == null) {
            Objects.requireNonNull(imageData.image);
            throw
            new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
        }
        return
        imageData;
    }

    public void setImageData(ByteBuffer imageData, int width, int height) {
        if (imageData == null) {
            throw new IllegalArgumentException("Null image data supplied.");
        }
        // Requires at least one byte per pixel: 640 by 480 needs capacity 307200; capacity, not
        // remaining bytes, is compared.
        if (imageData.capacity() < (width * height)) {
            throw new IllegalArgumentException("Invalid image data size.");
        }
        Frame imageDataInstance = (Frame) target;
        imageDataInstance.buffer = imageData;
        // format is set to NV21 whenever a buffer is supplied.
        FrameMetadata position = imageDataInstance.metadata;
        position.width = width;
        position.height = height;
        position.format = ImageFormat.NV21;
    }


    ///////////////////////////////////////////////////////////////////////////
    //                       ViewActionHandler Setters                       //
    ///////////////////////////////////////////////////////////////////////////

    public void setIcon(Drawable icon) {
        // A null icon leaves the button's current image in place instead of clearing it.
        if (icon != null) {
            ((FloatingActionButton) target).setImageDrawable(icon);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //                       ViewActionHandler Behavior                      //
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    //                ViewActionHandler::onApplyWindowInsets                 //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding relativePadding) {
        // Insets are added to the values already in relativePadding, not to the view's current
        // padding, so the caller's stored baseline sets the result.
        relativePadding.bottom += insets.getSystemWindowInsetBottom();
        boolean isLayoutRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int leftInset = insets.getSystemWindowInsetLeft();
        int rightInset = insets.getSystemWindowInsetRight();
        // Start takes the left inset in LTR and the right in RTL, and end takes the other: with
        // left 10 and right 20, LTR adds 10 to start and 20 to end, RTL adds 20 and 10.
        relativePadding.start += isLayoutRtl ? rightInset : leftInset;
        int i = relativePadding.end;
        if (!isLayoutRtl) {
            leftInset = rightInset;
        }
        relativePadding.end = i + leftInset;
        // Relative padding lets the view map start and end to physical sides by its own layout
        // direction.
        ViewCompat.setPaddingRelative(view, relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
        return insets;
    }

    ///////////////////////////////////////////////////////////////////////////
    //             ViewActionHandler::onNavigationItemSelected               //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        // Dereferences model so a null target throws NullPointerException.
        NavigationSelection model = (NavigationSelection) target;
        model.getClass();
        boolean succeeded = false;
        // Without a listener no fragment is switched and false is returned.
        if (model.listener != null) {
            MainActivity mainActivity = (MainActivity) model.listener;
            mainActivity.getClass();
            int itemId = item.getItemId();
            int index = 0;
            Fragment fragment = null;
            // Home sets index to 1, so this branch returns false although the fragment is
            // switched; list, search and unknown ids keep index 0 and return true.
            if (itemId == R.id.navigation_home) {
                index = 1;
                mainActivity.selectFragment(R.id.navigation_home, new HomeFragment());
            } else if (itemId == R.id.navigation_list) {
                fragment = new AlarmListFragment();
                mainActivity.selectFragment(R.id.navigation_list, fragment);
            } else if (itemId == R.id.navigation_search) {
                // Tapping search while it is already selected reruns the search on the current
                // fragment instead of replacing it; the cast assumes currentFragment is an
                // AlarmSearchFragment whenever selectedItemId is the search id.
                if (mainActivity.selectedItemId == R.id.navigation_search) {
                    ((AlarmSearchFragment)mainActivity.currentFragment).submitSearch();
                } else {
                    fragment = new AlarmSearchFragment();
                    mainActivity.selectFragment(R.id.navigation_search, fragment);
                }
            }
            succeeded = index == 0;
        }
        return succeeded;
    }

    /**
     * Closing the menu needs no action.
     */
    @Override
    public void onMenuClosed(MenuBuilder menu) {
    }

    @Override
    public boolean dismissIfSwipeable(View child) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        // A view the behavior refuses is left untouched and false is returned.
        if (behavior.canSwipeDismissView(child)) {
            boolean on_right = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int i = SwipeDirection.of(behavior);
            boolean reverse = false;
            // Reversed for start to end in RTL or end to start in LTR; e.g. a 300-pixel child moves
            // by -300 instead of +300.
            if ((i == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && on_right)
                    || (i == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !on_right)) {
                reverse = true;
            }
            int width = child.getWidth();
            // Moves the child a full width from its place and hides it at once, with no animation,
            // before the listener is told of the dismissal.
            ViewCompat.offsetLeftAndRight(child, reverse ? -width : width);
            child.setAlpha(0.0f);
            // The listener is optional; without one the view is still moved and hidden and true is
            // returned.
            if (behavior.getListener() != null) {
                behavior.getListener().onDismiss(child);
            }
            return true;
        }
        return false;
    }
}
