/*
 * Exercises, through their public calls, classes that no screen reaches: a parcelable saved state
 * with named extra bundles, a table reader that finds its vtable in a ByteBuffer, a client that
 * wraps a service binder, a completer that keeps only its first exception, and a shape state that
 * makes its own drawable. Each test builds its object directly and asserts on fields, return
 * values or drawn pixels. The parcel checks share roundTrip, which writes with the object's own
 * writeToParcel but reads with whatever creator it is given, so a mismatched creator can be
 * tested.
 */
package com.lorviza.cncalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

import app.async.TaskCompleter;
import app.shape.ShapeDrawable;
import app.shape.ShapeModel;
import app.shape.ShapeState;
import app.state.SavedStateBase;
import app.state.ExtendableSavedState;
import app.table.FlatTable;
import phenotype.client.PhenotypeClient;
import phenotype.client.PhenotypeServiceProxy;

/** The public classes that no screen calls, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class PublicClassesTest {
    private static <T> T roundTrip(android.os.Parcelable state, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds so the creator reads what was just written; without it the read would start
        // after the data. The parcel is recycled only once the read is done.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void savedStatesRoundTripWithTheirExtras() {
        Bundle superState = new Bundle();
        superState.putString("view", "list");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        Bundle first = new Bundle();
        first.putInt("height", 120);
        // Extra states are keyed by name; the empty bundle under filter checks that an extra with
        // no contents still comes back.
        state.extraStates.put("panel", first);
        state.extraStates.put("filter", new Bundle());

        ExtendableSavedState read = roundTrip(state, ExtendableSavedState.CREATOR);
        assertEquals("list", ((Bundle) read.superState).getString("view"));
        assertEquals(2, read.extraStates.size());
        assertEquals(120, ((Bundle) read.extraStates.get("panel")).getInt("height"));
        assertTrue(read.extraStates.containsKey("filter"));

        // Built on EMPTY_STATE, the state stores a null superState, yet the round trip gives back
        // that very EMPTY_STATE instance, and so does reading EMPTY_STATE through the base
        // creator.
        ExtendableSavedState empty = new ExtendableSavedState(SavedStateBase.EMPTY_STATE);
        assertNull(empty.superState);
        assertSame(SavedStateBase.EMPTY_STATE, roundTrip(empty, ExtendableSavedState.CREATOR).superState);
        assertSame(SavedStateBase.EMPTY_STATE, roundTrip(SavedStateBase.EMPTY_STATE, SavedStateBase.CREATOR));
        assertThrows(IllegalArgumentException.class, () -> new ExtendableSavedState(null));
        // A parcel written by the extended state is refused by the base creator with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> roundTrip(state, SavedStateBase.CREATOR));
    }

    @Test
    public void flatTableFindsItsVtable() {
        ByteBuffer buffer = ByteBuffer.allocate(128);
        // Vtable at 80: its length 8, table size 12, then field entries 16 and 4 at 84 and 86. The
        // table at 100 holds 20, and 100 - 20 gives the vtableStart of 80.
        buffer.putShort(80, (short) 8).putShort(82, (short) 12).putShort(84, (short) 16).putShort(86, (short) 4);
        buffer.putInt(100, 20);
        FlatTable table = new FlatTable() { };
        table.init(100, buffer);
        assertEquals(80, table.vtableStart);
        assertEquals(8, table.vtableLength);
        // Field offset 6 reads the short at 80 + 6 = 86, which is 4; offset 8 is not below the
        // vtable length of 8, so the field counts as absent and gives 0.
        assertEquals(4, table.getFieldOffset(6));
        assertEquals(0, table.getFieldOffset(8));

        // With a null buffer vtableLength is 0, so every field offset falls outside it and gives
        // 0.
        table.init(100, null);
        assertEquals(0, table.vtableLength);
        assertEquals(0, table.getFieldOffset(4));
    }

    @Test
    public void phenotypeClientWrapsItsServiceBinder() {
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        PhenotypeClient client = new PhenotypeClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                ClientSettings.createDefault(RuntimeEnvironment.getApplication()), callbacks, result -> { });
        assertEquals("com.google.android.gms.phenotype.internal.IPhenotypeService", client.getServiceDescriptor());
        assertEquals("com.google.android.gms.phenotype.service.START", client.getStartServiceAction());

        // A plain Binder has no local interface, so createServiceInterface wraps it in a new
        // PhenotypeServiceProxy that hands that binder back.
        Binder binder = new Binder();
        PhenotypeServiceProxy wrapped = (PhenotypeServiceProxy) client.createServiceInterface(binder);
        assertSame(binder, wrapped.asBinder());
        // Once a proxy is attached under the service descriptor, that same instance comes back
        // instead of a new wrapper.
        Binder local = new Binder();
        PhenotypeServiceProxy proxy = new PhenotypeServiceProxy(local);
        local.attachInterface(proxy, client.getServiceDescriptor());
        assertSame(proxy, client.createServiceInterface(local));
        assertNull(client.createServiceInterface(null));
    }

    @Test
    public void taskCompleterCompletesOnce() {
        TaskCompleter completer = new TaskCompleter();
        RuntimeException first = new RuntimeException("first");
        // The first setException finishes the task; later calls change nothing, so the first
        // exception stays stored.
        completer.setException(first);
        assertTrue(completer.state.done);
        completer.setException(new RuntimeException("second"));
        assertTrue(completer.state.done);
        assertSame(first, completer.state.exception);
        assertThrows(NullPointerException.class, () -> new TaskCompleter().setException(null));
    }

    /**
     * Native graphics mode makes Robolectric really rasterize, so the bitmap pixels hold what draw
     * painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeStateMakesADrawableThatDrawsIt() {
        ShapeState state = new ShapeState(new ShapeModel());
        state.fillColor = ColorStateList.valueOf(Color.RED);
        state.strokeColor = ColorStateList.valueOf(Color.BLUE);
        state.strokeWidth = 4;
        state.padding = new Rect(1, 2, 3, 4);

        ShapeDrawable drawable = (ShapeDrawable) state.newDrawable();
        assertSame(state, drawable.getConstantState());
        assertTrue(drawable.dirty);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        // The centre pixel lies in the red fill; the pixel at x 0 lies under the 4-pixel blue
        // stroke on the left edge.
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 10));

        // The copy shares the color lists but gets its own Rect with the same padding values.
        ShapeState copy = new ShapeState(state);
        assertSame(state.fillColor, copy.fillColor);
        assertEquals(4, copy.strokeWidth, 0f);
        assertEquals(state.padding, copy.padding);
        assertNotSame(state.padding, copy.padding);
    }
}
