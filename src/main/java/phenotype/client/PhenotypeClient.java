/*
 * Connects to a Google Play services service through GmsClient, which binds with the start action
 * and identifies the interface by the descriptor. When the binder arrives, createServiceInterface
 * turns it into a PhenotypeServiceProxy for callers to use.
 */
package phenotype.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class PhenotypeClient extends GmsClient {
    public PhenotypeClient(Context context, Looper looper, ClientSettings clientConfig, GoogleApiClient.ConnectionCallbacks connectedCallback, GoogleApiClient.OnConnectionFailedListener failedCallback) {
        super(context, looper, 51, clientConfig, connectedCallback, failedCallback);
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor matches getServiceDescriptor. A local object is found only when the
        // service lives in the same process; otherwise the remote binder is wrapped in a new
        // proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (queryLocalInterface instanceof PhenotypeServiceProxy) {
            return (PhenotypeServiceProxy) queryLocalInterface;
        }
        return new PhenotypeServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
