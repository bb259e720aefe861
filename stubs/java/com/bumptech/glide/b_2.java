// Stands in for com.bumptech.glide.Glide: a(Context) is Glide.get, z its RequestManagerRetriever (h = get(Fragment)).
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class b_2 {
    public final Glide glide;
    public final Retriever z;

    public b_2(Glide glide) {
        this.glide = glide;
        this.z = new Retriever(glide);
    }

    public static b_2 a(Context context) {
        return new b_2(Glide.get(context));
    }

    /** Stands in for com.bumptech.glide.manager.RequestManagerRetriever. */
    public static final class Retriever {
        public final Glide glide;

        public Retriever(Glide glide) {
            this.glide = glide;
        }

        public o_2 h(Fragment fragment) {
            return new o_2(glide, glide.getRequestManagerRetriever().get(fragment), fragment.getContext());
        }
    }
}
