/*
 * Shows the popup's rich text: a vertical LinearLayout holding a RelativeLayout that centers one
 * AppCompatTextView vertically. The constructor must create the container before setup, because
 * setup ends by adding the text view to it. Setup resolves each text setting from the style and
 * theme and loads the HTML from TextConstants through parseHtml. It also turns each link into a
 * span that opens the link in a viewing activity.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.style.PopupTheme;
import app.style.TextStyle;
import app.text.TextConstants;
import app.util.ComponentParams;
import app.util.Dimens;
import app.util.LayoutHelper;
import ui.callback.TextViewBinder;

final class RichTextView extends LinearLayout {

	private RelativeLayout container;
	private AppCompatTextView textView;
	private TextStyle textStyle;
	private PopupTheme theme;
	private TextViewBinder viewListener;

	public RichTextView(Context context, ComponentParams params) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		createContainer();
		setup(params);
	}

	private void setup(ComponentParams params) {
		this.theme = params.theme;
		this.textStyle = params.textStyle;
		this.viewListener=params.callbacks.textViewBinder;

		// Without a text style, defaults are used with zero minimum height and no margins.
		if (textStyle == null) {
			textStyle = new TextStyle();
			textStyle.minHeight = 0;
			textStyle.margins=null;
		}

		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		textView = new AppCompatTextView(getContext());
		textView.setLayoutParams(layout);

		//Text field typeface
		if (theme.typeface != null) {
			textView.setTypeface(theme.typeface);
		}

		//Text gravity
		this.setGravity(textStyle.gravity);
		// Gravity is set on both the outer layout and the text.
		textView.setGravity(textStyle.gravity);

		// A style background of 0 falls back to the theme background.
		int background = this.textStyle.backgroundColor == 0 ? theme.backgroundColor : textStyle.backgroundColor;
		LayoutHelper.applyBackground(this, background, params);

		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setMinHeight(textStyle.minHeight);
		textView.setTextColor(theme.textColor);
		// A nonzero theme text size wins over the style's size.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				theme.textSize == 0 ? textStyle.textSize : theme.textSize);

		textView.setText(parseHtml(TextConstants.html));

		// Replaces the scrolling method set above. LinkMovementMethod extends
		// ScrollingMovementMethod, so the text still scrolls and its links become clickable.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setAutoLinkMask(Linkify.ALL);

		// Keeps the current typeface family, the theme's included, and applies the style's flags
		// such as bold.
		textView.setTypeface(textView.getTypeface(), textStyle.typefaceStyle);

		double[] margins=textStyle.margins;
		// Margins are in dp, ordered left, top, right, bottom. They are written into the params
		// object already set on the text view, before the view is added.
		if (margins != null) {
			layout.setMargins(
					Dimens.dpToPx(getContext(), (float) margins[0]),
					Dimens.dpToPx(getContext(), (float) margins[1]),
					Dimens.dpToPx(getContext(), (float) margins[2]),
					Dimens.dpToPx(getContext(), (float) margins[3])
			);
		}

		if (viewListener != null) {
			// The binder runs before the view is added, so it can override anything set above.
			viewListener.bindTitle(textView);
		}
		container.addView(textView);
	}

	public void createContainer() {
		container = new RelativeLayout(getContext());
		addView(container);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returns the HTML as spans, with each URLSpan replaced by a ClickableSpan that opens the URL
	 * through ACTION_VIEW and by a fixed link color over the same range. If the parser does not
	 * return a SpannableStringBuilder, the raw string is returned unparsed, tags included.
	 */
	public SpannableStringBuilder parseHtml(String htmlString) {
		Spanned text;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
		} else {
			text = Html.fromHtml(htmlString);
		}


		if (text instanceof SpannableStringBuilder) {
			SpannableStringBuilder htmlSpannable = (SpannableStringBuilder) text;

			URLSpan[] urls = htmlSpannable.getSpans(0, htmlSpannable.length(), URLSpan.class);

			if ((urls != null) && (urls.length != 0)) {
				for (Object u : urls) {

					// The range is read before the span is removed, because getSpanStart returns
					// -1 once it is gone.
					int start = htmlSpannable.getSpanStart(u);
					int end = htmlSpannable.getSpanEnd(u);
					if (u instanceof URLSpan) {
						final String url = ((URLSpan) u).getURL();
						htmlSpannable.removeSpan(u);
						ClickableSpan clickable = new ClickableSpan() {
							public void onClick(View view) {
								Uri webpage = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
								getContext().startActivity(intent);
							}
						};
						htmlSpannable.setSpan(clickable, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						htmlSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1992F4")),
								start,
								end,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			return htmlSpannable;
		}

		return new SpannableStringBuilder(htmlString);
	}
}
