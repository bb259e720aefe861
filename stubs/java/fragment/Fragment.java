// Stands in for androidx.fragment.app.Fragment with the short names the code uses: A() runs in onResume,
// v() is onCreateView, E() is onViewCreated; g/H/I/o are getActivity/requireActivity/requireContext/isAdded.
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class Fragment extends HostFragment {
    // set by A() where the compiled code kept the framework's "super called" flag
    public boolean X;

    public void A() {
    }

    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void E(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        A();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        E(view);
    }

    public FragmentActivity g() {
        return getActivity();
    }

    public i.j H() {
        return (i.j) requireActivity();
    }

    public Context I() {
        return requireContext();
    }

    public boolean o() {
        return isAdded();
    }
}
