/*
 * Runs one JUnit test under Robolectric so that a real Android environment exists, then drives the
 * app the way a device would. main hands the class to JUnitCore, whose test method builds the
 * first intent and passes it to launch. launch records each ActivityController in started, in
 * start order. The test then steps the main looper and launches every activity the app asks for
 * along the way. At the end it picks the last unfinished activity, prints its view tree through
 * the recursive print and draws its decor view into a bitmap.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host, as Android would: launches the manifest's launcher
 * activity (or the activity named by -Dactivity), runs the main looper for -Dmillis, starting the
 * activities the app asks for, then prints the screen showing and writes a screenshot PNG
 * (-Dscreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Running through JUnitCore lets the RunWith and GraphicsMode annotations set up
        // Robolectric; the exit status is 0 only when the test passed.
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Controllers in the order their activities were started; a later entry wins when choosing the
     * activity that is showing.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty activity property means the manifest's launcher intent; otherwise an explicit
        // intent for the named class.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        launch(intent);
        ShadowApplication host = shadowOf(app);
        long millis = Long.parseLong(System.getProperty("millis", "3000"));
        // Time advances in 50 ms steps, so the total is millis rounded up to a multiple of 50:
        // 3000 gives 60 steps, and 120 gives 3 steps, or 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // This drains every start request queued during the step, including any made by a
            // launch inside this loop.
            while ((next = host.getNextStartedActivity()) != null) {
                launch(next);
            }
        }
        Activity showing = null;
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            System.out.println(activity.getClass().getName() + (activity.isFinishing() ? ": finished" : ": running"));
            // The last running activity in start order is kept: if A started B and both still run,
            // B is the one shown.
            if (!activity.isFinishing()) showing = activity;
        }
        if (showing == null) {
            System.out.println("No activity is showing.");
            return;
        }
        View root = showing.getWindow().getDecorView();
        System.out.println("Showing " + showing.getClass().getName() + " (" + showing.getTitle() + ")");
        print(root, "");
        // The bitmap takes the size that setup's layout pass gave the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private void launch(Intent intent) {
        // An implicit intent names no component and is only reported, not resolved.
        if (intent.getComponent() == null) {
            System.out.println("Not an activity of this app: " + intent);
            return;
        }
        System.out.println("Starting " + intent.getComponent().getClassName());
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity, and that
            // exception is not caught here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and becoming visible, so its
            // views are laid out before the looper runs.
            started.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No such activity: " + intent.getComponent().getClassName(), e);
        }
    }

    /**
     * Prints one line per view, depth first, indenting each level of children by two more spaces.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as ones generated at runtime, make this throw,
                // so the raw number is printed instead.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) line.append(" text=\"").append(((TextView) view).getText()).append('"');
        if (view instanceof WebView) line.append(" url=").append(((WebView) view).getUrl());
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        // Left and top are relative to the parent, so a line may end with "[0,48 1080x1920]".
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
