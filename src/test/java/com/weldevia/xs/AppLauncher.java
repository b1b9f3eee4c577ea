/*
 * Runs the app as one Robolectric test that prints and screenshots each screen in a chain of
 * started activities. start picks the first intent from system properties, either a named activity
 * with parsed extras or the package's launcher intent. It then repeatedly builds that activity,
 * lets the main looper settle, prints the decor view tree, saves a PNG, and takes the next started
 * activity from the shadow application as the following intent. The chain ends when nothing was
 * started or after MAX_SCREENS screens. settle, print and save are static; the other tests here
 * call settle after their clicks.
 */
package com.weldevia.xs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric the way a user starts it. The Application
 * comes from the manifest; the backend stand-in is started first; the manifest's launcher intent is resolved and
 * its activity started, then each
 * activity it starts is followed. Every screen's view tree (class, id, text) is printed and its picture
 * saved as target/screenshots/&lt;Activity&gt;.png. -Dactivity=&lt;class&gt; [-Dextras=key=value,key:int=1,...] starts that
 * registered activity instead; -Dlogin=&lt;phone&gt; signs that user in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Caps the screens followed, so a chain of screens that keep starting one another still ends.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Logging in comes before the first activity is built, so that screen already sees the
        // stored session.
        if (!System.getProperty("login", "").isEmpty()) TestUser.login(System.getProperty("login"));
        Intent intent;
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            intent = new Intent(app, Class.forName(activity));
            // Example: -Dextras=bookId:int=2,name=a puts int extra bookId=2 and string extra
            // name="a". With no property the split gives one empty pair: eq is -1, the key is "",
            // and neither branch puts anything.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                // Math.max keeps substring from getting -1 when a pair has no '=', which leaves
                // the key empty and the pair skipped.
                String key = pair.substring(0, Math.max(eq, 0));
                // The four characters ":int" are cut from the key; a value that isn't a number
                // makes parseInt throw and the run fail.
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(pair.substring(eq + 1)));
                else if (eq > 0) intent.putExtra(key, pair.substring(eq + 1));
            }
        } else {
            // Without a launcher activity this is null, and the loop below shows nothing.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            // asSubclass throws if the intent's component is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            Activity shown = controller.get();
            // Screens that finish themselves while setting up, such as a splash that forwards, are
            // marked "(finished)" but still printed.
            System.out.println("== " + cls.getName() + (shown.isFinishing() ? " (finished)" : ""));
            View root = shown.getWindow().getDecorView();
            print(root, "  ");
            save(root, cls.getSimpleName());
            // Reading the next started intent also takes it off the shadow's queue; null ends the
            // loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets the main looper run what background work posts to it. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of idling plus a 100 ms sleep give about two seconds for work on other
        // threads, such as HTTP calls to StubServer, to post back. The final idle runs whatever
        // arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints one line per view, depth first, two more spaces of indent per level: class, resource
     * entry name, quoted text and a hidden mark.
     */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries, such as generated ones, throw
                // NotFoundException; it is ignored so the line is still printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Anything not VISIBLE, so both INVISIBLE and GONE, is marked hidden.
        if (view.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    static void save(View root, String name) throws Exception {
        // 720x1280 pixels is 360x640 dp at xhdpi's factor of 2, matching the @Config qualifiers.
        int w = 720, h = 1280;
        // Measuring and laying out at exactly that size gives the tree a size to draw at, whether
        // or not it was laid out before.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect; a later screen of the same
            // activity class overwrites the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
