/*
 * Exposes a view with an emptiness check and separate cancel, confirm and general click listeners.
 */
package ui.callback;

import android.view.View;

public interface ClickableView {

    boolean isEmpty();

    View getView();

    void setOnCancelClickListener(View.OnClickListener listener);

    void setOnConfirmClickListener(View.OnClickListener listener);

    void setOnClickListener(View.OnClickListener listener);
}
