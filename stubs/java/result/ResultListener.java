// Stands in for androidx.activity.result.ActivityResultCallback<ActivityResult>: onResult gets it as a CallbackResult.
package result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public interface ResultListener extends ActivityResultCallback<ActivityResult> {
    void onResult(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        onResult(new CallbackResult(result.getResultCode(), result.getData()));
    }
}
