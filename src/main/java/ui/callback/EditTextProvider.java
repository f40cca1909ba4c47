/*
 * Supplies an EditText instance on request from the implementing object.
 */
package ui.callback;

import android.widget.EditText;

public interface EditTextProvider {
    EditText getEditText();
}
