/*
 * Long-click callback given the clicked view and its position, returning a boolean.
 */
package ui.callback;

import android.view.View;

public interface LongClickListener{
    boolean onViewLongClick(View view, int position);
}
