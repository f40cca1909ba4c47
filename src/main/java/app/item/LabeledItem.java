package app.item;

/**
 * An item that lists under its label instead of its toString.
 */
public interface LabeledItem {
	String getLabel();
}
