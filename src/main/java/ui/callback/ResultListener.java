package ui.callback;

import app.popup.SelectorView;

public interface ResultListener {
    /**
     * Receives the selected SelectorView; nothing is returned to signal it was handled.
     */
    void onSelected(SelectorView selectorView);
}
