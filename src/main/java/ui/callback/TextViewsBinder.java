/*
 * Callback that fills title, URL and source TextViews in one call.
 */
package ui.callback;

import android.widget.TextView;

public interface TextViewsBinder {
    void bindText(TextView titleTextView, TextView URLTextView, TextView sourceTextView);
}
