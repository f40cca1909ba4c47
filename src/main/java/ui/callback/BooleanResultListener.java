/*
 * Callback given a SelectorView on confirm, returning a boolean result.
 */
package ui.callback;

import app.popup.SelectorView;

public interface BooleanResultListener {
    boolean onConfirm(SelectorView selectorView);
}
