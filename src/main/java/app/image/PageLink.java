/*
 * Gives the absolute href of an anchor element and an empty string for every other element.
 */
package app.image;

import org.jsoup.nodes.Element;

/**
 * The page an element links to: the absolute href of an &lt;a&gt;, "" for any other element.
 */
public final class PageLink {
    public static String pageUrl(Element element) {
        return element.normalName().equals("a") ? element.absUrl("href") : "";
    }
}
