package app.menu;

import android.util.Log;

import cb.OneArgFunction;

import db.Intrinsics;

import pa.Unit;

public final class SuggestionErrorLogger implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.e(str, "it");
        // Errors are only written to the debug log; nothing reaches the user.
        Log.d("Sample: MainF", "Suggestions Error: ".concat(str));
        return Unit.a;
    }
}
