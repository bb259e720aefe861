/*
 * Returns its input unchanged from m after passing it to a check call; the constructor only
 * forwards the continuation to the superclass.
 */
package data.nonnull;

import va.g_2;

public final class NonNullDataFetcher extends g_2 {
    @Override
    public final Object m(Object data) {
        com.bumptech.glide.d_2.o(data);
        return data;
    }

    public NonNullDataFetcher(ta.d_2 continuation) {
        super(continuation);
    }
}
