/*
 * Lets a caller register a ViewLongClickListener on the implementing object.
 */
package ui.callback;

public interface LongClickSettable {
    void setLongClickListener(ViewLongClickListener listener);
}
