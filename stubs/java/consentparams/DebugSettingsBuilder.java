// Stands in for the UMP consent SDK's ConsentDebugSettings.Builder (not served): mode = debug geography.
package consentparams;

import android.content.Context;

import consentsdk.ConsentDebugSettings;

import java.util.ArrayList;
import java.util.List;

public final class DebugSettingsBuilder {
    public int mode;
    public final List testDeviceIds = new ArrayList();

    public DebugSettingsBuilder(Context context) {
    }

    public ConsentDebugSettings createResult() {
        return new ConsentDebugSettings(mode, new ArrayList(testDeviceIds));
    }
}
