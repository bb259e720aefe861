/*
 * Runs the save-to-external flow for a prepared bitmap. Kind 0 receives the bitmap. If it is not
 * null, it makes a new file name and launches a background SaveImageCoroutine on the main
 * dispatcher scope, with ExternalSaveSuccess handling success and a kind 1 instance handling
 * failure. Kind 1 logs the error text, reports null to the callback and hides the preparing
 * snapshot, which kind 0 also does for a null bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.Log;

import app.tasks.BackgroundTask;

import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import app.storage.ImageFileHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.menu.MainViewObserver;

public final class SaveToExternalCallback implements Function1 {
    /**
     * The observer-first constructor sets 1, the failure handler, and the holder-first one sets 0,
     * the bitmap handler, so argument order alone picks the role.
     */
    public final int kind;
    public final MainViewObserver callback;
    public final ImageViewHolder store;

    public SaveToExternalCallback(MainViewObserver mainViewObserver, ImageViewHolder imageViewHolder) {
        this.kind = 1;
        this.callback = mainViewObserver;
        this.store = imageViewHolder;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) result;
                Log.d("Lumen: ImageVH", "image ready - saving to external...");
                ImageViewHolder imageViewHolder = this.store;
                imageViewHolder.getClass();
                if (bitmap != null) {
                    // The same name goes to the save work and to ExternalSaveSuccess, so the
                    // success handler reports a path built from the name the save work was given.
                    String createImageFileName = ImageFileHelper.createImageFileName();
                    SaveImageCoroutine coroutine = new SaveImageCoroutine(imageViewHolder, bitmap, createImageFileName, null);
                    MainViewObserver mainViewObserver = this.callback;
                    ExternalSaveSuccess success = new ExternalSaveSuccess(createImageFileName, mainViewObserver, imageViewHolder);
                    SaveToExternalCallback failure = new SaveToExternalCallback(mainViewObserver, imageViewHolder);
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.getMain()), null, new BackgroundTask(success, failure, coroutine, null), 3);
                } else {
                    Log.d("Lumen: ImageVH", "bitmap is null (save external)");
                    this.callback.invoke(null);
                    imageViewHolder.hidePreparingSnapshot();
                }
                return Unit.INSTANCE;
            default:
                String str = (String) result;
                Intrinsics.checkNotNullParameter(str, "it");
                Log.d("Lumen: ImageVH", "unexpected error (save external) ".concat(str));
                this.callback.invoke(null);
                this.store.hidePreparingSnapshot();
                return Unit.INSTANCE;
        }
    }

    public SaveToExternalCallback(ImageViewHolder imageViewHolder, MainViewObserver mainViewObserver) {
        this.kind = 0;
        this.store = imageViewHolder;
        this.callback = mainViewObserver;
    }
}
