/*
 * Combines several LiveData sources into one Boolean LiveData that is true when either of two
 * flags is set. Sources are kept in an insertion-ordered map keyed by their LiveData, each paired
 * with its observer. They are observed only while this LiveData has active observers: onActive
 * subscribes them all and onInactive unsubscribes them. The flags are set from outside, and
 * dispatchActiveState publishes their combined value.
 */
package angel.viewmodel;

import androidx.lifecycle.Source;
import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.Map;

import safemap.EntryIterator;
import safemap.LinkedSafeMap;
import safemap.MapEntry;

public final class ObservableState extends MutableLiveData {
    /**
     * Keyed by source LiveData; each value is a Source pairing that LiveData with its observer.
     */
    public LinkedSafeMap observers;
    public boolean hasValueA;
    public boolean hasValueB;

    @Override
    public final void onActive() {
        Iterator iterator = observers.iterator();
        while (true) {
            EntryIterator entries = (EntryIterator) iterator;
            if (!entries.hasNext()) {
                return;
            }
            Source source = (Source) ((Map.Entry) entries.next()).getValue();
            source.liveData.observeForever(source);
        }
    }

    @Override
    public final void onInactive() {
        Iterator iterator = observers.iterator();
        while (true) {
            EntryIterator entries = (EntryIterator) iterator;
            if (!entries.hasNext()) {
                return;
            }
            Source source = (Source) ((Map.Entry) entries.next()).getValue();
            source.liveData.removeObserver(source);
        }
    }

    // Adds a source whose changes are forwarded to the given observer; a source may only have one observer.
    public final void observe(MutableLiveData liveData, ObserverWrapper wrapper) {
        Source source = new Source(liveData, wrapper);
        LinkedSafeMap sources = this.observers;
        // An existing entry stays as it is and the new Source is dropped; a missing one is
        // appended to the end of the linked entries, with size, start and end updated by hand.
        MapEntry entry = sources.getEntry(liveData);
        Object existing;
        if (entry != null) {
            existing = entry.value;
        } else {
            MapEntry newEntry = new MapEntry(liveData, source);
            sources.size++;
            MapEntry last = sources.end;
            if (last == null) {
                sources.start = newEntry;
                sources.end = newEntry;
            } else {
                last.next = newEntry;
                newEntry.previous = last;
                sources.end = newEntry;
            }
            existing = null;
        }
        Source existingSource = (Source) existing;
        // An identity check: adding again with the same wrapper object does nothing, while a
        // different wrapper throws even if it compares equal.
        if (existingSource != null && existingSource.observer != wrapper) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // A new source subscribes at once only if observers are already active; otherwise onActive
        // subscribes it later.
        if (existingSource == null && hasActiveObservers()) {
            liveData.observeForever(source);
        }
    }

    public final void dispatchActiveState() {
        Boolean current = (Boolean) getValue();
        // With hasValueA true and hasValueB false the value is true; setting hasValueB true later
        // keeps it true, so no update is sent. A null current value never equals the computed
        // Boolean, so the first call always sets it.
        Boolean active = Boolean.valueOf(this.hasValueA || this.hasValueB);
        if (!active.equals(current)) {
            setValue(active);
        }
    }
}
