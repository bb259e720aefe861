// Stands in for GoogleApiAvailabilityLight.getInstance(): a is the instance.
package y6;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import e6.g_2;

public final class a_2 {
    public static final g_2 a = new g_2(GoogleApiAvailabilityLight.getInstance());
}
