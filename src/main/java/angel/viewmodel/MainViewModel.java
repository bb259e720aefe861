/*
 * Holds the main screen's state as LiveData, restores the colour filter, lock side and rotation
 * settings from the default SharedPreferences at construction, and drives searches. A page search
 * goes through searchUrl, which records history and calls loadUrl; loadUrl runs the page fetch as
 * documentJob, and results come back through SearchCallback and DocumentCallback into this object.
 * Every new search cancels imageJob and documentJob first, and onCleared cancels them and any
 * pending dispatch.
 */
package angel.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.image.ActionDispatcher;
import app.menu.DispatchRunnable;

import coroutines.CoroutineLauncher;

import filter.FilterType;

import kotlinx.coroutines.Job;

import loading.DocumentLoadTask;

import mainthread.MainDispatcher;

import search.SearchRepository;

import safemap.LinkedSafeMap;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;
import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;
import twitch.angelandroidapps.tracerlightbox.data.events.FbEvent;

import viewsupport.SearchRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the main screen, shared by MainActivity and MainFragment: the shown image, the search
 * and its results, the viewer settings, the lock, and the ad and consent flags.
 */
public class MainViewModel extends AndroidViewModel {
    public final MutableLiveData<ImageMeta> imageMeta = new MutableLiveData<>();
    public final MutableLiveData<ImageUri> imageUri = new MutableLiveData<>();
    /** TRUE while an image is shown, that is while imageMeta or imageUri is set. */
    public final ObservableState imagePosition = new ObservableState();
    public final MutableLiveData<FilterType> colorFilterType = new MutableLiveData<>();
    public final MutableLiveData<Integer> colorFilterProgress = new MutableLiveData<>();
    /** TRUE asks the fragment to save the shown image. */
    public final MutableLiveData<Boolean> clickSaver = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasHistory = new MutableLiveData<>();
    public final MutableLiveData<String> linkText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> linksVisible = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ImageMeta>> images = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allowRotate = new MutableLiveData<>();
    /** Zoom and double tap enabled. */
    public final MutableLiveData<Boolean> toggleState = new MutableLiveData<>();
    /** The image is mirrored horizontally. */
    public final MutableLiveData<Boolean> rotation = new MutableLiveData<>();
    public final MutableLiveData<Float> zoom = new MutableLiveData<>();
    public final MutableLiveData<String> query = new MutableLiveData<>();
    /** Screen brightness, 0..100. */
    public final MutableLiveData<Integer> brightness = new MutableLiveData<>();
    /** The screen lock. */
    public final MutableLiveData<Boolean> isPendingDownloads = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLeftHandSide = new MutableLiveData<>();
    /** A privacy options form is available. */
    public final MutableLiveData<Boolean> formAvailable = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalTouch = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canRequestAds = new MutableLiveData<>();
    /** Text shared to the app, to be searched. */
    public final MutableLiveData<String> sharedText = new MutableLiveData<>();
    /** Estimated MB of the last large image the user chose to load anyway. */
    public final MutableLiveData<Integer> peakImageMb = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> currentUrl = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSearchShown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isImageUri = new MutableLiveData<>();

    /** Paging of the image results: the next page's URL and the search token. */
    public String nextUrl = "";
    public String vqd = "";
    /** One retry is allowed for a first page of a blank query that brings fewer than 5 images. */
    public boolean retryAllowed = true;
    /**
     * Chooses which source getEventSource reports; searchUrl clears it.
     */
    public boolean isTextSearch;
    /** Links of the last searched page. */
    public List<LinkEntity> links;
    /** Previously searched URLs, the latest at index 0. */
    public final ArrayList<String> urlHistory = new ArrayList<>();
    /**
     * Posted on handler; onCleared removes it so it never runs after the model is cleared.
     */
    public DispatchRunnable pendingDispatch;
    /**
     * Bound to the main looper so posted work runs on the UI thread, where LiveData.setValue may
     * be called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FbEvent fbEvent;
    public final SharedPreferences searchHistory;
    public final SearchRepository searchRepository;
    public final SearchRepository requestQueue;
    public Job imageJob;
    public Job documentJob;

    public MainViewModel(Application application) {
        super(application);
        fbEvent = new FbEvent(application);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        searchHistory = preferences;
        // Two dispatchers, kinds 6 and 7, both call back into this model through SearchCallback 0
        // and 1.
        searchRepository = new SearchRepository(new search.ImageResultsSource(new ActionDispatcher(6, new SearchCallback(this, 0)),
                new ActionDispatcher(7, new SearchCallback(this, 1))));
        requestQueue = searchRepository;
        // The stored int indexes FilterType.values(), so it must be a valid ordinal; the default 0
        // is the first constant.
        colorFilterType.setValue(FilterType.values()[preferences.getInt("p_color_filter_type", 0)]);
        colorFilterProgress.setValue(preferences.getInt("p_color_filter_progress", 0));
        isLeftHandSide.setValue(preferences.getBoolean("p_lock_at_left_hand_side", false));
        allowRotate.setValue(preferences.getBoolean("p_allow_rotate", true));
        // Zoom on and mirroring off at every start; unlike the settings above, these two are not
        // read from preferences.
        toggleState.setValue(true);
        rotation.setValue(false);
        imagePosition.observers = new LinkedSafeMap();
        // imagePosition listens to both image sources, DocumentCallback kind 0 for imageMeta and
        // kind 1 for imageUri, so it updates whichever one is set; its observers map is assigned
        // before these two calls.
        imagePosition.observe(imageMeta, new ObserverWrapper(new DocumentCallback(imagePosition, 0, imageMeta), 0));
        imagePosition.observe(imageUri, new ObserverWrapper(new DocumentCallback(imagePosition, 1, imageUri), 0));
    }

    public Context getApp() {
        return getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    /** Shows a picked or shared image. */
    public void loadImage(Uri uri, long dateModified) {
        // Clearing imageMeta first leaves imageUri as the only image set.
        imageMeta.setValue(null);
        imageUri.setValue(new ImageUri(uri, dateModified));
        isSearchShown.setValue(false);
        fbEvent.logSelectUri(uri);
    }

    /** Starts a new result list; the caller has set the query and the paging fields. */
    public void resetResults(boolean clearLinks) {
        // Unlike resetSearch, the paging fields stay as the caller set them, and links are cleared
        // only when asked.
        cancelJobs();
        retryAllowed = true;
        images.setValue(new ArrayList<>());
        if (clearLinks) {
            links = null;
            linksVisible.setValue(false);
        }
    }

    /** Requests the first page of images for the current query. */
    public void fetchImages() {
        String q = query.getValue();
        // A null query is sent as an empty string.
        SearchRequests.requestImages(requestQueue, q == null ? "" : q, true);
    }

    /** Searches the images and links of a page; the page searched before goes to the history. */
    public void searchUrl(String url) {
        isTextSearch = false;
        fbEvent.logSearchUrl(url);
        core.SearchHistory.save(searchHistory, url, false);
        String previous = currentUrl.getValue();
        // Only a non-blank URL that differs from the new one is pushed: with currentUrl a and a
        // search for b, urlHistory starts with a; searching b again adds nothing.
        if (previous != null && !previous.trim().isEmpty() && !previous.equals(url)) {
            urlHistory.add(0, previous);
        }
        // Set after the push, so it is true as soon as one earlier page exists.
        hasHistory.setValue(!urlHistory.isEmpty());
        currentUrl.setValue(url);
        // currentUrl is set even when loadUrl then ignores a blank URL.
        loadUrl(url);
    }

    /** Fetches the page off the main thread; a blank URL loads nothing. */
    public void loadUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Log.d("Angel: ViewM", "load url " + url);
        // Cancels the old requests and clears paging and results before starting, so the new page
        // begins from an empty list.
        cancelJobs();
        nextUrl = "";
        vqd = "";
        images.setValue(new ArrayList<>());
        linkText.setValue(url);
        // documentJob keeps the Job so the next search or onCleared can cancel it;
        // DocumentCallback kind 2 carries the URL into its callback.
        documentJob = CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcher.dispatcher), null,
                new app.tasks.BackgroundTask(new ActionDispatcher(9, new DocumentCallback(this, 2, url)),
                        new ActionDispatcher(10, new SearchCallback(this, 2)), new DocumentLoadTask(url, null, 1), null), 3);
    }

    /** Clears the results and links after a page could not be loaded. */
    public void resetSearch() {
        // Unlike resetResults, the paging fields and the links are always cleared.
        cancelJobs();
        nextUrl = "";
        vqd = "";
        images.setValue(new ArrayList<>());
        links = null;
        linksVisible.setValue(false);
    }

    /** Where the shown image came from, logged with a save. */
    public String getSaveInfo() {
        return getEventSource();
    }

    /** Where the shown image came from, logged with a share: the query or the searched page. */
    public String getEventSource() {
        // A text search reports the query, a page search the current URL; a null value becomes an
        // empty string, so a text search with no query set returns empty.
        String source = isTextSearch ? query.getValue() : currentUrl.getValue();
        return source == null ? "" : source;
    }

    private void cancelJobs() {
        // The Job references are kept after cancel; cancelling a Job that already finished has no
        // effect, so repeated calls change nothing.
        if (imageJob != null) {
            imageJob.cancel(null);
        }
        if (documentJob != null) {
            documentJob.cancel(null);
        }
    }

    @Override
    protected void onCleared() {
        // Removed before the jobs are cancelled so the pending dispatch never runs once the model
        // is cleared.
        if (pendingDispatch != null) {
            handler.removeCallbacks(pendingDispatch);
        }
        cancelJobs();
    }
}
