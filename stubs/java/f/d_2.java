// Stands in for androidx.activity.result.ActivityResultLauncher: s() is launch().
package f;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class d_2 {
    public final ActivityResultLauncher<Intent> launcher;

    public d_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void s(Intent intent) {
        launcher.launch(intent);
    }
}
