/*
 * A ProxySelector that answers every non-null URI with the result of passing Proxy.NO_PROXY to
 * c5_2.l; one shared instance is kept in a static field.
 */
package proxy;

import com.google.android.gms.internal.measurement.c5_2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector instance = new NoProxySelector();

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    @Override
    public final List select(URI uri) {
        // A null URI is rejected with IllegalArgumentException, as the ProxySelector contract
        // requires.
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }
        return c5_2.l(Proxy.NO_PROXY);
    }
}
