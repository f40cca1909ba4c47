package splash;

import com.velmefen.lgitt.R;

/**
 * The splash and guide images.
 */
public class SplashImages {
    public static final int[] images = {R.mipmap.splash_start};
}
