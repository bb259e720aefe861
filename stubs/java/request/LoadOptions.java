// Stands in for com.bumptech.glide.request.RequestOptions; transform(t, true) is bitmapTransform(t), false an optional one.
package request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class LoadOptions extends RequestOptions {
    public RequestOptions transform(Transformation<Bitmap> transformation, boolean required) {
        return required ? transform(transformation) : optionalTransform(transformation);
    }
}
