/*
 * Runs an activity under Robolectric as a manual launcher with no assertions. It builds the intent
 * from system properties, drives the activity through setup, and pumps the paused main looper
 * while real time passes for background threads. It then prints every shown TextView's text and
 * renders the decor view to a PNG.
 */
package com.renvonix.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * The app's start here, where Robolectric is the host: {@code mvn -q test -Dtest=Launch
 * -Dactivity=ClockActivity -Dextra.weather_id=…}. Starts the activity named (default: the
 * manifest's launcher) with the extra.* properties as string extras, lets the main looper and
 * background work run for a few seconds, prints the visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty name falls back to the package's launch intent. A name without a dot is taken
        // as a class in com.renvonix.compass, so ClockActivity and
        // com.renvonix.compass.ClockActivity start the same activity.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setComponent(new ComponentName(context, name.contains(".") ? name : "com.renvonix.compass." + name));
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (key.startsWith("extra.")) {
                // The six-character "extra." prefix is cut off, so -Dextra.weather_id=x puts a
                // string extra named weather_id.
                intent.putExtra(key.substring(6), property.getValue().toString());
            }
        }
        // Loads the class named in the intent's component; setup() moves the activity through
        // create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Fifty rounds of idle plus a 100 ms sleep give about five seconds in which posted
        // main-thread work runs and background threads, such as network callbacks, can post their
        // results.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more idle runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown skips views that are hidden themselves or through an ancestor.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in the order the layout tree holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
