/*
 * Lets a caller attach one View.OnClickListener to the implementing object.
 */
package ui.callback;

import android.view.View;

public interface ClickListenerSetter {
    void setOnClickListener(View.OnClickListener listener);
}
