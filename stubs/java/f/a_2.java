// Stands in for androidx.activity.result.ActivityResult: v is the result code, w the data.
package f;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class a_2 {
    public final int v;
    public final Intent w;

    public a_2(ActivityResult result) {
        this.v = result.getResultCode();
        this.w = result.getData();
    }
}
