/*
 * Runs one of two blocking page steps as a suspend function. Kind 1 downloads a page and parses it
 * with Jsoup; kind 0 collects the links of a parsed page. Both run to completion inside
 * invokeSuspend, so they block the caller's thread. Any exception, checked or not, leaves through
 * sneakyThrow unchanged.
 */
package loading;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;

/**
 * A suspend lambda for a searched page, chosen by kind. Kind 0 takes a Document and returns its
 * links (a[href]) as LinkEntity list, skipping those without a URL; kind 1 takes a URL and
 * returns the page fetched from it as a Document.
 */
public final class DocumentLoadTask extends SuspendLambda implements Function1<Object, Object> {
    public final Object subject;
    public final int kind;

    public DocumentLoadTask(Object subject, Continuation continuation, int kind) {
        // Arity 1: the lambda's only argument is its continuation.
        super(1, continuation);
        this.subject = subject;
        this.kind = kind;
    }

    /**
     * Because invokeSuspend never returns COROUTINE_SUSPENDED, the result is always the finished
     * value.
     */
    @Override
    public final Object invoke(Object continuation) {
        // Runs a fresh instance bound to the given continuation at once; it never suspends.
        return new DocumentLoadTask(subject, (Continuation) continuation, kind).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Any kind other than 0 takes the load branch and needs a String subject.
            if (kind == 0) {
                ArrayList<LinkEntity> links = new ArrayList<>();
                for (Element link : ((Document) subject).select("a[href]")) {
                    // absUrl resolves the href against the document's base URI and gives "" when
                    // it cannot, so such anchors are skipped.
                    String url = link.absUrl("href");
                    if (url.length() != 0) {
                        // Each link keeps its visible text and its resolved URL, in document
                        // order.
                        links.add(new LinkEntity(link.text(), url));
                    }
                }
                Log.d("Nova: Links", links.size() + " links");
                return links;
            }
            String url = (String) subject;
            Log.d("Nova: Links", "load " + url);
            // Any host, exactly as given; a non-HTML answer or an HTTP error throws.
            return Jsoup.connect(url).get();
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw statement is never reached; it only lets
            // the method end in a statement Java accepts.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, such as an IOException, is
        // thrown without wrapping.
        throw (T) thrown;
    }
}
