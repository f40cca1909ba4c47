/*
 * Formats an int value at a given position into a String.
 */
package ui.callback;

public interface StringProvider {
    String formatValue(int value, int position);
}
