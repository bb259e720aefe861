// Stands in for com.bumptech.glide.RequestBuilder: a = apply, B = load(Uri), A = listener, y = into(ImageView), z = into(Target).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.gallery.ImageLoadCallback;
import loading.LoadError;
import request.BaseLoadOptions;

public class l_2 extends RequestBuilder<Object> implements BaseLoadOptions {

    @SuppressWarnings("unchecked")
    public l_2(Glide glide, o_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager.manager, (Class<Object>) transcodeClass, context);
    }

    public l_2 a(BaseRequestOptions<?> options) {
        return (l_2) apply(options);
    }

    public l_2 B(Uri uri) {
        return (l_2) load(uri);
    }

    public l_2 A(final ImageLoadCallback callback) {
        return (l_2) listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                callback.onLoadFailed(new LoadError(e));
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                callback.onResourceReady(resource);
                return false;
            }
        });
    }

    public ViewTarget<ImageView, Object> y(ImageView view) {
        return into(view);
    }

    public <Y extends Target<Object>> Y z(Y target, Object request) {
        return into(target);
    }
}
