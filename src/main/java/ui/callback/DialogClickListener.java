/*
 * Callback receiving the clicked dialog together with a SelectorView.
 */
package ui.callback;

import android.content.DialogInterface;

import app.popup.SelectorView;

public interface DialogClickListener {
    void onDialogClick(DialogInterface dialog, SelectorView selectorView);
}
