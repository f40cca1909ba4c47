/*
 * Abstract contract for loading a URL into an ImageView, either rounded with corner radius, ratio
 * and case number, or with a stroke width; the placeholder is set separately.
 */
package ui.callback;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader{
    public abstract void setPlaceholderResId(int resId);

    public abstract void loadRounded(Context context, ImageView imageView, String url,
                                     int cornerRadius, float ratio,int caseNumber);

    public abstract void load(Context context, ImageView imageView, String url,
                              int strokeWidth);
}
