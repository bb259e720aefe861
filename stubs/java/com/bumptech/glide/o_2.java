// Stands in for com.bumptech.glide.RequestManager: v = its Glide, w = its Context, F = the asBitmap() decode options.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

public final class o_2 {
    public static final RequestOptions F = RequestOptions.decodeTypeOf(Bitmap.class).lock();

    public final Glide v;
    public final RequestManager manager;
    public final Context w;

    public o_2(Glide glide, RequestManager manager, Context context) {
        this.v = glide;
        this.manager = manager;
        this.w = context;
    }
}
