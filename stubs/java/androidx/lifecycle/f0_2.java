// Stands in for androidx.lifecycle.MutableLiveData under the names the code uses: d/j are getValue/setValue,
// e/f/i observe/observeForever/removeObserver, g/h the onActive/onInactive hooks, c tells whether it is active.
package androidx.lifecycle;

public class f0_2<T> extends MutableLiveData<T> {
    public int c;

    public T d() {
        return getValue();
    }

    public void j(T value) {
        setValue(value);
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public void i(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public void g() {
    }

    public void h() {
    }

    @Override
    protected void onActive() {
        c = 1;
        g();
    }

    @Override
    protected void onInactive() {
        c = 0;
        h();
    }
}
