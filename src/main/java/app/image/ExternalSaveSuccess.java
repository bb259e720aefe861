/*
 * Handles a successful save of an image to external storage. It logs the Uri it is given, reports
 * the image's path under the pictures directory to the callback as a string, and then hides the
 * holder's preparing snapshot.
 */
package app.image;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import kotlin.Unit;
import app.storage.ImageFileHelper;
import kotlin.jvm.functions.Function1;
import app.menu.MainViewObserver;

import java.text.SimpleDateFormat;

public final class ExternalSaveSuccess implements Function1 {
    public final String fileName;
    public final MainViewObserver callback;
    public final ImageViewHolder store;

    public ExternalSaveSuccess(String fileName, MainViewObserver mainViewObserver, ImageViewHolder imageViewHolder) {
        this.fileName = fileName;
        this.callback = mainViewObserver;
        this.store = imageViewHolder;
    }

    @Override
    public final Object invoke(Object result) {
        Uri uri = (Uri) result;
        SimpleDateFormat simpleDateFormat = ImageFileHelper.timestampFormat;
        // Built from the pictures directory name, a Tracer folder and the file name, e.g. fileName
        // "x.jpg" gives "Pictures/Tracer/x.jpg".
        String path = Environment.DIRECTORY_PICTURES + "/Tracer/" + this.fileName;
        Log.d("Lumen: ImageVH", "saved to external " + path + " (" + uri + ")");
        this.callback.invoke(path);
        this.store.hidePreparingSnapshot();
        return Unit.INSTANCE;
    }
}
