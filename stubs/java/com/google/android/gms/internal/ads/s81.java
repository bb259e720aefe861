// Stands in for android.text.Html.fromHtml(String, int) with the legacy mode: k() is that call.
package com.google.android.gms.internal.ads;

import android.text.Html;
import android.text.Spanned;

public final class s81 {
    public static Spanned k(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
