// Stands in for the UMP consent SDK's ConsentDebugSettings (not served).
package com.google.android.gms.internal.ads;

import java.util.List;

public final class vz {
    public final int debugGeography;
    public final List testDeviceHashedIds;

    public vz(int debugGeography, List testDeviceHashedIds) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }
}
