// Stands in for androidx.appcompat.app.AppCompatActivity with the short names the code uses:
// b/i/a are the view model store, factory and creation extras, n() the fragment manager, l() registerForActivityResult.
package i;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

public class j extends AppCompatActivity {
    public ViewModelStore b() {
        return getViewModelStore();
    }

    public ViewModelProvider.Factory i() {
        return getDefaultViewModelProviderFactory();
    }

    public CreationExtras a() {
        return getDefaultViewModelCreationExtras();
    }

    public m1.f0_2 n() {
        return new m1.f0_2(getSupportFragmentManager());
    }

    public f.d_2 l(g.b_2 contract, f.b_2 callback) {
        return new f.d_2(registerForActivityResult(contract, callback));
    }
}
