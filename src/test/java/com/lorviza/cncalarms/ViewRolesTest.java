/*
 * Checks ViewActionHandler in roles no screen uses, each built by its own constructor: frame image
 * builder, button icon setter, text wrapper, window insets padder and swipe dismisser. It also
 * sends image content from an input method through CommitContentConnection to a view's
 * receive-content listener, falling back to the wrapped connection, and checks when
 * MaterialRadioButton takes its tint from the theme. Every view is made on one AboutActivity,
 * which JUnit builds anew for each test.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.ViewUtils.RelativePadding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import app.graphics.Frame;
import app.ui.FrameMetadata;
import app.ui.ViewActionHandler;
import input.commit.CommitContentConnection;
import input.commit.ContentCommitter;
import ui.radio.MaterialRadioButton;

/** ViewActionHandler's other roles, the IME content path and the Material radio button. */
@RunWith(RobolectricTestRunner.class)
public class ViewRolesTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

    @Test
    public void frameBuilderChecksTheImageData() {
        ViewActionHandler builder = new ViewActionHandler();
        // With no image yet requireImageData throws NullPointerException; with an image object of
        // another kind it throws IllegalStateException.
        assertThrows(NullPointerException.class, builder::requireImageData);
        ((Frame) builder.target).image = new Object();
        assertThrows(IllegalStateException.class, builder::requireImageData);
        assertThrows(IllegalArgumentException.class, () -> builder.setImageData(null, 4, 4));
        // A 4 by 4 frame needs 16 bytes: a null buffer or one of 15 bytes is refused.
        assertThrows(IllegalArgumentException.class, () -> builder.setImageData(ByteBuffer.allocate(15), 4, 4));

        builder.setImageData(ByteBuffer.allocate(16), 4, 4);
        // Once accepted, the metadata records the width of 4 and format 17.
        FrameMetadata metadata = builder.requireImageData().metadata;
        assertEquals(4, metadata.width);
        assertEquals(17, metadata.format);
    }

    @Test
    public void setIconToStringInsetsAndSwipeDismiss() {
        FloatingActionButton fab = new FloatingActionButton(activity);
        ColorDrawable icon = new ColorDrawable();
        // The second call passes null and the button keeps the first icon, so a null icon is
        // ignored.
        new ViewActionHandler(1, fab).setIcon(icon);
        new ViewActionHandler(1, fab).setIcon(null);
        assertSame(icon, fab.getDrawable());
        assertEquals("<text>", new ViewActionHandler(10, "text").toString());

        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(10, 0, 20, 30)).build();
        View view = new View(activity);
        RelativePadding ltr = new RelativePadding(5, 0, 5, 0);
        // Left to right, start gets the left inset, 5 + 10 = 15, end the right, 5 + 20 = 25, and
        // the bottom inset becomes the view's bottom padding.
        new ViewActionHandler(2, null).onApplyWindowInsets(view, insets, ltr);
        assertEquals(15, ltr.start);
        assertEquals(25, ltr.end);
        assertEquals(30, view.getPaddingBottom());
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        RelativePadding rtl = new RelativePadding(5, 0, 5, 0);
        // Right to left the sides swap: start 5 + 20 = 25, end 5 + 10 = 15.
        new ViewActionHandler(2, null).onApplyWindowInsets(view, insets, rtl);
        assertEquals(25, rtl.start);
        assertEquals(15, rtl.end);

        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        View[] dismissed = new View[1];
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                dismissed[0] = view;
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });
        View child = new View(activity);
        child.layout(0, 0, 300, 50);
        // The 300-pixel-wide child slides one width toward the end, from left 0 to 300, fades to
        // alpha 0 and is passed to onDismiss; the call returns true.
        assertTrue(new ViewActionHandler(behavior).dismissIfSwipeable(child));
        assertEquals(300, child.getLeft());
        assertEquals(0f, child.getAlpha(), 0f);
        assertSame(child, dismissed[0]);
        child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Right to left it slides the other way by its width, from 300 back to 0.
        new ViewActionHandler(9, behavior).dismissIfSwipeable(child);
        assertEquals(0, child.getLeft());
    }

    @Test
    public void imeContentReachesTheViewOrFallsThrough() {
        EditText view = new EditText(activity);
        Bundle[] received = new Bundle[1];
        ContentInfoCompat[] handBack = new ContentInfoCompat[1];
        // The listener takes image content and returns null, consuming it all, until handBack is
        // set; then it returns the payload whole, handing everything back.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            assertEquals(Uri.parse("content://alarms/1"), payload.getClip().getItemAt(0).getUri());
            assertEquals(Uri.parse("https://example.com/1"), payload.getLinkUri());
            received[0] = payload.getExtras();
            return handBack[0] == null ? null : payload;
        });
        boolean[] wrappedCalled = new boolean[1];
        BaseInputConnection wrapped = new BaseInputConnection(view, true) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                wrappedCalled[0] = true;
                return false;
            }
        };
        CommitContentConnection connection = new CommitContentConnection(wrapped, new ContentCommitter(view));
        InputContentInfo info = new InputContentInfo(Uri.parse("content://alarms/1"),
                new ClipDescription("image", new String[]{"image/png"}), Uri.parse("https://example.com/1"));
        Bundle extras = new Bundle();
        extras.putString("from", "ime");

        // Consumed content returns true without reaching the wrapped connection; with flags 0 the
        // caller's extras arrive as they are.
        assertTrue(connection.commitContent(info, 0, extras));
        assertEquals("ime", received[0].getString("from"));
        // With flag 1 the received extras also carry the InputContentInfo under the androidx key,
        // yet the caller's own bundle gains no such key, so the key goes into a copy.
        assertTrue(connection.commitContent(info, 1, extras));
        assertSame(info, received[0].getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(wrappedCalled[0]);

        handBack[0] = new ContentInfoCompat.Builder(ClipData.newPlainText("", ""), 2).build();
        // Content the listener hands back is not consumed, so the call falls through to the
        // wrapped connection and returns its false.
        assertFalse(connection.commitContent(info, 0, extras));
        assertTrue(wrappedCalled[0]);
        wrappedCalled[0] = false;
        // A null InputContentInfo also ends at the wrapped connection.
        assertFalse(connection.commitContent(null, 1, extras));
        assertTrue(wrappedCalled[0]);

        boolean[] ran = new boolean[1];
        // A ContentCommitter built on an ActionController runs that action when dispatchAction is
        // called.
        new ContentCommitter((androidx.fragment.app.ActionController) () -> ran[0] = true).dispatchAction();
        assertTrue(ran[0]);
    }

    @Test
    public void radioButtonTakesTheThemeTintUnlessOneIsGiven() {
        // The root is the activity's content view, so buttons added to it are attached to the
        // window.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AttributeSet themed = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build();
        MaterialRadioButton button = new MaterialRadioButton(activity, themed);
        // Theme colors are asked for, but no tint is set until the button is attached.
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        root.addView(button);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        int activated = MaterialColors.getColor(button, R.attr.colorControlActivated);
        // STATE_SETS[0] gets colorControlActivated; STATE_SETS[1] gets colorOnSurface layered at
        // 0.54 over colorSurface.
        assertEquals(activated, tint.getColorForState(MaterialRadioButton.STATE_SETS[0], 0));
        assertEquals(MaterialColors.layer(button, R.attr.colorSurface, R.attr.colorOnSurface, 0.54f),
                tint.getColorForState(MaterialRadioButton.STATE_SETS[1], 0));
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));

        // An explicit buttonTint wins over the theme tint, even with useMaterialThemeColors true.
        AttributeSet tinted = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true")
                .addAttribute(R.attr.buttonTint, "#FF0000").build();
        MaterialRadioButton red = new MaterialRadioButton(activity, tinted);
        root.addView(red);
        assertEquals(0xFFFF0000, CompoundButtonCompat.getButtonTintList(red).getDefaultColor());
    }
}
