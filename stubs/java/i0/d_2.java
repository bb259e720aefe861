// Stands in for androidx.core.content.IntentCompat: a() reads the shared stream Uri.
package i0;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.IntentCompat;

public final class d_2 {
    public static Uri a(Intent intent) {
        return IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri.class);
    }
}
