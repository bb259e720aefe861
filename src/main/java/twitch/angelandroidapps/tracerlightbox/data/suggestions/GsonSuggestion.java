/*
 * Holds one search-suggestion phrase that Gson reads from the phrase key. It defaults to "", and
 * toString returns the bare phrase.
 */
package twitch.angelandroidapps.tracerlightbox.data.suggestions;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GsonSuggestion {

    @SerializedName("phrase")
    private String phrase = "";

    public final String getPhrase() {
        return this.phrase;
    }

    public final void setPhrase(String str) {
        this.phrase = str;
    }

    /**
     * Returns null if setPhrase(null) was called or the JSON held an explicit null.
     */
    @Override
    public String toString() {
        return this.phrase;
    }

}
