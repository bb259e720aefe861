package app.util;

import java.util.regex.Pattern;

/**
 * Tells web addresses from search words.
 */
public final class UrlUtils {
    /**
     * A whole web address, with or without http(s)://: a dotted host name, localhost or an IPv4
     * address, an optional port, then an optional path, query or fragment, and no spaces. For
     * example "example.com/a", "www.x.org" and "http://127.0.0.1:8080/page/a" match; "red car"
     * and "cat" do not.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("(?:https?://)?"
            + "(?:localhost|(?:\\d{1,3}\\.){3}\\d{1,3}|(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,63})"
            + "(?::\\d{1,5})?(?:[/?#]\\S*)?", Pattern.CASE_INSENSITIVE);

    /**
     * Any scheme counts, in any letter case, because the check is case-insensitive and anchored at
     * the start.
     */
    private static final Pattern SCHEME = Pattern.compile("^[a-z][a-z0-9+.-]*://", Pattern.CASE_INSENSITIVE);

    /** Completes an address without a scheme with "http://"; an address with one stays as it is. */
    public static String toUrl(String url) {
        return SCHEME.matcher(url).find() ? url : "http://" + url;
    }
}
