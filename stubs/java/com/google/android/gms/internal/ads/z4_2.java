// Stands in for androidx.appcompat.app.AlertDialog.Builder: x holds its params (i.d_2), g() is create().
package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class z4_2 extends AlertDialog.Builder {
    public final i.d_2 x = new i.d_2();

    public z4_2(Context context) {
        super(context);
    }

    public AlertDialog g() {
        return setTitle(x.d).setMessage(x.f).setPositiveButton(x.g, x.h).setNegativeButton(x.i, x.j).create();
    }
}
