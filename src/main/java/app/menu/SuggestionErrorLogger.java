/*
 * Logs each suggestions error at debug level under a fixed tag, throwing on a null message, and
 * returns Kotlin's Unit.
 */
package app.menu;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SuggestionErrorLogger implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        Log.d("Sample: MainF", "Suggestions Error: ".concat(str));
        return Unit.INSTANCE;
    }
}
