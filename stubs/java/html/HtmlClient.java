// Stands in for jsoup's Jsoup entry point under the name the code uses.
package html;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class HtmlClient {
    public static Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
