/*
 * Runs one of three blocking jobs chosen by taskId, with subject and payload cast to fit that job.
 * Job 0 writes a bitmap to a PNG in the app cache and returns a FileProvider content uri, or null
 * on failure. Job 1 fetches a search page built from DuckImageProvider.baseUrl with Jsoup and
 * extracts two token fragments from its scripts. Job 2 collects image metadata from every img tag
 * of a parsed page. invoke builds a fresh instance bound to the given continuation and runs its
 * body directly, and any throwable from the body is rethrown unchecked through sneakyThrow.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.content.FileProvider;


import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import kotlin.jvm.functions.Function1;
import org.jsoup.Jsoup;
import kotlin.jvm.internal.Intrinsics;
import provider.DuckImageProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import app.storage.ImageFileHelper;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

public final class ImageWorkCoroutine extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Id 0 - ImageViewHolder share bitmap
     * Id 1 - DuckImageProvider image token
     * Id 2 - image parsing
     */
    public final int taskId;

    /**
     * Holder, provider or base url, depending on taskId.
     */
    public final Object subject;
    /**
     * Bitmap, query text or parsed Document, matching subject.
     */
    public final Object payload;

    public ImageWorkCoroutine(Object subject, Object payload, Continuation continuation, int taskId) {
        super(1, continuation);
        this.taskId = taskId;
        this.subject = subject;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        // The body has no suspension points, so the job's result is returned directly to the
        // caller.
        Continuation continuation = (Continuation) obj;
        switch (taskId) {
            case 0:
                return new ImageWorkCoroutine((ImageViewHolder) subject, (Bitmap) payload, continuation, 0)
                        .invokeSuspend(Unit.INSTANCE);
            case 1:
                return new ImageWorkCoroutine((DuckImageProvider) subject, (String) payload, continuation, 1)
                        .invokeSuspend(Unit.INSTANCE);
            default:
                return new ImageWorkCoroutine((String) subject, (Document) payload, continuation, 2)
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // throwOnFailure throws only when obj is a failed Result; coming from invoke, obj is
            // always Unit.
            ResultKt.throwOnFailure(obj);
            switch (taskId) {
                case 0: {
                    SimpleDateFormat dateFormat = ImageFileHelper.timestampFormat;
                    Context context = ((ImageViewHolder) subject).mainImage.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    Bitmap bitmap = (Bitmap) payload;
                    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                    File file = new File(context.getCacheDir(), "shared");
                    // mkdirs returns false when the folder already exists; the result is ignored,
                    // and real failures show up in the write below.
                    file.mkdirs();
                    try {
                        // A fixed name means each share overwrites the previously shared image.
                        File sharedFile = new File(file, "shared_image.png");
                        FileOutputStream fileOutputStream = new FileOutputStream(sharedFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (Throwable th) {
                            // closeFinally closes the stream and attaches any close error to th as
                            // suppressed, so the compress error is the one thrown.
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        // The authority is the package name, a dot and the fp_authority string. It
                        // has to match a FileProvider declared for the app, or getUriForFile
                        // throws, which the catch turns into null.
                        return FileProvider.getUriForFile(context,
                                context.getPackageName() + "." + context.getString(R.string.fp_authority), sharedFile);
                    } catch (Exception e) {
                        ImageFileHelper.logDebug("Exception while trying to write file for sharing: " + e.getMessage());
                        return null;
                    }
                }
                case 1: {
                    DuckImageProvider provider = (DuckImageProvider) subject;
                    String query = (String) payload;
                    provider.getClass();
                    Log.d("Nova: DDG", "get query ".concat(query));
                    // The query is URL-encoded as UTF-8, so "red car" is sent as "red+car". A
                    // network or HTTP error from get propagates out through sneakyThrow.
                    ArrayList scripts = Jsoup.connect(
                            DuckImageProvider.baseUrl + "?kl=wt-wt&iax=images&iar=images&ia=images&q=" + URLEncoder.encode(query, "utf-8"))
                            .get().select("script[type=text/javascript]");
                    for (Object script : scripts) {
                        String data = ((Element) script).data();
                        Intrinsics.checkNotNullExpressionValue(data, "data(...)");
                        // split the script on "," and ";"
                        List<String> parts = kotlin.text.StringsKt.split(data, new String[]{",", ";"}, false, 0);
                        ArrayList<String> tokenParts = new ArrayList<>();
                        for (String part : parts) {
                            if (part.contains("vqd=") || part.contains("rqd=")) {
                                tokenParts.add(part);
                            }
                        }
                        ArrayList<String> tokens = new ArrayList<>(tokenParts.size());
                        for (String part : tokenParts) {
                            // The bracket class removes single quotes, double quotes and the pipe
                            // character, so vqd='abc' becomes vqd=abc.
                            Pattern compile = Pattern.compile("['|\"]");
                            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                            Intrinsics.checkNotNullParameter(part, "input");
                            String replaceAll = compile.matcher(part).replaceAll("");
                            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                            tokens.add(replaceAll);
                        }
                        List tokenList = CollectionsKt.toList(tokens);
                        // Only a script with exactly two matching fragments counts; one or three
                        // send the loop on to the next script. For the script text
                        // x=1,vqd='abc';rqd="d" the result is [vqd=abc, rqd=d].
                        if (tokenList.size() == 2) {
                            Object first = tokenList.get(0);
                            Object second = tokenList.get(1);
                            Log.d("Nova: DDG", "list " + first + ", " + second);
                            return tokenList;
                        }
                    }
                    Log.d("Nova: DDG", "Exception: no token ");
                    // Reaching here means no script qualified, including the case of a page with
                    // no text/javascript scripts.
                    throw new Exception("no token ");
                }
                default: {
                    String baseUrl = (String) subject;
                    Document document = (Document) payload;
                    Log.d("Nova: ImageParse", "parsing images ...");
                    document.getClass();
                    ArrayList images = document.getElementsByTag("img");
                    ArrayList<ImageMeta> imageMetas = new ArrayList<>();
                    Iterator iterator = images.iterator();
                    while (iterator.hasNext()) {
                        Node node = (Element) iterator.next();
                        ImageMeta imageMeta;
                        try {
                            Element parent = (Element) node.parent();
                            // A missing parent or grandparent is replaced by an empty div, so
                            // PageLink.pageUrl always receives an element.
                            if (parent == null) {
                                parent = new Element("div");
                            }
                            Element grandParent = parent.parent();
                            if (grandParent == null) {
                                grandParent = new Element("div");
                            }
                            // The page url falls back from the parent to the grandparent to
                            // baseUrl, taking the first non-empty result.
                            String pageUrl = PageLink.pageUrl(parent);
                            if (pageUrl.length() == 0) {
                                pageUrl = PageLink.pageUrl(grandParent);
                            }
                            if (pageUrl.length() == 0) {
                                pageUrl = baseUrl;
                            }
                            // absUrl resolves src against the document's base uri and returns an
                            // empty string when it cannot.
                            String src = node.absUrl("src");
                            Intrinsics.checkNotNullExpressionValue(src, "absUrl(...)");
                            // trim leading and trailing characters up to the space
                            int end = src.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            while (start <= end) {
                                boolean blank = Intrinsics.compare(src.charAt(!startFound ? start : end), 32) <= 0;
                                if (!startFound) {
                                    if (!blank) {
                                        startFound = true;
                                    } else {
                                        start++;
                                    }
                                } else if (!blank) {
                                    break;
                                } else {
                                    end--;
                                }
                            }
                            String imageUrl = src.subSequence(start, end + 1).toString();
                            if (imageUrl.length() != 0) {
                                Locale locale = Locale.US;
                                Intrinsics.checkNotNullExpressionValue(locale, "US");
                                String lowerCase = imageUrl.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                // Lower-casing with Locale.US makes the check case-insensitive, so
                                // LOGO.SVG is skipped too.
                                if (!lowerCase.endsWith(".svg")) {
                                    imageMeta = new ImageMeta();
                                    imageMeta.setImageUrl(imageUrl);
                                    // The page url can be empty here only when baseUrl itself is
                                    // empty, and then the image url stands in for it.
                                    if (pageUrl.length() == 0) {
                                        pageUrl = imageUrl;
                                    }
                                    imageMeta.setUrl(pageUrl);
                                } else {
                                    imageMeta = null;
                                }
                            } else {
                                imageMeta = null;
                            }
                        } catch (Exception e) {
                            // An exception drops only the current image, and the remaining images
                            // are still parsed.
                            Log.d("Nova: ImageParse", "Exception " + e);
                            imageMeta = null;
                        }
                        if (imageMeta != null) {
                            imageMetas.add(imageMeta);
                        }
                    }
                    return CollectionsKt.toList(imageMetas);
                }
            }
        } catch (Throwable throwable) {
            // invokeSuspend cannot declare checked exceptions, so the no-token Exception and
            // Jsoup's IOException leave through this unchecked rethrow with their own types.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at runtime and the original throwable is thrown
        // as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
