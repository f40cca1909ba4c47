/*
 * Callback that binds an input row: container RelativeLayout, EditText and title TextView.
 */
package ui.callback;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface RelativeLayoutBinder {
    void bindInput(RelativeLayout container, EditText editText, TextView titleTextView);
}
