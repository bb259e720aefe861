/*
 * Exercises the image search end to end: each test submits a query through the search view and
 * polls with waitUntil until the grid's adapter count or the MainViewModel LiveData reach an
 * expected state. It then checks what the server logged, what analytics recorded and what was
 * stored in preferences. The small helpers read the state every test shares: the grid, the
 * fragment's view model and its images list. The later tests call the inner callbacks
 * (ActionDispatcher, TokenConsumer, LoadCallback) directly to reach branches that a real search
 * seldom hits, such as thin pages, malformed token lines and failed suggestion calls.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import angel.viewmodel.MainViewModel;
import app.gallery.ImageViewHolder;
import app.image.ActionDispatcher;
import search.SuggestionsSource;
import callbacks.LoadCallback;
import okhttp3.ResponseBody;
import provider.DuckImageProvider;
import retrofit2.Response;
import text.TokenConsumer;
import tokens.TokenHandler;
import twitch.angelandroidapps.tracerlightbox.data.entities.DdgImageResults;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.suggestions.GsonSuggestion;

public class SearchTest extends AppTest {
    private RecyclerView grid() {
        return view(R.id.rv_image);
    }

    private MainViewModel vm() {
        return fragment.getViewModel();
    }

    /**
     * Counts what the adapter holds, not what is laid out on screen, so it can pass before any
     * cell is bound.
     */
    private int shown() {
        return grid().getAdapter().getItemCount();
    }

    /**
     * Reads the view model's list, not the views; it throws if the list is still null or shorter
     * than position, so callers wait on shown() first.
     */
    private String title(int position) {
        return vm().images.getValue().get(position).getTitle();
    }

    private void waitUntilSpinnerHidden() throws Exception {
        // Any state other than VISIBLE counts as hidden, so both GONE and INVISIBLE end the wait.
        waitUntil("progress bar hidden", () -> view(R.id.progress_bar_bottom).getVisibility() != View.VISIBLE);
    }

    /** Waits until the cell at position is laid out with its picture loaded by Glide. */
    private void waitForPicture(int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the grid is scrolled there first; the lambda keeps polling because binding and the
        // picture load finish later.
        grid().scrollToPosition(position);
        waitUntil("picture " + position, () -> {
            ImageViewHolder cell = (ImageViewHolder) grid().findViewHolderForAdapterPosition(position);
            return cell != null && cell.loaded && cell.imageView.getDrawable() != null;
        });
    }

    @Test
    public void textSearchShowsResults() throws Exception {
        // The '+' is read as a space: the title, the analytics term and the history entry all hold
        // "red car", while the request encodes it back as q=red+car.
        submitSearch("red+car");
        waitUntil("results", () -> shown() == 50);
        assertEquals("red car 1", title(0));
        waitForPicture(0);
        // Result 11 has no thumbnail, so its cell shows the full image.
        assertEquals("", vm().images.getValue().get(10).getThumbnail());
        waitForPicture(10);
        waitUntilSpinnerHidden();
        // Only the "vqd=4-" prefix is matched, which shows that the token fetched before the
        // request is sent, without pinning its full value.
        assertTrue(serverRequests().contains("GET /i.js?l=wt-wt&o=json&q=red+car&vqd=4-"));
        // Index 0 expects the search to be the first analytics event recorded in this test.
        FirebaseAnalytics.Event event = FirebaseAnalytics.recorded().get(0);
        assertEquals("search red car", event.name + " " + event.params.get("search_term"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("p_search_history", null).contains("red car"));

        // A second query replaces the grid rather than appending to it: the count stays at 50 and
        // only the first title changes.
        submitSearch("blue boat");
        waitUntil("other results", () -> shown() == 50 && title(0).equals("blue boat 1"));
        waitForPicture(0);
    }

    @Test
    public void loadMoreAppendsNextPageAndStopsAtLast() throws Exception {
        // The stand-in has 91 results for "cat": a page of 50, then the last 41.
        submitSearch("cat");
        waitUntil("first page", () -> shown() == 50);
        // Binding the last cell of the first page is what asks for the next one; the request
        // carries p=2 and s=50, the offset of the first result not yet shown.
        grid().scrollToPosition(49);
        waitUntil("second page", () -> shown() == 91);
        assertEquals("cat 51", title(50));
        assertTrue(serverRequests().contains("GET /i.js?q=cat&o=json&p=2&s=50&l=wt-wt&vqd=4-"));
        waitUntilSpinnerHidden();
        // Reaching the last of the 91 results must not ask for more; settle gives a late request
        // time to show up in the count or the log.
        grid().scrollToPosition(90);
        settle(500);
        assertEquals(91, shown());
        assertFalse(serverRequests().contains("q=cat&o=json&p=3"));
    }

    @Test
    public void suggestionAppearsAndSubmitsWhenChosen() throws Exception {
        // The empty submission only brings up the search view; setQuery with submit false then
        // types "red" without searching, so only suggestions are fetched.
        SearchView searchView = submitSearch("");
        searchView.setQuery("red", false);
        waitUntil("suggestions", () -> searchView.getSuggestionsAdapter().getCount() == 8);
        Cursor row = (Cursor) searchView.getSuggestionsAdapter().getItem(1);
        assertEquals("red drawing", row.getString(row.getColumnIndex("suggest_text_1")));
        // A tap on the second row of the drop-down.
        AutoCompleteTextView text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Calling the listener directly stands in for the tap; position and id 1 pick the "red
        // drawing" row read above.
        text.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // The chosen row's cursor is the drop-down's own and stays open for its next redraw.
        assertFalse(searchView.getSuggestionsAdapter().getCursor().isClosed());
        waitUntil("results", () -> shown() > 0);
        assertEquals("red drawing 1", title(0));
    }

    @Test
    public void searchErrorsKeepResultsAndAppUsable() throws Exception {
        submitSearch("cat");
        waitUntil("results", () -> shown() == 50);
        // The results request fails: the token no longer holds when the next page is asked for.
        vm().vqd = "4-0";
        grid().scrollToPosition(49);
        waitUntil("results error", () -> vm().errorMessage.getValue() != null);
        assertEquals(50, shown());
        waitUntilSpinnerHidden();
        // The token page cannot be reached, then it carries no token.
        String base = DuckImageProvider.baseUrl;
        for (String failing : new String[]{"http://127.0.0.1:9/", base + "page/none/"}) {
            // The error left by the previous round is cleared, otherwise the wait below would pass
            // at once.
            vm().errorMessage.setValue(null);
            // baseUrl is a static field, so the new address is used for the token fetch of the
            // next search.
            DuckImageProvider.baseUrl = failing;
            submitSearch("dog");
            waitUntil("token error", () -> vm().errorMessage.getValue() != null);
            waitUntilSpinnerHidden();
            // The new query empties the grid even though its search fails, so no "cat" results
            // remain.
            assertEquals(0, shown());
        }
        // Restored because the static field would otherwise redirect every later request in the
        // same JVM.
        DuckImageProvider.baseUrl = base;
        submitSearch("dog");
        waitUntil("results after errors", () -> shown() == 50);
        assertEquals("dog 1", title(0));
    }

    @Test
    public void thinFirstPageOfBlankQueryIsAskedForAgainOnce() throws Exception {
        // The repository's results callback is fed by hand so that an exact page can be handed to
        // it; a page with a single empty ImageMeta is the thin case.
        ActionDispatcher onResults = (ActionDispatcher) vm().searchRepository.source.onResults;
        DdgImageResults thin = new DdgImageResults();
        thin.getImageMetas().add(new ImageMeta());
        vm().query.setValue("");
        onResults.invoke(thin);
        // Dropped; the one retry brings the stand-in's first page for "".
        assertEquals(0, vm().images.getValue() == null ? 0 : vm().images.getValue().size());
        waitUntil("retried page", () -> shown() == 50);
        assertEquals(" 1", title(0));
        // No second retry, and none with a cursor or for a query with text.
        vm().nextUrl = "";
        onResults.invoke(thin);
        assertEquals(51, shown());
        vm().retryAllowed = true;
        vm().nextUrl = "i.js?q=&p=2";
        onResults.invoke(thin);
        vm().query.setValue("cat");
        vm().nextUrl = "";
        onResults.invoke(thin);
        // idle lets the posted updates run before the final count.
        idle();
        assertEquals(53, shown());
    }

    @Test
    public void tokensAreUsedOnlyWhenBothStartTheirEntries() throws Exception {
        // Builds the token path by hand for the query "tok"; each invoke hands it the lines of one
        // page. The lines with " vqd=t1" (leading space), "vqd=t2" (no rqd) and "var rqd=1" (rqd
        // not at the start) are skipped, as is null. Only the last list, where both entries start
        // their lines, sends a request, whatever the order of those two lines.
        ActionDispatcher onTokens = new ActionDispatcher(8, new TokenHandler(new TokenConsumer(vm().searchRepository.source, "tok")));
        onTokens.invoke(Arrays.asList(" vqd=t1", "rqd=1"));
        onTokens.invoke(Arrays.asList("vqd=t2"));
        onTokens.invoke(Arrays.asList("var rqd=1", "vqd=t3"));
        onTokens.invoke(null);
        onTokens.invoke(Arrays.asList("x=1", "rqd=1", "vqd=t4"));
        // The stand-in refuses the made-up token, which ends the one request.
        waitUntil("request with both tokens", () -> vm().errorMessage.getValue() != null);
        String log = serverRequests();
        // The trailing '&' makes the match end with the token, so "t4" cannot also match a longer
        // value.
        assertTrue(log.contains("q=tok&vqd=t4&"));
        for (String skipped : new String[]{"t1", "t2", "t3"}) {
            assertFalse(log.contains("q=tok&vqd=" + skipped));
        }
    }

    @Test
    public void suggestionsBecomeCursorRowsOrAnError() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Both consumers append to one list, so the test checks the order of the deliveries as
        // well as their values.
        SuggestionsSource holder = new SuggestionsSource(cursor -> seen.add(cursor), message -> seen.add(message));
        LoadCallback callback = new LoadCallback(24, holder);
        GsonSuggestion cat = new GsonSuggestion();
        cat.setPhrase("cat");
        // The duplicate phrase is kept as a second row; its _id of 1 shows that ids are row
        // positions counted from 0.
        callback.onResponse(null, Response.success(Arrays.asList(cat, cat)));
        Cursor cursor = (Cursor) seen.get(0);
        assertArrayEquals(new String[]{"_id", "suggest_text_1"}, cursor.getColumnNames());
        assertTrue(cursor.moveToLast());
        assertEquals(1, cursor.getInt(0));
        assertEquals("cat", cursor.getString(1));
        cursor.close();
        // A non-2xx response and a transport failure each deliver a message instead of a cursor:
        // the HTTP status text for the first, the exception's message for the second.
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "down")));
        callback.onFailure(null, new IOException("no route"));
        assertEquals(Arrays.asList("HTTP 500 Response.error()", "no route"), seen.subList(1, 3));
    }
}
