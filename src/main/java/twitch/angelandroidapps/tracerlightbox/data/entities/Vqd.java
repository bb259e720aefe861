package twitch.angelandroidapps.tracerlightbox.data.entities;

import androidx.annotation.Keep;

import json.JsonField;

/**
 * The search token that comes back with a page of image results.
 */
@Keep
public class Vqd {
   @JsonField("vqd")
   private String vqd;

   public String getVqd() {
      return vqd;
   }
}
