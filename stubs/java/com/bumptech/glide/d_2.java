// Stands in for Kotlin's kotlin.ResultKt: o() is throwOnFailure.
package com.bumptech.glide;

import kotlin.ResultKt;

public final class d_2 {
    public static void o(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
