/*
 * Gson fills vqd by reflection from the JSON field of that name, and @Keep stops the shrinker from
 * renaming or dropping it.
 */
package twitch.angelandroidapps.tracerlightbox.data.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The search token that comes back with a page of image results.
 */
@Keep
public class Vqd {
   @SerializedName("vqd")
   private String vqd;

   public String getVqd() {
      return vqd;
   }
}
