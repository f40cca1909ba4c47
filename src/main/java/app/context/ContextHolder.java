/*
 * Stores one Context in a static field, so every instance reads and writes the same value.
 */
package app.context;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ContextHolder.context = context;
    }
}
