/*
 * Tests searching by page address: a URL typed into the search view makes the app fetch that page
 * from the test server, show its pictures in the grid, and show its links on a card and in a list.
 * searchPage asks for pages whose content follows the imgs and links parameters and waits until
 * both have arrived, then runs animations to their end. The tests then drive the card and the list
 * with taps and long presses, walk back through the link history, and check that a failed fetch
 * resets the search. The last two tests call fragment.search and ImageWorkCoroutine directly, to
 * check URL detection and how pictures are paired with links.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;

import angel.viewmodel.MainViewModel;
import app.gallery.ImageViewHolder;
import app.image.ImageWorkCoroutine;
import kotlin.Unit;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;

public class UrlSearchTest extends AppTest {
    private MainViewModel vm() {
        return fragment.getViewModel();
    }

    private RecyclerView grid() {
        return view(R.id.rv_image);
    }

    private TextView linkText() {
        return view(R.id.mcv_links).findViewById(R.id.tv_link);
    }

    /** Runs the view animations to their end. */
    private static void animate() {
        // Advances the main looper clock by a second, so running animations finish and their end
        // callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the URL into the search view and waits for the page's images (3) and links (4). */
    private String searchPage(String path) throws Exception {
        // serverBase ends with '/', so path has no leading slash.
        String url = serverBase() + path + "?imgs=3&links=2";
        submitSearch(url);
        // The third picture sits under no link and takes the page URL, so matching it shows the
        // whole page has arrived.
        waitUntil("images of " + path, () -> grid().getAdapter().getItemCount() == 3
                && url.equals(vm().images.getValue().get(2).getUrl()));
        // The list holds 4 entries, with the page's second link last.
        waitUntil("links of " + path, () -> vm().links != null && vm().links.size() == 4
                && vm().links.get(3).getUrl().endsWith(path + "/l2"));
        animate();
        return url;
    }

    private RecyclerView openLinks() {
        view(R.id.mcv_links).findViewById(R.id.iv_show_links).performClick();
        animate();
        return view(R.id.rv_links);
    }

    @Test
    public void urlSearchShowsPageImagesAndLinks() throws Exception {
        String url = searchPage("page/a");
        // Drops the trailing '/' of serverBase to get the scheme, host and port.
        String host = serverBase().substring(0, serverBase().length() - 1);
        List<ImageMeta> images = vm().images.getValue();
        // Parent link, grandparent link, no link; the .svg and the <img> without src are skipped.
        for (int i = 0; i < 3; i++) {
            String image = images.get(i).getImageUrl();
            // Skips host plus "/img/" (5 chars) and takes the 12 chars that name both the image
            // file and the page it links to.
            String hex = image.substring(host.length() + 5, host.length() + 17);
            assertTrue(image, image.startsWith(host + "/img/" + hex + (i == 0 ? ".png?w=" : ".jpg?w=")));
            assertEquals(i < 2 ? host + "/page/" + hex : url, images.get(i).getUrl());
            // A copy that does not change, for the lambda to capture.
            int position = i;
            waitUntil("picture " + i, () -> {
                ImageViewHolder cell = (ImageViewHolder) grid().findViewHolderForAdapterPosition(position);
                return cell != null && cell.loaded && cell.imageView.getDrawable() != null;
            });
        }
        assertEquals(View.VISIBLE, view(R.id.mcv_links).getVisibility());
        assertEquals(url, linkText().getText().toString());
        LinkEntity last = vm().links.get(3);
        assertEquals("Link 2 of /page/a", last.getText());
        assertEquals(host + "/page/a/l2", last.getUrl());
        FirebaseAnalytics.Event event = FirebaseAnalytics.recorded().get(0);
        // A page search logs "search" with content_type "link" and the URL as search_term.
        assertEquals("search link " + url, event.name + " " + event.params.get("content_type") + " " + event.params.get("search_term"));
        // Page URLs go to p_url_history, not to the text search history.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("p_url_history", null).contains(url));
    }

    @Test
    public void linksListOpensLoadsATappedLinkAndCloses() throws Exception {
        searchPage("page/b");
        View showLinks = view(R.id.mcv_links).findViewById(R.id.iv_show_links);
        assertEquals(View.VISIBLE, showLinks.getVisibility());
        RecyclerView list = openLinks();
        assertEquals(View.VISIBLE, view(R.id.mcv_rv_links).getVisibility());
        // isShown also checks the ancestors; the lock button is hidden while the list is open.
        assertFalse(view(R.id.fab_lock).isShown());
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 2 holds the page's first own link, so the page's two links fill positions 2 and
        // 3.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Link 1 of /page/b", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // A long press opens the link in a browser; a plain click loads it as a new page search.
        row.performLongClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(serverBase() + "page/b/l1", browser.getDataString());

        String linked = serverBase() + "page/b/l1";
        row.performClick();
        // The last link must belong to the new page, which shows the links were replaced, not just
        // the URL.
        waitUntil("linked page", () -> linked.equals(vm().currentUrl.getValue()) && grid().getAdapter().getItemCount() > 0
                && vm().links.get(vm().links.size() - 1).getUrl().startsWith(linked + "/l"));

        openLinks();
        view(R.id.iv_close_links).performClick();
        animate();
        assertEquals(View.GONE, view(R.id.mcv_rv_links).getVisibility());
        assertTrue(view(R.id.fab_lock).isShown());
    }

    @Test
    public void linksCardTapSearchesItsLinkAndLongPressOpensIt() throws Exception {
        searchPage("page/c");
        // Choosing the first picture puts its page (the link around it) on the card.
        String picturePage = vm().images.getValue().get(0).getUrl();
        String shownBefore = vm().images.getValue().get(0).getImageUrl();
        waitUntil("picture", () -> ((ImageViewHolder) grid().findViewHolderForAdapterPosition(0)).loaded);
        grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item_image).performClick();
        idle();
        // Choosing a picture shows its own page URL on the card instead of the searched page.
        assertEquals(picturePage, linkText().getText().toString());

        linkText().performLongClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(picturePage, browser.getDataString());

        linkText().performClick();
        // A changed first image shows that the card's link was searched, not merely set.
        waitUntil("linked page", () -> picturePage.equals(vm().currentUrl.getValue()) && grid().getAdapter().getItemCount() > 0
                && !shownBefore.equals(vm().images.getValue().get(0).getImageUrl()));
    }

    @Test
    public void previousLinkReturnsToFirstPage() throws Exception {
        View previous = view(R.id.mcv_links).findViewById(R.id.iv_prev_link);
        String first = searchPage("page/d");
        searchPage("page/e");
        // Only shown once a second page has been searched, since there is a page to go back to.
        assertTrue(previous.isShown());
        previous.performClick();
        // The third picture of a page takes the page URL, so it matching the first page shows the
        // reload ended; an empty list during the reload yields null.
        waitUntil("first page again", () -> first.equals(vm().images.getValue().isEmpty() ? null : vm().images.getValue().get(2).getUrl()));
        assertEquals(first, vm().currentUrl.getValue());
        assertEquals(first, linkText().getText().toString());
        // Going back used up the one entry of history.
        assertFalse(vm().hasHistory.getValue());
        // With no history left nothing is loaded and the page stays.
        previous.performClick();
        settle(300);
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals(first, vm().currentUrl.getValue());
    }

    @Test
    public void pageThatCannotBeFetchedResetsSearch() throws Exception {
        searchPage("page/f");
        // No server on the port, then an image instead of a page.
        for (String url : new String[]{"http://127.0.0.1:9/page/g", serverBase() + "img/a.png"}) {
            submitSearch(url);
            // A reset clears the links and the grid and hides the spinner, but currentUrl still
            // keeps the address that failed.
            waitUntil("reset after " + url, () -> vm().links == null && grid().getAdapter().getItemCount() == 0
                    && view(R.id.progress_bar_bottom).getVisibility() != View.VISIBLE);
            assertFalse(vm().linksVisible.getValue());
            assertEquals(url, vm().currentUrl.getValue());
        }
    }

    @Test
    public void searchTellsUrlsFromWords() throws Exception {
        String port = serverBase().substring("http://127.0.0.1:".length(), serverBase().length() - 1);
        // Matches the pattern without a scheme: completed with http://.
        fragment.search("  127.0.0.1:" + port + "/page/h ");
        assertEquals("http://127.0.0.1:" + port + "/page/h", vm().currentUrl.getValue());
        assertFalse(vm().isTextSearch);
        // Fails the pattern (a space) but is a network URL that parses.
        fragment.search("http://127.0.0.1:" + port + "/page/h i");
        // The URL is kept as typed, with its space, neither trimmed nor encoded.
        assertEquals("http://127.0.0.1:" + port + "/page/h i", vm().currentUrl.getValue());
        // Plain words, and a network URL that does not parse, are text searches; '+' is a space.
        for (String words : new String[]{"red+car", "http://127.0.0.1:x/a"}) {
            fragment.search(words);
            assertTrue(vm().isTextSearch);
            assertEquals(words.replace('+', ' '), vm().query.getValue());
        }
        // Text searches leave currentUrl as the last page searched.
        assertEquals("http://127.0.0.1:" + port + "/page/h i", vm().currentUrl.getValue());
    }

    @Test
    public void pagePicturesTakeTheirLinkThenGrandparentLinkThenPage() throws Exception {
        String page = "http://site.test/p";
        // a.png's own link is /x; b.jpg's src is trimmed and its link is two levels up; c.jpg's
        // link has no href; d.jpg's link is three levels up, too far to reach. The .SVG is skipped
        // whatever the case of its extension, and the bare <img> has no src.
        String html = "<a href='/x'><img src='a.png'></a>"
                + "<a href='/y'><span><img src=' b.jpg\n'></span></a>"
                + "<a><img src='c.jpg'></a>"
                + "<a href='/z'><p><span><img src='d.jpg'></span></p></a>"
                + "<img src='e.SVG'><img>";
        // The document gets the page as its base, so relative src and href values resolve against
        // it.
        ImageWorkCoroutine parse = new ImageWorkCoroutine(page, Jsoup.parse(html, page), null, 2);
        List<String> found = new ArrayList<>();
        // invokeSuspend is called directly and returns the list of ImageMeta.
        for (Object meta : (List<?>) parse.invokeSuspend(Unit.INSTANCE)) {
            found.add(((ImageMeta) meta).getImageUrl() + " " + ((ImageMeta) meta).getUrl());
        }
        assertEquals(List.of("http://site.test/a.png http://site.test/x", "http://site.test/b.jpg http://site.test/y",
                "http://site.test/c.jpg " + page, "http://site.test/d.jpg " + page), found);
    }
}
