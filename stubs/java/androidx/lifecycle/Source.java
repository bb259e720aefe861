// Stands in for MediatorLiveData's private Source: forwards the values of liveData to observer.
package androidx.lifecycle;

public final class Source<V> implements Observer<V> {
    public final MutableLiveData<V> liveData;
    public final Observer<? super V> observer;

    public Source(MutableLiveData<V> liveData, Observer<? super V> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(V value) {
        // Every value is forwarded, while the real Source skips a value whose version it has
        // already seen.
        observer.onChanged(value);
    }
}
