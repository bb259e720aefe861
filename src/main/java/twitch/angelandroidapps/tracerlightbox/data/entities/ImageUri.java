/*
 * An immutable value made of an image's Uri and its modification time. equals is inherited from
 * Object, so two instances with the same values are still different keys in a map or set.
 */
package twitch.angelandroidapps.tracerlightbox.data.entities;

import android.net.Uri;

/**
 * An image to show by its Uri, with the time it was last modified (0 when unknown); a positive time
 * becomes the image's cache signature.
 */
public class ImageUri {
   private final Uri uri;
   private final long date;

   public ImageUri(Uri uri, long date) {
      this.uri = uri;
      this.date = date;
   }

   public Uri getUri() {
      return uri;
   }

   public long getDate() {
      return date;
   }

   @Override
   public String toString() {
      return "ImageUri{uri=" + uri + ", date=" + date + "}";
   }
}
