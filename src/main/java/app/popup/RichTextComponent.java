/*
 * Popup component whose content is the RichTextView returned by addTextContent. It is created on
 * the first build, and getContent returns null until then.
 */
package app.popup;

import android.content.Context;

import app.util.ComponentParams;

public final class RichTextComponent extends BaseComponent{

	private RichTextView richText;

	public RichTextComponent(Context context, ComponentParams params) {
		super(context, params);
	}

	@Override
	public void build() {
		prepare();
		setupLayout();
		// A repeat build keeps the existing text.
		if (richText == null) {
			richText = addTextContent();
		}
	}

	@Override
	public RichTextView getContent() {
		return richText;
	}
}
