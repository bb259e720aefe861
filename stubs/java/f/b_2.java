// Stands in for androidx.activity.result.ActivityResultCallback: d() receives the result.
package f;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public interface b_2 extends ActivityResultCallback<ActivityResult> {
    void d(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        d(new a_2(result));
    }
}
