/*
 * Callback that fills a ProgressBar and its accompanying TextView.
 */
package ui.callback;

import android.widget.ProgressBar;
import android.widget.TextView;

public interface ProgressBinder {
    void bindProgress(ProgressBar progressBar, TextView textView);
}
