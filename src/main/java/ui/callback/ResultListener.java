package ui.callback;

import app.popup.CrashRecordStore;

public interface ResultListener {
    /**
     * Receives the selected CrashRecordStore; nothing is returned to signal it was handled.
     */
    void onSelected(CrashRecordStore crashRecordStore);
}
