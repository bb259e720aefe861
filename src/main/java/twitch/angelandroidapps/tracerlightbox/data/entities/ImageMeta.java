/*
 * Describes one image search hit that Gson fills: source, thumbnail, page url, title, pixel size
 * and the full image address. The String getters turn null into "", while height and width stay
 * nullable Integers. Equality and hashing look only at thumbnail, url and imageUrl. Two hits with
 * the same addresses but a different title or size are therefore equal and collapse into one in
 * sets and map keys.
 */
package twitch.angelandroidapps.tracerlightbox.data.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class ImageMeta {
   @SerializedName("source")
   private String source;
   @SerializedName("thumbnail")
   private String thumbnail;
   @SerializedName("url")
   private String url;
   @SerializedName("title")
   private String title;
   @SerializedName("height")
   private Integer height;
   @SerializedName("width")
   private Integer width;
   @SerializedName("image")
   private String imageUrl;

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }
      ImageMeta imageMeta = (ImageMeta) o;
      // Compares the raw fields, not the getter output, so a null thumbnail and a "" thumbnail are
      // unequal even though getThumbnail returns "" for both.
      return Objects.equals(this.thumbnail, imageMeta.thumbnail) && Objects.equals(this.url, imageMeta.url) && Objects.equals(this.imageUrl, imageMeta.imageUrl);
   }

   /**
    * May return null when the JSON had no height, and the same holds for getWidth.
    */
   public Integer getHeight() {
      return this.height;
   }

   public String getImageUrl() {
      return this.imageUrl == null ? "" : this.imageUrl;
   }

   public String getSource() {
      return this.source == null ? "" : this.source;
   }

   public String getThumbnail() {
      return this.thumbnail == null ? "" : this.thumbnail;
   }

   public String getTitle() {
      return this.title == null ? "" : this.title;
   }

   public String getUrl() {
      return this.url == null ? "" : this.url;
   }

   public Integer getWidth() {
      return this.width;
   }

   @Override
   public int hashCode() {
      // Folds the three fields that equals uses, in the same order: 31 * (31 * h(thumbnail) +
      // h(url)) + h(imageUrl), where a null field hashes to 0. With all three null the result is
      // 0.
      int result = Objects.hashCode(this.thumbnail);
      return 31 * ((31 * result) + Objects.hashCode(this.url)) + Objects.hashCode(this.imageUrl);
   }

   public void setHeight(Integer height) {
      this.height = height;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public void setSource(String source) {
      this.source = source;
   }

   public void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setWidth(Integer width) {
      this.width = width;
   }

   @Override
   public String toString() {
      // Prints the raw field values, so absent strings appear as null rather than as the "" the
      // getters give.
      return "ImageMeta{source='" + this.source + "', thumbnail='" + this.thumbnail + "', url='" + this.url + "', title='" + this.title + "', height=" + this.height + ", width=" + this.width + ", imageUrl='" + this.imageUrl + "'}";
   }
}
