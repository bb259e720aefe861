// Stands in for appcompat's AlertController.AlertParams: the texts and listeners an AlertDialog.Builder (z4_2) collects.
package i;

import android.content.DialogInterface;

public final class d_2 {
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
}
