/*
 * Returns its input unchanged from m after passing it to a check call; the constructor forwards
 * the continuation and the factory to the superclass.
 */
package data.nonnull;

import ta.i_2;

public final class NonNullModelLoader extends va.c_2 {
    @Override
    public final Object m(Object data) {
        com.bumptech.glide.d_2.o(data);
        return data;
    }

    public NonNullModelLoader(ta.d_2 continuation, i_2 modelLoaderFactory) {
        super(continuation, modelLoaderFactory);
    }
}
