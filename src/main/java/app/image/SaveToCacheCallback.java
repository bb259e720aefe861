/*
 * Runs the save-to-cache flow for a prepared bitmap, in one of three roles chosen by kind. Kind 0
 * receives the bitmap. If the bitmap is not null, it launches a background task on the main
 * dispatcher scope that runs an ImageWorkCoroutine, with a kind 1 instance handling success and a
 * kind 2 instance handling failure. Kind 1 reports the cached Uri to the callback, and kind 2 logs
 * the error text and reports null. Each of these paths, and the null-bitmap path, ends by hiding
 * the holder's preparing snapshot.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.tasks.BackgroundTask;

import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.menu.MainViewObserver;

public final class SaveToCacheCallback implements Function1 {
    /**
     * The two-argument constructor sets 0; kind 0 itself creates the instances of kind 1 and 2
     * that handle the outcome of the background work.
     */
    public final int kind;
    public final MainViewObserver callback;
    public final ImageViewHolder store;

    public SaveToCacheCallback(ImageViewHolder imageViewHolder, MainViewObserver mainViewObserver) {
        this.kind = 0;
        this.store = imageViewHolder;
        this.callback = mainViewObserver;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) p;
                Log.d("Lumen: ImageVH", "image ready - saving to cache...");
                ImageViewHolder imageViewHolder = this.store;
                // Dereferences the holder, so a null holder fails here before any work starts.
                imageViewHolder.getClass();
                // A failed prepare delivers null, which is reported to the callback as null
                // without starting any work.
                if (bitmap != null) {
                    ImageWorkCoroutine coroutine = new ImageWorkCoroutine(imageViewHolder, bitmap, null, 0);
                    MainViewObserver mainViewObserver = this.callback;
                    SaveToCacheCallback success = new SaveToCacheCallback(mainViewObserver, imageViewHolder, 1);
                    SaveToCacheCallback failure = new SaveToCacheCallback(mainViewObserver, imageViewHolder, 2);
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.getMain()), null, new BackgroundTask(success, failure, coroutine, null), 3);
                } else {
                    Log.d("Lumen: ImageVH", "bitmap is null (save cache)");
                    this.callback.invoke(null);
                    imageViewHolder.hidePreparingSnapshot();
                }
                return Unit.INSTANCE;
            case 1:
                Uri uri = (Uri) p;
                Log.d("Lumen: ImageVH", "saved to cache.");
                this.callback.invoke(uri);
                this.store.hidePreparingSnapshot();
                return Unit.INSTANCE;
            default:
                String str = (String) p;
                Intrinsics.checkNotNullParameter(str, "it");
                Log.d("Lumen: ImageVH", "unexpected error (save cache) ".concat(str));
                this.callback.invoke(null);
                this.store.hidePreparingSnapshot();
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the observer first and the holder second, the reverse of the other constructor, plus
     * an explicit kind.
     */
    public SaveToCacheCallback(MainViewObserver mainViewObserver, ImageViewHolder imageViewHolder, int kind) {
        this.kind = kind;
        this.callback = mainViewObserver;
        this.store = imageViewHolder;
    }
}
