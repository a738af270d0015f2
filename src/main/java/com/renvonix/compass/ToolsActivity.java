/*
 * Shows a grid of tool cards and opens the matching tool screen when one is tapped, with a toolbar
 * whose back arrow closes the screen. onCreate inflates the layout, sets up the toolbar, then
 * registers this activity as the click listener for every card. The protractor and noise cards
 * first pass through checkAndRequestPermissionSDK30, which launches nothing until the camera or
 * record-audio permission is already held. Without the permission, a dialog asks for it and the
 * tap does nothing.
 */
package com.renvonix.compass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.List;

public class ToolsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These references are used only in onCreate to attach this activity as the shared click
     * listener; onClick tells the cards apart by view id.
     */
    private CardView card_warning, card_flash, card_level, card_scale, card_protractor, card_time, card_disco, card_noise;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        // This must run after setContentView, because initView looks up the toolbar in the
        // inflated layout.
        initView();

        card_warning = findViewById(R.id.card_warning);
        card_flash = findViewById(R.id.card_flash);
        card_level = findViewById(R.id.card_level);
        card_scale = findViewById(R.id.card_scale);
        card_protractor = findViewById(R.id.card_protractor);
        card_time = findViewById(R.id.card_time);
        card_disco = findViewById(R.id.card_disco);
        card_noise = findViewById(R.id.card_noise);

        card_warning.setOnClickListener(this);
        card_flash.setOnClickListener(this);
        card_level.setOnClickListener(this);
        card_scale.setOnClickListener(this);
        card_protractor.setOnClickListener(this);
        card_time.setOnClickListener(this);
        card_disco.setOnClickListener(this);
        card_noise.setOnClickListener(this);

    }
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed as the support action
        // bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation click listener and the android.R.id.home branch in onOptionsItemSelected
        // both lead to finish().
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        // Ids that match no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.card_warning:
                startActivity(new Intent(ToolsActivity.this, WarningActivity.class));
                break;
            case R.id.card_flash:
                startActivity(new Intent(ToolsActivity.this, FlashActivity.class));
                break;
            case R.id.card_level:
                startActivity(new Intent(ToolsActivity.this, LevelActivity.class));
                break;
            case R.id.card_scale:
                startActivity(new Intent(ToolsActivity.this, RulerActivity.class));
                break;
            case R.id.card_protractor:
                // When the camera permission is missing, the dialog is shown and the method
                // returns, so ProtractorActivity does not start. After granting, the user has to
                // tap the card again.
                if (!checkAndRequestPermissionSDK30(ToolsActivity.this, getString(R.string.申请权限), getString(R.string.相机权限), Permission.CAMERA)) {
                    return;
                }
                startActivity(new Intent(ToolsActivity.this, ProtractorActivity.class));
                break;
            case R.id.card_time:
                startActivity(new Intent(ToolsActivity.this, ClockActivity.class));
                break;
            case R.id.card_disco:
                startActivity(new Intent(ToolsActivity.this, DiscoActivity.class));
                break;
            case R.id.card_noise:
                // Same gate as the protractor card, but for the record-audio permission before
                // NoiseActivity.
                if (!checkAndRequestPermissionSDK30(ToolsActivity.this, getString(R.string.申请权限), getString(R.string.录音权限), Permission.RECORD_AUDIO)) {
                    return;
                }
                startActivity(new Intent(ToolsActivity.this, NoiseActivity.class));
                break;
        };
    }
    // Returns true if all permissions are already granted; otherwise shows a dialog asking for them and returns false.
    public boolean checkAndRequestPermissionSDK30(Activity mActivity, String title, String message, String... permissions) {
        if (!XXPermissions.isGranted(mActivity, permissions)) {
            // These DialogSettings fields are static, so setting them here also changes the style
            // of later dialogs elsewhere in the process.
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;
            // The cast throws ClassCastException if the caller passes an Activity that is not an
            // AppCompatActivity.
            MessageDialog.build((AppCompatActivity) mActivity)
                    .setTitle(title)
                    .setMessage(Html.fromHtml(message))
                    .setMessageTextInfo(new TextInfo().setGravity(Gravity.LEFT))
                    .setOkButton(R.string.申请, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The system permission request starts only after the user taps the OK
                            // button. The result arrives later in the callbacks below and does not
                            // change this method's return value.
                            XXPermissions.with(mActivity)
                                    .permission(permissions)
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // The success toast appears only when every requested
                                            // permission was granted. A partial grant shows
                                            // nothing from onGranted.
                                            if (all) {
                                                Toast.makeText(mActivity, "权限获取成功,可以使用该功能了！", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            Toast.makeText(mActivity, "请必须允许对应权限，才能正常使用该功能！", Toast.LENGTH_LONG).show();
                                            // After a denial, the toast is shown and the user is
                                            // sent to XXPermissions' permission settings screen
                                            // for the denied permissions.
                                            XXPermissions.startPermissionActivity(mActivity, permissions);
                                        }
                                    });

                            return false;
                        }
                    })
                    .setCancelButton(R.string.拒绝, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Declining shows the same warning toast as a denial and never calls
                            // the system permission request.
                            Toast.makeText(mActivity, "请必须允许对应权限，才能正常使用该功能！", Toast.LENGTH_LONG).show();
                            return false;
                        }

                    }).show();
            // The method returns false as soon as the dialog is shown, without waiting for the
            // user's choice.
            return false;

        }

        return true;
    }
}
