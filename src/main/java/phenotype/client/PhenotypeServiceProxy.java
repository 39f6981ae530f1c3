/*
 * Holds the service binder and returns it through asBinder; it adds no service calls of its own.
 */
package phenotype.client;

import android.os.IBinder;
import android.os.IInterface;

public final class PhenotypeServiceProxy implements IInterface {
    public final IBinder binder;

    public PhenotypeServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
