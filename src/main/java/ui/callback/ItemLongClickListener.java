/*
 * Long-click callback with the same parameters as AdapterView's item long-click listener.
 */
package ui.callback;

import android.view.View;
import android.widget.AdapterView;

public interface ItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
