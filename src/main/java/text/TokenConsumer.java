package text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import t6.a_2;
import t6.m_2;

/**
 * Requests page 1 of the image results for query once the search tokens are known. The next
 * pages follow the results' next URL (ActionTask 10).
 */
public final class TokenConsumer {
    public final a_2 repository;
    public final String query;

    public TokenConsumer(a_2 repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    /** rqd is passed along but not needed by the request. */
    public void onTokens(String rqd, String vqd) {
        String encoded;
        try {
            encoded = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String url = "i.js?l=wt-wt&o=json&q=" + encoded + "&vqd=" + vqd + "&f=,,,,,&p=1";
        repository.y.a(url).enqueue(new m_2(url, repository));
    }
}
