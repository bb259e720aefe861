// Stands in for the UMP consent SDK's ConsentDebugSettings (not served).
package consentsdk;

import java.util.List;

public final class ConsentDebugSettings {
    public final int debugGeography;
    public final List testDeviceHashedIds;

    public ConsentDebugSettings(int debugGeography, List testDeviceHashedIds) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }
}
