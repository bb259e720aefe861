// Stands in for androidx.appcompat.widget.AppCompatRadioButton under the name the code uses.
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonCompat extends AppCompatRadioButton {
    public RadioButtonCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
