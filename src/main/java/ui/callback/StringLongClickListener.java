/*
 * Long-click callback receiving an input string and the view, returning a boolean.
 */
package ui.callback;

import android.view.View;

public interface StringLongClickListener {
    boolean onItemLongClick(String input, View view);
}
