// Stands in for MediatorLiveData's source entry: forwards the values of live data a to observer b.
package androidx.lifecycle;

public final class e0_2<V> implements Observer<V> {
    public final f0_2<V> a;
    public final g0_2<? super V> b;

    public e0_2(f0_2<V> liveData, g0_2<? super V> observer) {
        this.a = liveData;
        this.b = observer;
    }

    @Override
    public void onChanged(V value) {
        b.onChanged(value);
    }
}
