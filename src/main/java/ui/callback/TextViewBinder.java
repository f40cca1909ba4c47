/*
 * Callback that fills a single title TextView.
 */
package ui.callback;

import android.widget.TextView;

public interface TextViewBinder {
    void bindTitle(TextView textView);
}
