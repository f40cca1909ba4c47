/*
 * Long-click callback taking the view and a position, returning a boolean.
 */
package ui.callback;

import android.view.View;

public interface ViewLongClickListener {
    boolean onLongClick(View view, int position);
}
