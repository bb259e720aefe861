/*
 * A no-argument Kotlin function that fetches one view-model lookup piece from the fragment's
 * hosting activity each time it is invoked. The piece is fixed at construction, so a caller builds
 * one instance for each piece it needs.
 */
package app.menu;

import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

/** Supplies the hosting activity's view model store, creation extras or factory, chosen by {@code caseIndex}. */
public final class ActivityStoreProvider extends Lambda implements Function0 {
    /**
     * 0 selects the store and 1 the creation extras; any other value, including a negative one,
     * falls to the factory case.
     */
    public final int caseIndex;
    public final MainFragment fragment;

    public ActivityStoreProvider(MainFragment mainFragment, int index) {
        // Passes arity zero to Kotlin's Lambda base, matching Function0.
        super(0);
        this.caseIndex = index;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so each case may run only while it is attached.
                ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
        }
    }
}
