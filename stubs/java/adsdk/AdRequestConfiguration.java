// Stands in for Google Mobile Ads' RequestConfiguration (not served): the test device ids.
package adsdk;

import java.util.List;

public final class AdRequestConfiguration {
    /**
     * Only test device ids are kept, unlike RequestConfiguration, which also holds child-directed
     * and content-rating settings.
     */
    public final List testDeviceIds;

    public AdRequestConfiguration(List testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
