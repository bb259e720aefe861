/*
 * Builds Retrofit services for the image search host. baseUrl is read at each service() call, so
 * assigning it affects only services built afterwards.
 */
package provider;

import android.os.Handler;
import android.os.Looper;


import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The image search host. baseUrl is its one setting: the real host, unless the system property
 * "tracer.searchBase" names another (runs and tests point it at the local stand-in server). It
 * always ends with '/'. Tests may also assign it before the first request or service is made.
 */
public final class DuckImageProvider {
    /**
     * Volatile, so an assignment made on a test thread is seen by later service() calls on other
     * threads.
     */
    public static volatile String baseUrl = withSlash(System.getProperty("tracer.searchBase", "https://duckduckgo.com/"));

    public static String withSlash(String url) {
        // Adds a missing trailing slash, because Retrofit rejects a base URL whose path does not
        // end in '/'.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * A Retrofit service on baseUrl. JSON field names come from @SerializedName, and callbacks run on
     * the main thread, where the results go into LiveData.
     */
    public static <T> T service(Class<T> type) {
        // Applies withSlash again because baseUrl may be assigned without a slash. Each callback
        // is posted to the main looper through a new Handler.
        return new Retrofit.Builder()
                .baseUrl(withSlash(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(type);
    }
}
