package ui.callback;

import app.popup.CrashRecordStore;

public interface BooleanResultListener {
    /**
     * Returns a boolean for the store, unlike ResultListener, which returns nothing.
     */
    boolean onConfirm(CrashRecordStore crashRecordStore);
}
