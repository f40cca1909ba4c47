package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the _ViewBinding classes.
 */
public class BindingUtils {

    /**
     * A view the layout may lack: null when it is missing.
     */
    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * A required view: throws, naming the field, when it is missing.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
