/*
 * Turns a Retrofit suggestions response into either a cursor for the holder's onCursor or an error
 * text for its onError. Exactly one of the two is called for each response or failure.
 */
package callbacks;

import android.database.MatrixCursor;

import search.SuggestionsSource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitch.angelandroidapps.tracerlightbox.data.suggestions.GsonSuggestion;

/**
 * Kind 24 receives the suggestions for a typed text. They go to the holder's onCursor as a cursor
 * with the columns "_id" (which CursorAdapter needs) and "suggest_text_1" (which ImageSearchView
 * shows); an HTTP error or a failure goes to its onError as a message.
 */
public final class LoadCallback implements Callback<List<GsonSuggestion>> {
    public final int kind;
    public final SuggestionsSource holder;

    public LoadCallback(int kind, SuggestionsSource holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<List<GsonSuggestion>> call, Response<List<GsonSuggestion>> response) {
        List<GsonSuggestion> suggestions = response.body();
        // A successful status with a null body also goes to onError.
        if (response.isSuccessful() && suggestions != null) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggest_text_1"});
            // Row ids count up from 0, so three suggestions give rows 0, 1 and 2.
            int id = 0;
            for (GsonSuggestion suggestion : suggestions) {
                cursor.addRow(new Object[]{id++, suggestion.getPhrase()});
            }
            holder.onCursor.invoke(cursor);
        } else {
            // A 404, for example, gives "HTTP 404 " followed by the response's status message.
            holder.onError.invoke("HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<List<GsonSuggestion>> call, Throwable t) {
        String message = t.getMessage();
        // Falls back to toString() when the throwable has no message, so onError never receives
        // null.
        holder.onError.invoke(message != null ? message : t.toString());
    }
}
