/*
 * An immutable pair of a link's text and URL, set once in the constructor with no checks on
 * either.
 */
package twitch.angelandroidapps.tracerlightbox.data.entities;

/**
 * A link found on a searched page: its text and its absolute URL.
 */
public class LinkEntity {
   private final String text;
   private final String url;

   public LinkEntity(String text, String url) {
      this.text = text;
      this.url = url;
   }

   public String getText() {
      return text;
   }

   public String getUrl() {
      return url;
   }
}
