/*
 * Holds one page of image-search results that Gson fills from the JSON keys results, next, query
 * and vqd. Callers read the ImageMeta list, the next value and the request's query and Vqd through
 * plain accessors.
 */
package twitch.angelandroidapps.tracerlightbox.data.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//noinspection unused
@Keep
public class DdgImageResults {
   @SerializedName("results")
   private List<ImageMeta> imageMetas;
   @SerializedName("next")
   private String next;
   @SerializedName("query")
   private String query;
   @SerializedName("vqd")
   private Vqd vqd;

   /**
    * Starts with an empty list, so a response with no results key still yields zero images.
    */
   public DdgImageResults() {
      this.imageMetas = new ArrayList<>();
   }

   /**
    * An explicit JSON null for results leaves the field null. That case counts as 0 here, but
    * getImageMetas then returns null.
    */
   public int getImageCount() {
      return this.imageMetas == null ? 0 : this.imageMetas.size();
   }

   public List<ImageMeta> getImageMetas() {
      return this.imageMetas;
   }

   /**
    * A missing or null next comes back as "" and never as null.
    */
   public String getNext() {
      return this.next == null ? "" : this.next;
   }

   public String getQuery() {
      return this.query;
   }

   public Vqd getVqd() {
      return this.vqd;
   }

   public void setImageMetas(List<ImageMeta> results) {
      this.imageMetas = results;
   }

   public void setNext(String next) {
      this.next = next;
   }

   public void setQuery(String query) {
      this.query = query;
   }

   public void setVqd(Vqd vqd) {
      this.vqd = vqd;
   }
}
