package rapid;

import android.support.v7.app.AppCompatActivity;

/**
 * The base activity of the app's pages.
 */
public abstract class RapidActivity extends AppCompatActivity {
}
