// Stands in for Kotlin's kotlin.io.CloseableKt: e() is closeFinally.
package com.bumptech.glide;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class c_2 {
    public static void e(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
