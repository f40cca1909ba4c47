/*
 * Builds a popup's list content as a RecyclerView set up from an ItemStyle, with a default text
 * adapter when the style brings none. The constructor runs init, which sets the background, then
 * attaches a new manager copied from the style's layout manager, then adds a divider or spacing
 * decoration chosen by that manager's type, and finally sets the adapter. The decoration step and
 * the default adapter both read the attached manager, so that order must hold. Decorations made
 * here are stored back into the style, so another view built from the same style reuses them.
 */
package app.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.colors.Colors;
import app.item.LabeledItem;
import app.params.TextParams;
import app.style.ItemStyle;
import app.style.PopupTheme;
import app.util.Dimens;
import app.util.LayoutHelper;
import ui.callback.AdapterClickable;
import ui.callback.LongClickListener;

/**
 * RecyclerView whose layout manager, divider decoration and adapter all come from an ItemStyle. A
 * zero color in the style falls back to the PopupTheme color.
 */
class AdapterRecyclerView extends RecyclerView implements AdapterClickable {

	/**
	 * The style's own adapter, or the TextAdapter made in setupAdapter; the grid span lookup and
	 * setOnItemLongClickListener both read it.
	 */
	private RecyclerView.Adapter adapter;
	/**
	 * The manager actually attached to this view: a new copy for linear, grid and staggered grid
	 * templates, and the style's own instance for other types.
	 */
	private RecyclerView.LayoutManager layoutManager;
	private Context context;
	protected PopupTheme theme;

	private ItemStyle style;

	public AdapterRecyclerView(Context context, ItemStyle style, PopupTheme theme) {
		super(context);
		this.context = context;
		this.style = style;
		this.theme = theme;
		init();
	}

	private void applyBackground() {
		//Background color
		int backgroundColor = (this.style.backgroundColor == 0) ? theme.backgroundColor : this.style.backgroundColor;
		setBackgroundColor(backgroundColor);
	}

	private void setupAdapter() {

		adapter = this.style.adapter;

		// Only the default TextAdapter gets the span lookup below; an adapter supplied by the
		// style is set as given.
		if (adapter == null) {
			adapter = new TextAdapter(context, this.style, theme, layoutManager);

			if (layoutManager instanceof GridLayoutManager) {

				final GridLayoutManager manager = (GridLayoutManager) layoutManager;
				// A lookup already set on the manager is kept; only the default one is replaced.
				if (manager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
					manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
						@Override
						public int getSpanSize(int position) {
							final int itemCount = adapter.getItemCount();
							final int span = manager.getSpanCount();
							// Stretches the last item over the empty cells of a partly filled last
							// row. With 7 items and span 3, insideSpan is 1 and position 6 gets 3
							// - 1 + 1 = 3 spans, a full row. With 8 items, insideSpan is 2 and
							// position 7 gets 2 spans beside position 6. When the count divides
							// evenly, every item gets 1.
							int insideSpan = (itemCount % span);
							if (insideSpan != 0 && position >= itemCount - 1) {
								return span - insideSpan + 1;
							}

							return 1;
						}
					});
				}
			}
		}

		setAdapter(adapter);
	}

	private void setupDivider() {
		// A divider size of 0 or less adds no decoration. The size is in dp and is converted to
		// pixels.
		if (this.style.dividerSize > 0) {
			if (layoutManager instanceof RecyclerView.LayoutManager) {
				// GridLayoutManager extends LinearLayoutManager, so it has to be tested first or
				// grids would get a DividerDecoration. Staggered grids get the grid spacing too.
				if ((layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) && this.style.decoration == null) {
					this.style.decoration = new SpacingDecoration(new ColorDrawable(Colors.divider), Dimens.dpToPx(context, this.style.dividerSize));
				} else if ((layoutManager instanceof LinearLayoutManager) && this.style.decoration == null) {
					LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
					int orientation = lm.getOrientation();
					this.style.decoration = new DividerDecoration(new ColorDrawable(Colors.divider), Dimens.dpToPx(context, this.style.dividerSize), orientation);
				}

				// A decoration already present in the style, whether made here earlier or supplied
				// by the caller, is added without checking the manager type.
				addItemDecoration(this.style.decoration);
			}
		}
	}

	private void setupLayoutManager() {

		// RecyclerView does not allow one LayoutManager to be attached to two views, so the
		// style's manager serves as a template and a new manager of the matching type is attached.
		RecyclerView.LayoutManager styleManager = this.style.layoutManager;

		if (styleManager != null) {
			RecyclerView.LayoutManager attached = styleManager;
			// GridLayoutManager extends LinearLayoutManager, so it must be tested before the
			// linear case.
			if (styleManager instanceof StaggeredGridLayoutManager) {
				attached = new StaggeredGridManager((StaggeredGridLayoutManager) styleManager);
			} else if (styleManager instanceof GridLayoutManager) {
				GridLayoutManager manager = (GridLayoutManager) styleManager;
				// A one-column grid becomes a plain linear list. It takes its orientation from the
				// style rather than from the grid, and later gets the linear divider instead of
				// grid spacing.
				if (manager.getSpanCount() == 1) {
					attached = new LinearLayoutManager(context, this.style.orientation, false);
				} else {
					attached = new GridManager(context, manager);
				}
			} else if (styleManager instanceof LinearLayoutManager) {
				attached = new LinearManager(context, (LinearLayoutManager) styleManager);
			}

			this.layoutManager = attached;
		} else {
			// With no manager in the style, the view gets a linear list in the style's
			// orientation, not reversed.
			this.layoutManager = new LinearLayoutManager(context, this.style.orientation, false);
		}
		setLayoutManager(this.layoutManager);
		// Changes to the adapter's contents are treated as not altering this view's own size.
		setHasFixedSize(true);
	}

	/**
	 * The divider reads the attached manager's type and orientation, and the default adapter and
	 * its span lookup need that manager, so layout setup must come before both.
	 */
	private void init() {
		applyBackground();
		setupLayoutManager();
		setupDivider();
		setupAdapter();
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	@Override
	public void setOnItemLongClickListener(LongClickListener listener) {
		// Only the default TextAdapter takes a listener. Holders keep the listener they had when
		// they were created, so rows already created keep the old one.
		if (adapter != null && adapter instanceof TextAdapter) {
			((TextAdapter) adapter).setListener(listener);
		}
	}

	@Override
	public View getView() {
		// The component adds this view itself as its content.
		return this;
	}

	/**
	 * Copy of a linear layout manager with the same orientation and reverse layout
	 */
	static class LinearManager extends LinearLayoutManager {
		/**
		 * Only orientation and reverse layout are carried over from the template.
		 */
		public LinearManager(Context context, LinearLayoutManager layoutManager) {
			super(context, layoutManager.getOrientation(), layoutManager.getReverseLayout());
		}
	}

	/**
	 * Copy of a grid layout manager with the same span count, orientation and reverse layout
	 */
	static class GridManager extends GridLayoutManager {
		public GridManager(Context context, GridLayoutManager layoutManager) {
			// Span count, orientation and reverse layout are copied. The template's span size
			// lookup is not copied, so the attached grid starts with the default lookup.
			super(context, layoutManager.getSpanCount(), layoutManager.getOrientation(), layoutManager.getReverseLayout());
		}
	}

	/**
	 * Copy of a staggered grid layout manager with the same span count and orientation
	 */
	static class StaggeredGridManager extends StaggeredGridLayoutManager {
		public StaggeredGridManager(StaggeredGridLayoutManager layoutManager) {
			// Only span count and orientation are copied; reverse layout and gap strategy stay at
			// their defaults.
			super(layoutManager.getSpanCount(), layoutManager.getOrientation());
		}
	}

	/**
	 * Draws a bar of spacing pixels between items of a linear list: below each item in a vertical
	 * list, and to the right of each item in a horizontal one.
	 */
	static class DividerDecoration extends RecyclerView.ItemDecoration {

		private Drawable drawable;
		private int spacing;
		private int orientation;

		public DividerDecoration(Drawable drawable, int spacing, int orientation) {
			this.drawable = drawable;
			this.spacing = spacing;
			this.orientation = orientation;
		}

		/**
		 * Used for horizontal lists. It draws a bar of width spacing just past each visible
		 * child's right margin, across the padded height of the list. Every visible child gets
		 * one, including the last.
		 */
		private void drawVertical(Canvas canvas, RecyclerView parent) {
			final int top = parent.getPaddingTop();
			final int bottom = parent.getHeight() - parent.getPaddingBottom();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + spacing;
				drawable.setBounds(left, top, right, bottom);
				drawable.draw(canvas);
			}
		}

		/**
		 * Used for vertical lists. It draws a bar of height spacing under each visible child,
		 * across the padded width. The count is reduced by one, so with 5 visible children only
		 * the first 4 get a bar.
		 */
		private void drawHorizontal(Canvas canvas, RecyclerView parent) {
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();
			final int childCount = parent.getChildCount() - 1;
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params =
						(RecyclerView.LayoutParams) child.getLayoutParams();
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + spacing;
				drawable.setBounds(left, top, right, bottom);
				drawable.draw(canvas);
			}
		}

		@Override
		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
			// Vertical lists reserve spacing below every item, the last included. Horizontal lists
			// reserve it to the right of every item except the last adapter item: with 4 items,
			// positions 0 to 2 get a gap. The rect starts at zero, so the last item gets none.
			if (orientation == RecyclerView.VERTICAL) {
				outRect.set(0, 0, 0, spacing);
			} else {
				if (itemPosition != parent.getAdapter().getItemCount() - 1)
					outRect.set(0, 0, spacing, 0);
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
			//if manager is vertical apply horizontal divider and vice versa
			if (orientation == RecyclerView.VERTICAL) {
				drawHorizontal(canvas, parent);
			} else {
				drawVertical(canvas, parent);
			}
		}
	}

	/**
	 * Leaves and paints gaps of spacing pixels to the right of and below items in grids and
	 * staggered grids. It skips the right gap in the last column and the bottom gap in the last
	 * row, and paints after the items so the bars sit on top.
	 */
	static class SpacingDecoration extends RecyclerView.ItemDecoration {

		private Drawable drawable;
		private int spacing;

		public SpacingDecoration(Drawable drawable, int spacing) {
			this.drawable = drawable;
			this.spacing = spacing;
		}

		/**
		 * Draws a bar under each visible child, as wide as the child with its margins and
		 * stretched by spacing to the right so it meets the right-hand bar at the corner.
		 */
		private void drawVertical(Canvas canvas, RecyclerView parent) {
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				final int left = child.getLeft() - params.leftMargin;
				final int top = child.getBottom() + params.bottomMargin;
				final int right = child.getRight() + params.rightMargin;

				drawable.setBounds(left, top, right + spacing, top + spacing);
				drawable.draw(canvas);
			}
		}

		private void drawHorizontal(Canvas canvas, RecyclerView parent) {
			// Draws a bar of width spacing to the right of each visible child, as tall as the
			// child with its margins. The last visible child is skipped.
			final int childCount = parent.getChildCount() - 1;
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params =
						(RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int top = child.getTop() - params.topMargin;
				final int right = left + spacing;
				final int bottom = child.getBottom() + params.bottomMargin;
				drawable.setBounds(left, top, right, bottom);
				drawable.draw(canvas);
			}
		}

		/**
		 * For other managers the adapter's item count is returned, which puts every item in a
		 * single row.
		 */
		private static int getSpanCount(RecyclerView parent) {
			int spanCount;
			RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
			if (layoutManager instanceof GridLayoutManager) {
				spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
			} else {
				spanCount = layoutManager.getItemCount();
			}
			return spanCount;
		}

		/**
		 * Decides whether an item gets no right gap. In grids and vertical staggered grids, the
		 * last column holds each position where pos + 1 is a multiple of the span: with span 3,
		 * positions 2, 5 and 8. In horizontal staggered grids, columns run across, so the final
		 * group of positions is the last column.
		 */
		private static boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
											int childCount) {
			RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
			if (layoutManager instanceof GridLayoutManager) {
				if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
					return true;
				}
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				int orientation = ((StaggeredGridLayoutManager) layoutManager)
						.getOrientation();
				if (orientation == StaggeredGridLayoutManager.VERTICAL) {
					if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
						return true;
					}
				} else {
					// The last partial or full group of span items: 7 with span 3 gives position 6,
					// 6 gives positions 3 to 5.
					childCount = (childCount - 1) / spanCount * spanCount;
					if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
						return true;
				}
			}
			return false;
		}

		/**
		 * Mirrors isLastColumn. In grids and vertical staggered grids the last row is the final
		 * group of positions. In horizontal staggered grids it holds each position where pos + 1
		 * is a multiple of the span. Other managers never report a last row.
		 */
		private static boolean isLastRow(RecyclerView parent, int pos, int spanCount,
										 int childCount) {
			RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
			if (layoutManager instanceof GridLayoutManager) {
				// With 7 items and span 3, positions 6 and above form the last row. With 6 items,
				// positions 3 and above do.
				childCount = (childCount - 1) / spanCount * spanCount;
				if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
					return true;
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				int orientation = ((StaggeredGridLayoutManager) layoutManager)
						.getOrientation();
				if (orientation == StaggeredGridLayoutManager.VERTICAL) {
					childCount = (childCount - 1) / spanCount * spanCount;
					if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
						return true;
				} else {
					if ((pos + 1) % spanCount == 0) {// 如果是最后一行，则不需要绘制底部
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
			// The adapter's item count is used, not the visible child count, so rows and columns
			// are found by adapter position.
			int spanCount = getSpanCount(parent);
			int childCount = parent.getAdapter().getItemCount();
			// The item in the bottom-right corner gets neither gap.
			if (isLastRow(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
				outRect.set(0, 0, isLastColumn(parent, itemPosition, spanCount, childCount) ? 0 : spacing, 0);
			} else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
				outRect.set(0, 0, 0, spacing);
			} else {
				outRect.set(0, 0, spacing, spacing);
			}
		}

		@Override
		public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
			// Bottom bars are painted first, then right-hand bars.
			drawVertical(canvas, parent);
			drawHorizontal(canvas, parent);
		}
	}

	/**
	 * Default adapter that shows each entity item as one centered TextView styled from the
	 * ItemStyle.
	 */
	static class TextAdapter<T> extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {

		private List<T> items;
		private Context context;
		private ItemStyle style;
		private RecyclerView.LayoutManager layoutManager;
		private LongClickListener listener;
		/**
		 * Set once at construction: the style's item color, or the theme's when the style's is 0.
		 */
		private int itemColor;

		public TextAdapter(Context context, ItemStyle style, PopupTheme theme, RecyclerView.LayoutManager layoutManager) {
			this.context = context;
			this.style = style;
			this.layoutManager = layoutManager;

			itemColor = (style.itemColor == 0) ? theme.itemColor : style.itemColor;

			// The entity is the data source. A List is used directly rather than copied. An array
			// is wrapped by Arrays.asList, which reads through to that array. Null leaves items
			// null and the count at 0. Any other type throws.
			Object entity = this.style.entity;
			if (entity instanceof List) {
				items = (List<T>) entity;
			} else if (entity instanceof Iterable) {
				// Other Iterables, such as sets, are copied in their iteration order.
				items = (List<T>) AdapterLinearLayout.items(style);
			} else if (entity != null && entity.getClass().isArray()) {
				items = Arrays.asList(((T[]) entity));
			} else if (entity != null) {
				throw new IllegalArgumentException("entity must be an Array or an Iterable.");
			}
		}

		@Override
		public int getItemCount() {
			return (items == null) ? 0 : items.size();
		}

		@Override
		public void onBindViewHolder(TextViewHolder holder, int position) {

			// Each bind reapplies text params built from itemColor, so a view recycled from
			// another position starts from the same base before the binder runs.
			TextParams params = new TextParams(0, itemColor);
			LayoutHelper.applyTextParams(holder.textView, params);

			final T model = items.get(position);
			// LabeledItem models show their label and other models show toString. String.valueOf
			// turns a null label into the text "null".
			String text = (model instanceof LabeledItem) ? ((LabeledItem) model).getLabel() : model.toString();
			holder.textView.setText(String.valueOf(text));
			//Apply custom "bindview" callback
			if (style.binder != null) {
				style.binder.onBind(holder.textView, model, position);
			}
		}

		@Override
		public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);

			//Setup layout params
			RecyclerView.LayoutParams params;
			// GridLayoutManager extends LinearLayoutManager, so grids land in this branch too. A
			// vertical grid gets full-width cells and a horizontal grid gets wrap-content cells,
			// which leaves the grid branch below for staggered grids only.
			if (layoutManager instanceof LinearLayoutManager) {
				if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
					params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					view.setLayoutParams(params);
					//apply custom padding
					if (style.padding != null) {
						// Style padding is in dp, ordered left, top, right, bottom.
						view.setPadding(Dimens.dpToPx(context, style.padding[0]), Dimens.dpToPx(context, style.padding[1]), Dimens.dpToPx(context, style.padding[2]), Dimens.dpToPx(context, style.padding[3]));
					} else {
						// Without style padding, horizontal items get 10 raw pixels left and
						// right, not converted from dp.
						view.setPadding(10, 0, 10, 0);
					}
				} else {
					if (style.padding != null) {
						view.setPadding(Dimens.dpToPx(context, style.padding[0]), Dimens.dpToPx(context, style.padding[1]), Dimens.dpToPx(context, style.padding[2]), Dimens.dpToPx(context, style.padding[3]));
					}
					params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					view.setLayoutParams(params);
				}
			} else if (layoutManager instanceof StaggeredGridLayoutManager || layoutManager instanceof GridLayoutManager) {
				params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
			} else {
				// Other manager types get wrap-content cells.
				params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
			}

			//Text size
			view.setTextSize(style.textSize);
			// Text color comes straight from the style, with no theme fallback here.
			view.setTextColor(style.textColor);
			//Text gravity
			if (style.gravity != 0) {
				view.setGravity(style.gravity);
			}

			//row height
			int rowHeight = Dimens.dpToPx(context, style.rowHeight);
			view.setHeight(rowHeight);

			// The holder captures the listener present when it is created.
			return new TextViewHolder(view, listener);
		}

		/**
		 * Holds the row's TextView and forwards plain clicks on it.
		 */
		static public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			TextView textView;
			LongClickListener listener;

			public TextViewHolder(TextView view, LongClickListener listener) {
				super(view);
				textView = view;
				this.listener = listener;
				textView.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				if (listener != null) {
					// A plain click is reported through onViewLongClick with the holder's adapter
					// position. RecyclerView gives this as NO_POSITION (-1) while the item is
					// being removed or a data change is waiting for layout.
					listener.onViewLongClick(view, getAdapterPosition());
				}
			}
		}

		public void setListener(LongClickListener listener) {
			this.listener = listener;
		}
	}
}
