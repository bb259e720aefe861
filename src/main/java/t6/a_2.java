package t6;

import kotlin.jvm.functions.Function1;

import provider.DuckImageProvider;

import wc.b_2;

/**
 * The image search repository: the results service y on the search host, and the functions that
 * receive a page of results (a DdgImageResults) or an error message (a String).
 */
public final class a_2 {
    public final Function1 onResults;
    public final Function1 onError;
    public final b_2 y;

    public a_2(Function1 onResults, Function1 onError) {
        this.onResults = onResults;
        this.onError = onError;
        this.y = DuckImageProvider.service(b_2.class);
    }
}
