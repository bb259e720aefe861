// Stands in for com.google.android.gms.common.GoogleApiAvailabilityLight under the name the code uses.
package e6;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class g_2 {
    public final GoogleApiAvailabilityLight availability;

    public g_2(GoogleApiAvailabilityLight availability) {
        this.availability = availability;
    }
}
