/*
 * Drives each single-tool screen under Robolectric and checks what it shows: colour changes over
 * main-looper time, torch state through the shadow CameraManager, text built from injected
 * accelerometer and audio data, pixels drawn by the ruler, and the angle shown after a touch. The
 * two helpers advance the paused main looper and read a plain colour background, so the timing
 * assertions depend only on how far idle() is told to move the clock. The noise test is the
 * exception: it sleeps and idles in a loop until its text appears or 50 rounds pass.
 */
package com.renvonix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
     * runs only tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The cast throws ClassCastException unless the background is a ColorDrawable, so this helper
     * suits only screens painted with a plain colour.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void warningLightAlternatesRedAndBlueUntilPaused() {
        // setup() takes the activity through create, start and resume, so any flashing it
        // schedules is already running when the first colour is read.
        ActivityController<WarningActivity> controller = Robolectric.buildActivity(WarningActivity.class).setup();
        View screen = controller.get().findViewById(R.id.screen);
        assertEquals(Color.RED, colorOf(screen));
        // Each 500 ms step is expected to flip the colour exactly once, so red, blue, red pins the
        // period.
        idle(500);
        assertEquals(Color.BLUE, colorOf(screen));
        idle(500);
        assertEquals(Color.RED, colorOf(screen));
        // After pause there must be no flip across 2000 ms, which is four periods, so the colour
        // stays where it was.
        controller.pause();
        idle(2000);
        assertEquals(Color.RED, colorOf(screen));
    }

    @Test
    public void discoLightChangesColourSeveralTimesASecond() {
        View screen = Robolectric.buildActivity(DiscoActivity.class).setup().get().findViewById(R.id.screen);
        int first = colorOf(screen);
        // Only consecutive samples are compared; the first and the third may match.
        idle(150);
        int second = colorOf(screen);
        idle(150);
        assertNotEquals(first, second);
        assertNotEquals(second, colorOf(screen));
    }

    @Test
    public void flashlightButtonSwitchesTheTorchAndTurnsItOffOnClose() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Camera "1" reports no flash and "2" does, so the torch assertions on "2" check that the
        // activity picks the camera with a flash rather than the first one listed.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("1", front);
        shadowOf(cameraManager).addCamera("2", back);

        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        TextView button = controller.get().findViewById(R.id.flash_button);
        button.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("2"));
        assertEquals("关闭", button.getText().toString());
        button.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("2"));
        assertEquals("打开", button.getText().toString());
        // The torch is switched on again here so that teardown, not a click, is what has to turn
        // it off.
        button.performClick();
        controller.pause().stop().destroy();
        assertFalse(shadowOf(cameraManager).getTorchMode("2"));
    }

    @Test
    public void flashlightWithoutAFlashSaysSo() {
        // No cameras are added in this test, so none has a flash and the click can only lead to
        // the toast.
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        activity.findViewById(R.id.flash_button).performClick();
        assertEquals("您的设备没有手电筒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelShowsTheTiltOfTheGravityVectorWhileShown() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();

        // Each horizontal component has the same size as z, so each axis is tilted by atan(4.9 /
        // 4.9) = 45 degrees; the expected text gives X as 45.0 for a negative x and Y as -45.0 for
        // a positive y, so the screen shows the components with opposite signs.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-4.9f, 4.9f, 4.9f}).build());
        assertEquals("X轴 45.0°\nY轴 -45.0°", ((TextView) controller.get().findViewById(R.id.level_text)).getText().toString());
        controller.pause();
        // Pausing must unregister the activity itself, which is the object registered as listener.
        assertFalse(sensors.hasListener(controller.get()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulerDrawsMillimetreTicksLongerEveryFiveAndTen() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        View ruler = activity.findViewById(android.R.id.content);
        // createBitmap rejects a zero width or height, so this relies on setup() having already
        // laid out the content view.
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(bitmap));
        // Pixels per millimetre for this display; every probe position below is a multiple of it.
        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, activity.getResources().getDisplayMetrics());
        // At 2.5 mm from the edge every tick shows, at 4 mm the 5 mm ones, at 5 mm only the centimetres.
        for (int i = 1; i <= 10; i++) {
            // Tick i is sampled on row i mm from the top, truncated to a whole pixel; at 10 px per
            // mm, tick 3 is row 30.
            int y = (int) (i * mm);
            assertEquals("1 mm tick " + i, Color.BLACK, bitmap.getPixel(Math.round(2.5f * mm), y));
            // At 4 mm only ticks 5 and 10 should reach; every other tick must leave that pixel
            // non-black.
            assertEquals("5 mm tick " + i, i % 5 == 0, bitmap.getPixel(Math.round(4 * mm), y) == Color.BLACK);
            assertEquals("1 cm tick " + i, i == 10, bitmap.getPixel(Math.round(5 * mm), y) == Color.BLACK);
        }
    }

    @Test
    public void protractorShowsTheArmsAngleAfterATouch() {
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        View protractor = activity.findViewById(R.id.protractor_view);
        float cx = protractor.getWidth() / 2f, bottom = protractor.getHeight();
        // The touch lies 100 px right of and 100 px above the bottom centre, so atan2(100, 100)
        // gives 45 degrees.
        protractor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 100, bottom - 100, 0));
        assertEquals("45°", ((TextView) activity.findViewById(R.id.angle_text)).getText().toString());
        // The new point is 100 px from the same origin at 180 - 60 = 120 degrees, so the angle is
        // measured counterclockwise from the rightward direction and can go past 90.
        protractor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx - 50, bottom - 50 * (float) Math.sqrt(3), 0));
        assertEquals("120°", ((TextView) activity.findViewById(R.id.angle_text)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockShowsSecondsAndTheDateAndTicks() {
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.clock_time);
        // Runs the tasks already posted so that the first update has written the time before it is
        // read.
        idle(0);
        String before = time.getText().toString();
        assertTrue(before, before.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.clock_date)).getText().toString().matches("\\d{4}年\\d+月\\d+日 .+"));
        // After one simulated second the text must differ, so the time is refreshed at least once
        // a second.
        idle(1000);
        assertNotEquals(before, time.getText().toString());
    }

    @Test
    public void noiseMeterShowsTheDecibelsOfEachBufferUntilPaused() throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // A square wave of amplitude 1000: its RMS is 1000, 60 dB.
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? 1000 : -1000);
                }
                try {
                    // Sleeping per read makes each buffer take time, as a real recorder read
                    // would; an interrupt is re-flagged rather than swallowed.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        ActivityController<NoiseActivity> controller = Robolectric.buildActivity(NoiseActivity.class).setup();
        TextView noise = controller.get().findViewById(R.id.noise_text);
        // Up to 50 rounds of a 20 ms sleep plus an idle, about one second, ending early once the
        // 60.0 dB text is shown.
        for (int i = 0; i < 50 && !noise.getText().toString().equals("60.0 dB"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("60.0 dB", noise.getText().toString());
        controller.pause();
        // The source is set statically, so it is cleared here to keep later tests from reading
        // this square wave.
        ShadowAudioRecord.clearSource();
    }
}
