/*
 * Exercises GDTAdManagerHolder's loaders under Robolectric and checks what they produce: a native
 * ad put into a container, an interstitial native ad in the sdk AlertDialog whose close overlay
 * depends on AdConfig.isVIVO, the unified interstitial dialog, the reward flow that writes
 * RewardTime to preferences, and a banner sized from the display width. Each test reads the
 * results right after the load call, so it relies on the loaders finishing synchronously. The
 * static isVIVO flag is reset after every test.
 */
package com.renvonix.sdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GDTAdManagerHolderTest {
    /**
     * Built anew for each test method, with the container installed as content by the instance
     * block below.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    {
        activity.setContentView(container);
    }

    @After
    public void resetChannel() {
        // isVIVO is static, so a value set by one test would otherwise carry into the next.
        AdConfig.isVIVO = false;
    }

    @Test
    public void nativeAdFillsTheContainerAndHidesTheBackMessageUntilClosed() {
        TextView backMessage = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMessage);
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        assertEquals(View.GONE, backMessage.getVisibility());
        // Clicking child 1 of the ad view closes the ad, and the back message must show again.
        ad.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, backMessage.getVisibility());
    }

    private static void assertInterstitialNativeAd(AppCompatActivity activity, boolean overlay) {
        AlertDialog dialog = new AlertDialog(activity, R.layout.dialog_native_ad);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity, dialog);
        assertTrue(dialog.isShowing());
        ViewGroup adContainer = (ViewGroup) dialog.getView(R.id.native_container);
        assertTrue(adContainer.getChildAt(0) instanceof NativeExpressADView);
        View close = adContainer.getChildAt(1);
        // The dialog's own close row stays hidden on both channels; the overlay in the container
        // is the only close control, shown only when overlay is true.
        assertEquals(View.GONE, dialog.getView(R.id.ll_native_close).getVisibility());
        assertEquals(overlay ? View.VISIBLE : View.GONE, close.getVisibility());
        if (overlay) {
            close.performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void interstitialNativeAdShowsInTheDialogWithTheCloseOverlayPerChannel() {
        assertInterstitialNativeAd(activity, true);
        // Same activity, second call with the flag set: no overlay is expected, so the dialog is
        // not dismissed.
        AdConfig.isVIVO = true;
        assertInterstitialNativeAd(activity, false);
    }

    @Test
    public void interstitialShows() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView ad = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("插屏广告（广告SDK替身）", ad.getText().toString());
    }

    @Test
    public void rewardVideoStoresTheRewardTimeAndSaysSo() {
        long before = System.currentTimeMillis();
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        long rewardTime = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getLong("RewardTime", 0);
        // RewardTime sits in preferences named after the package, stamped no earlier than just
        // before the load.
        assertTrue(rewardTime >= before);
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
        android.app.AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载成功，即将显示", shadowOf(tip).getTitle().toString());
        // At this moment the tip must be the only showing dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Two simulated seconds later the tip must have dismissed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tip.isShowing());
    }

    @Test
    public void bannerFillsItsContainerAtTheDisplaysWidthAndASixPointFourthHeight() {
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container);
        assertSame(GDTAdManagerHolder.bv, container.getChildAt(0));
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(display);
        ViewGroup.LayoutParams params = GDTAdManagerHolder.bv.getLayoutParams();
        assertEquals(display.x, params.width);
        // Height is the display width divided by 6.4 and rounded; a 320 px wide display gives 50
        // px.
        assertEquals(Math.round(display.x / 6.4f), params.height);
    }
}
