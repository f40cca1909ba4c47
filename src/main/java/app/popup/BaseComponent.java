package app.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.PopupTheme;
import app.util.ComponentParams;

/**
 * A dialog body: the view its caller shows, holding its header (if any) and content views in
 * order. build adds the content.
 */
public abstract class BaseComponent extends LinearLayout {

	protected final Context context;
	protected final ComponentParams params;
	/** Shown first; components have none unless they make one in prepare. */
	protected View header;
	private View shownHeader;

	public BaseComponent(Context context, ComponentParams params) {
		super(context);
		this.context = context;
		this.params = params;
	}

	public abstract void build();

	public abstract View getContent();

	/**
	 * Readies what build shows before the layout is set up. Here there is nothing to ready.
	 */
	public void prepare() {
	}

	/**
	 * Lays the component out vertically, with the current header first.
	 */
	public void setupLayout() {
		setOrientation(VERTICAL);
		if (shownHeader != header) {
			removeView(shownHeader);
			if (header != null) {
				addView(header, 0);
			}
			shownHeader = header;
		}
	}

	public void addContent(View view) {
		addView(view);
	}

	public View inflateLayout(int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, this, false);
	}

	/**
	 * A title in the theme's colour, typeface and size, handed to the text binder to fill.
	 */
	public View createHeader() {
		PopupTheme theme = params.theme;
		TextView title = new TextView(context);
		title.setTextColor(theme.textColor);
		if (theme.typeface != null) {
			title.setTypeface(theme.typeface);
		}
		if (theme.textSize != 0) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.textSize);
		}
		if (params.callbacks.textViewBinder != null) {
			params.callbacks.textViewBinder.bindTitle(title);
		}
		return title;
	}

	/**
	 * Adds a RichTextView showing TextConstants.html and gives it.
	 */
	public RichTextView addTextContent() {
		RichTextView text = new RichTextView(context, params);
		addContent(text);
		return text;
	}
}
