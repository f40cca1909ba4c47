package app.style;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * The items a list component shows and how. Zero colours fall back to the theme's.
 */
public class ItemStyle {
	/** The items: an array or an Iterable. */
	public Object entity;
	/** Null for the built-in text rows. */
	public RecyclerView.Adapter adapter;
	/** Null for a list in the given orientation. */
	public RecyclerView.LayoutManager layoutManager;
	public int orientation = RecyclerView.VERTICAL;
	/** In dp; 0 for no divider. */
	public int dividerSize;
	public RecyclerView.ItemDecoration decoration;
	public int backgroundColor;
	public int itemColor;
	public int textColor;
	/** In sp. */
	public float textSize = 16;
	/** 0 for centred. */
	public int gravity;
	/** In dp. */
	public int rowHeight = 48;
	/** In dp: left, top, right, bottom; null for the defaults. */
	public int[] padding;
	/** Called after each row is bound. */
	public ItemBinder binder;

	public interface ItemBinder {
		void onBind(TextView textView, Object item, int position);
	}
}
