// Stands in for MediatorLiveData's private Source: forwards the values of live data a to observer b.
package androidx.lifecycle;

public final class Source<V> implements Observer<V> {
    public final MutableLiveData<V> a;
    public final Observer<? super V> b;

    public Source(MutableLiveData<V> liveData, Observer<? super V> observer) {
        this.a = liveData;
        this.b = observer;
    }

    @Override
    public void onChanged(V value) {
        b.onChanged(value);
    }
}
