// Stands in for the UMP consent SDK's ConsentDebugSettings.Builder (not served): mode = debug geography.
package consentparams;

import android.content.Context;

import com.google.android.gms.internal.ads.vz;

import java.util.ArrayList;
import java.util.List;

public final class DebugSettingsBuilder {
    public int mode;
    public final List testDeviceIds = new ArrayList();

    public DebugSettingsBuilder(Context context) {
    }

    public vz createResult() {
        return new vz(mode, new ArrayList(testDeviceIds));
    }
}
