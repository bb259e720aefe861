// Stands in for androidx.activity.result.ActivityResult: resultCode and data are its getResultCode() and getData().
package result;

import android.content.Intent;

public final class CallbackResult {
    public final int resultCode;
    public final Intent data;

    public CallbackResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
