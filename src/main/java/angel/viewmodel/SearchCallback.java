/*
 * Turns the results of asynchronous search, link and image requests into updates on a shared
 * MainViewModel. One Function1 class stands for several callbacks, chosen by an integer kind fixed
 * at construction. Image results are appended to the view model's images LiveData, together with
 * the next page URL and vqd token. Errors are logged and may also update errorMessage or reset the
 * search, and link lists drive linksVisible. A first image response with a blank query, no next
 * URL and fewer than five images triggers one repeat request, guarded by the view model's
 * retryAllowed flag.
 */
package angel.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.text.StringsKt;

import viewsupport.SearchRequests;

import twitch.angelandroidapps.tracerlightbox.data.entities.DdgImageResults;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.Vqd;

public final class SearchCallback implements Function1 {
    /**
     * Selects the branch of invoke: 0 through 5 each have their own handler, and any other value
     * is treated as a link error.
     */
    public final int kind;
    public final MainViewModel viewModel;

    public SearchCallback(MainViewModel mainViewModel, int i8) {
        this.kind = i8;
        this.viewModel = mainViewModel;
    }

    /**
     * The argument is cast to the type its kind expects, so passing another type throws
     * ClassCastException and a null one fails the parameter check; every branch returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        String str;
        Unit unit = Unit.INSTANCE;
        int which = this.kind;
        MainViewModel mainViewModel = this.viewModel;
        switch (which) {
            case 0:
                String str2;
                DdgImageResults ddgImageResults = (DdgImageResults) obj;
                Intrinsics.checkNotNullParameter(ddgImageResults, "it");
                String str3 = "";
                String data = (String) mainViewModel.query.getValue();
                if (data == null) {
                    str2 = "";
                } else str2 = data;
                int imageCount = ddgImageResults.getImageCount();
                // Retries once only: with query "", nextUrl "", retryAllowed true and 3 images,
                // the request is sent again and these results are dropped. A second low count
                // passes through, since retryAllowed is now false.
                if (StringsKt.isBlank(str2) && mainViewModel.nextUrl.length() == 0 && mainViewModel.retryAllowed && imageCount < 5) {
                    Log.d("Angel: ViewM", "low image count:" + imageCount);
                    mainViewModel.retryAllowed = false;
                    SearchRequests.requestImages(mainViewModel.requestQueue, str2, false);
                    return unit;
                }
                Log.d("Angel: ViewM", "retrieved " + imageCount + " images");
                String next = ddgImageResults.getNext();
                if (next == null) {
                    str = "";
                } else str = next;
                mainViewModel.nextUrl = str;
                Vqd vqd = ddgImageResults.getVqd();
                // A missing Vqd object and a Vqd whose string is null both leave an empty token.
                if (vqd != null && (str3 = vqd.getVqd()) == null) {
                    str3 = "";
                }
                mainViewModel.vqd = str3;
                List<ImageMeta> imageMetas = ddgImageResults.getImageMetas();
                MutableLiveData liveData = mainViewModel.images;
                if (imageMetas != null) {
                    // Pages accumulate in the same list instance, and setValue is called again so
                    // observers see the appended items.
                    ArrayList arrayList = (ArrayList) liveData.getValue();
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.addAll(imageMetas);
                    liveData.setValue(arrayList);
                }
                return unit;
            case 1:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "it");
                Log.d("Angel: ViewM", "DDG ERROR: ".concat(str4));
                mainViewModel.errorMessage.setValue(str4);
                MutableLiveData liveData2 = mainViewModel.images;
                ArrayList arrayList2 = (ArrayList) liveData2.getValue();
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                }
                // An error keeps the images already shown and appends an empty list.
                arrayList2.addAll(EmptyList.INSTANCE);
                liveData2.setValue(arrayList2);
                return unit;
            case 2:
                String documentError = (String) obj;
                Intrinsics.checkNotNullParameter(documentError, "it");
                Log.d("Angel: ViewM", "document error: ".concat(documentError));
                // Recovery is left to resetSearch on the view model; nothing else is updated here.
                mainViewModel.resetSearch();
                return unit;
            case 3:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                MutableLiveData liveData3 = mainViewModel.images;
                ArrayList arrayList3 = (ArrayList) liveData3.getValue();
                if (arrayList3 == null) {
                    arrayList3 = new ArrayList();
                }
                // Unlike kind 0, this replaces the whole list in place rather than appending to
                // it.
                arrayList3.clear();
                arrayList3.addAll(list);
                liveData3.setValue(arrayList3);
                return unit;
            case 4:
                String imageError = (String) obj;
                Intrinsics.checkNotNullParameter(imageError, "it");
                Log.d("Angel: ViewM", "Image error: ".concat(imageError));
                return unit;
            case 5:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "it");
                mainViewModel.links = list2;
                // linksVisible follows whether the new list is non-empty.
                mainViewModel.linksVisible.setValue(Boolean.valueOf(!list2.isEmpty()));
                return unit;
            default:
                String linkError = (String) obj;
                Intrinsics.checkNotNullParameter(linkError, "it");
                Log.d("Angel: ViewM", "link error: ".concat(linkError));
                return unit;
        }
    }
}
