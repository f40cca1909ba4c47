/*
 * Callback that fills an ImageView plus title and content TextViews.
 */
package ui.callback;

import android.widget.ImageView;
import android.widget.TextView;

public interface ImageTextBinder {
    void bindItem(ImageView imageView, TextView titleTextView, TextView contentTextView);
}
