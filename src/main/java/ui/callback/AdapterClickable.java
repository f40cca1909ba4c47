/*
 * Wraps a view and lets callers attach item click and long-click listeners.
 */
package ui.callback;

import android.view.View;
import android.widget.AdapterView;

public interface AdapterClickable {

    View getView();

    void setOnItemLongClickListener(LongClickListener listener);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);
}
