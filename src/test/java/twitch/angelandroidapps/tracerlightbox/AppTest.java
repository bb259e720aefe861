/*
 * Launches one local search server per JVM and resets the static state of the ad, consent,
 * analytics and view-model libraries before each test. It then builds MainActivity through
 * Robolectric and exposes the activity and its MainFragment to subclasses. Subclasses override
 * beforeStart to set library rules after the reset but before the activity exists. Queued
 * main-thread work runs only when a test idles the main looper, so the helpers here (idle,
 * waitUntil, settle) pump it by hand and wrap user actions such as searching, reading snackbars
 * and answering permission requests. MediaStandIn is a content provider under the "media"
 * authority that keeps rows in a map and file bytes in the cache directory.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdManager;
import app.ads.ConsentManager;
import app.menu.MainFragment;
import consentsdk.ConsentStore;
import provider.DuckImageProvider;

/**
 * Starts MainActivity as the launcher would, with the search host pointed at the local stand-in
 * server (stubs/LocalSearchServer.java, started once per test run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set once per JVM and read through the synchronized accessor, so concurrent callers start at
     * most one server process.
     */
    private static String serverBase;

    /**
     * These three fields are reassigned by tests that recreate or relaunch the activity; stopApp
     * always tears down whichever controller is current.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected MainFragment fragment;

    /**
     * Port 0 lets the server bind any free port, which it reports through a temp file. The file is
     * deleted right after creation so that its appearance alone signals the server is listening.
     * Polling stops after 60 s or when the process exits, and if the file never came, readString
     * throws and setup fails. Output goes to target/search-server.log.
     */
    static synchronized String serverBase() throws Exception {
        if (serverBase == null) {
            File portFile = File.createTempFile("search-server", ".port");
            portFile.delete();
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                    "stubs/LocalSearchServer.java", "--port", "0", "--port-file", portFile.getPath(), "--max-seconds", "1200")
                    .redirectErrorStream(true).redirectOutput(new File("target/search-server.log")).start();
            // The hook kills the server when the JVM exits, since nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 60_000;
            while (!portFile.exists() && System.currentTimeMillis() < end && server.isAlive()) {
                Thread.sleep(50);
            }
            serverBase = "http://127.0.0.1:" + Files.readString(portFile.toPath()).trim() + "/";
        }
        return serverBase;
    }

    /** The stand-in server's log of the last 200 requests, one "GET /path?query" a line. */
    static String serverRequests() throws Exception {
        // Goes through serverBase(), so it also starts the server if no test has yet; the body is
        // decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(serverBase() + "__requests").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Before
    public void startApp() throws Exception {
        // Everything is reset before the activity is built, so no state carries over from the
        // previous test in the same JVM; beforeStart runs after the resets so a test's own rules
        // are not wiped.
        DuckImageProvider.baseUrl = serverBase();
        AdManager.initialized.set(false);
        ConsentManager.instance = null;
        ConsentStore.reset();
        MobileAds.setLoadRule(null);
        FirebaseAnalytics.clear();
        // The view-model factory keeps the first test's Application in a static; each test has its own.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // Clearing the private static through reflection makes the factory be created again for
        // this test's Application; getDeclaredField throws NoSuchFieldException if the field is
        // absent, failing every test in setup.
        factory.setAccessible(true);
        factory.set(null, null);
        beforeStart();
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idle() then runs work posted during those steps before the fragment is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Runs before the activity starts; tests may set the stand-ins' answers here. */
    protected void beforeStart() {
    }

    @After
    public void stopApp() {
        // Uses the current controller, which tests such as launch or flingRules may have replaced.
        controller.pause().stop().destroy();
    }

    protected static void idle() {
        // Runs every task due at the current Robolectric clock time without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (network, Glide, coroutines) finish and the main looper run its results. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Checks after each idle(), so results posted by background threads are delivered first,
        // and a condition already true returns without sleeping. Real time, not the looper clock,
        // bounds the wait: polling runs every 10 ms and fails with the given description after 20
        // s.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void settle(long millis) throws InterruptedException {
        // Has no condition: it keeps idling for the whole real-time span, for example settle(500)
        // gives about 50 idle rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Opens the toolbar's search view and submits the text, as a user would. */
    protected SearchView submitSearch(String text) {
        // Expanding the item inflates its SearchView, so the view is read only after the expand
        // and an idle(). setQuery with submit true fires the query-submit listener as the
        // keyboard's search key would.
        MenuItem item = ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        idle();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQuery(text, true);
        idle();
        return searchView;
    }

    protected <T extends View> T view(int id) {
        // The generic return lets callers assign to any View subtype without a cast; a wrong type
        // fails with ClassCastException at the assignment.
        return activity.findViewById(id);
    }

    /** Snackbars the activity showed since recordSnackbars(), newest last (with animations running, one can come and go within one idle()). */
    protected final java.util.List<View> snackbars = new java.util.ArrayList<>();

    /**
     * Records every child added to the container, where Snackbar attaches its view. Removals are
     * ignored, so a snackbar that came and went within one idle() is still seen. A ViewGroup holds
     * one such listener, so calling this again replaces the earlier one.
     */
    protected void recordSnackbars() {
        ((android.view.ViewGroup) view(R.id.container)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                snackbars.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    protected String snackbarText() {
        // Reads only the newest recorded child, through its snackbar_text view; returns null when
        // nothing was recorded.
        return snackbars.isEmpty() ? null : ((android.widget.TextView) snackbars.get(snackbars.size() - 1)
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    protected void waitForSnackbar(String text) throws InterruptedException {
        // Compares exactly and only against the newest snackbar, so an earlier matching snackbar
        // that a later one replaced does not count.
        waitUntil("snackbar " + text, () -> text.equals(snackbarText()));
    }

    /**
     * The order of this array matches the grant-result arrays that callers pass alongside it.
     */
    protected static final String[] STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Answers a below-Q storage request (reachable only directly on SDK 35) with both permissions denied. */
    protected void denyStorage(int requestCode, boolean showRationale) {
        // The rationale answer is set before the result is delivered, because the snackbar the
        // tests expect differs with it. Each -1 in the results is
        // PackageManager.PERMISSION_DENIED.
        for (String permission : STORAGE) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, showRationale);
        }
        activity.onRequestPermissionsResult(requestCode, STORAGE, new int[]{-1, -1});
    }

    /** Clicks the newest snackbar's action, which must open this app's page in the system settings. */
    protected void assertSettingsActionOpensAppDetails() {
        // Throws if no snackbar was recorded. The next started activity must carry the app-details
        // settings action and a package: URI naming this app.
        snackbars.get(snackbars.size() - 1).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        android.content.Intent settings = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        org.junit.Assert.assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * Stands in for the device's media store and gallery (authority "media"): rows in memory, files in the cache,
     * opened as plain streams (ParcelFileDescriptor cannot close here without --add-opens java.io).
     */
    public static class MediaStandIn extends android.content.ContentProvider {
        /**
         * Keyed by row URI in insertion order, so tests can take the first key as the first row
         * inserted.
         */
        public final java.util.Map<android.net.Uri, android.content.ContentValues> rows = new java.util.LinkedHashMap<>();
        /**
         * Read when a stream is opened, not at insert, so setting it later still makes each
         * openOutputStream throw an UncheckedIOException wrapping FileNotFoundException.
         */
        public boolean failWrites;

        public static MediaStandIn install() {
            // MediaStore URIs use the "media" authority, so resolver calls on them reach this
            // provider instead of the framework's.
            return Robolectric.setupContentProvider(MediaStandIn.class, "media");
        }

        public File file(android.net.Uri uri) {
            // Flattens the URI path into one cache file name; for example, path
            // /external/images/media/1 becomes media-external-images-media-1.
            return new File(getContext().getCacheDir(), "media" + uri.getPath().replace('/', '-'));
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Ids come from the map size plus one, so the first insert under EXTERNAL_CONTENT_URI
            // gets id 1. The values are copied, so later edits by the caller leave the row
            // unchanged.
            android.net.Uri row = android.content.ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, new android.content.ContentValues(values));
            // Robolectric's resolver opens streams through suppliers registered per URI, so each
            // new row gets an input and an output supplier on its own cache file.
            org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerInputStreamSupplier(row, () -> {
                try {
                    // Reading a row before anything was written throws, because the cache file
                    // does not exist yet.
                    return new java.io.FileInputStream(file(row));
                } catch (java.io.FileNotFoundException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            resolver.registerOutputStreamSupplier(row, () -> {
                try {
                    if (failWrites) {
                        throw new java.io.FileNotFoundException("no space left");
                    }
                    return new java.io.FileOutputStream(file(row));
                } catch (java.io.FileNotFoundException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            return row;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds a one-row cursor whose columns are exactly the row's keys, ignoring
            // projection, selection and order; an unknown URI gives null.
            android.content.ContentValues values = rows.get(uri);
            if (values == null) {
                return null;
            }
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(values.keySet().toArray(new String[0]));
            cursor.addRow(values.keySet().stream().map(values::get).toArray());
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports PNG, whatever the file holds.
            return "image/png";
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Removes only the map entry; the cache file and the registered stream suppliers stay.
            return rows.remove(uri) == null ? 0 : 1;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }
    }
}
