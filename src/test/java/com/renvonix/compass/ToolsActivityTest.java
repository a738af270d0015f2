/*
 * Checks the tool launcher's cards: with the needed permissions each card starts its tool, while
 * without them the camera and microphone cards show a permission dialog instead. That dialog's
 * buttons either close it with a toast or ask the platform, after which the activity's
 * onRequestPermissionsResult chooses between a success toast and opening the app's settings.
 * opened() clicks a card and reports which activity, if any, was started, so a null means the
 * dialog appeared. apply() chains the dialog, the platform request and the result callback, so
 * each result test only checks the outcome.
 */
package com.renvonix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    private static ToolsActivity start() {
        return Robolectric.buildActivity(ToolsActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only the
     * start caused by its own click, or null if the click started nothing.
     */
    private static Class<?> opened(ToolsActivity activity, int card) {
        activity.findViewById(card).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        try {
            // The component's class name is resolved so callers can compare Class objects; an
            // unknown name fails the test as an AssertionError.
            return next == null ? null : Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachCardOpensItsTool() {
        // LinkedHashMap keeps the listed order, so the cards are clicked one after another on the
        // same activity in that order.
        Map<Integer, Class<?>> cards = new LinkedHashMap<>();
        cards.put(R.id.card_warning, WarningActivity.class);
        cards.put(R.id.card_flash, FlashActivity.class);
        cards.put(R.id.card_level, LevelActivity.class);
        cards.put(R.id.card_scale, RulerActivity.class);
        cards.put(R.id.card_time, ClockActivity.class);
        cards.put(R.id.card_disco, DiscoActivity.class);
        cards.put(R.id.card_protractor, ProtractorActivity.class);
        cards.put(R.id.card_noise, NoiseActivity.class);
        // Granted before the activity starts; without these the protractor and noise cards would
        // show the dialog, as the next test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ToolsActivity activity = start();
        for (Map.Entry<Integer, Class<?>> card : cards.entrySet()) {
            assertEquals(card.getValue(), opened(activity, card.getKey()));
        }
    }

    @Test
    public void protectedCardsWithoutThePermissionShowTheDialogInstead() {
        ToolsActivity activity = start();
        // Nothing is granted in this test, so no activity starts and only the dialog appears.
        assertNull(opened(activity, R.id.card_protractor));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("申请权限", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("相机权限"));

        // A second card click shows a new dialog, so the latest one is now the microphone one.
        assertNull(opened(activity, R.id.card_noise));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("录音权限"));
    }

    @Test
    public void refusingClosesTheDialogWithAToast() {
        ToolsActivity activity = start();
        opened(activity, R.id.card_noise);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView refuse = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("拒绝", refuse.getText().toString());
        refuse.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("请必须允许对应权限，才能正常使用该功能！", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the card and 申请, and answers the platform's permission request with the result. */
    private static ToolsActivity apply(int card, String permission, int result) {
        ToolsActivity activity = start();
        opened(activity, card);
        // After the positive button is clicked, idling lets the request reach the shadow activity,
        // which records it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Passes back the recorded request code and permissions, with one result for the single
        // requested permission, as the platform would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return activity;
    }

    @Test
    public void applyingAsksThePlatformAndTellsOfTheGrant() {
        apply(R.id.card_protractor, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals("权限获取成功,可以使用该功能了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDenialTellsOfItAndOpensTheAppsSettings() {
        ToolsActivity activity = apply(R.id.card_noise, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED);
        assertEquals("请必须允许对应权限，才能正常使用该功能！", ShadowToast.getTextOfLatestToast());
        // opened() already took the null start, so the next started intent is the settings one
        // caused by the denial.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
