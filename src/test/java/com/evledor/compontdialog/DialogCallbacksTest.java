/*
 * Robolectric tests of the dialogs and permission flow that MainActivity drives, against a reset
 * BackendServer with a logged-in member. shown and find pick a showing dialog of the requested
 * type whose context chain leads to this test's MainActivity, ignoring dialogs owned by activities
 * of earlier tests. The tests send message 7 through MessageManager for the exit prompt, rely on
 * MainActivity's own startup for the update dialog and permission request, and build
 * PermissionActivity from the intents MainActivity starts, since Robolectric does not launch them.
 */
package com.evledor.compontdialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.evledor.baselibrary.util.MessageManager;
import com.evledor.compontdialog.commonDialog.EnsureDialog;
import com.example.versionscontrol.CommomDialog;
import com.ralnetra.compontpermisionapply.CSPPermisson;
import com.ralnetra.compontpermisionapply.activity.PermissionActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main frame's dialogs and its permission request run their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbacksTest {
    /**
     * Built fresh in every setUp; ownedByMain compares dialog contexts against this instance.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        // waitFor returns nothing, so the dialog is looked up again once it appears.
        Screens.waitFor(type.getSimpleName() + " shown", () -> find(type) != null);
        return find(type);
    }

    /** The shown dialog of this test's MainActivity (the MainActivities of earlier tests still hear the bus). */
    private <T extends Dialog> T find(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs still lists dialogs that were dismissed, hence the isShowing check.
            if (type.isInstance(d) && d.isShowing() && ownedByMain(d)) return type.cast(d);
        }
        return null;
    }

    private boolean ownedByMain(Dialog dialog) {
        Context context = dialog.getContext();
        // Dialogs wrap the activity in context wrappers; unwrapping stops at main or at the first
        // context that is not a wrapper.
        while (context != main && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == main;
    }

    @Test
    public void exitMessageAsksAndEnsureFinishesMain() throws Exception {
        // Message 7 triggers the exit confirmation, as the content assertion below shows.
        MessageManager.getInstance().sendMessage(7);
        EnsureDialog dialog = shown(EnsureDialog.class);
        assertEquals(main.getString(R.string.nqdytcm), ((TextView) dialog.findViewById(R.id.tv_ensure_content)).getText().toString());

        // Cancel closes the dialog but leaves MainActivity running.
        dialog.findViewById(R.id.tv_ensure_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The first dialog was dismissed, so a second message is needed for a new one, which
        // shown() finds.
        MessageManager.getInstance().sendMessage(7);
        shown(EnsureDialog.class).findViewById(R.id.tv_ensure_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogThatOpensTheDownload() throws Exception {
        // Nothing is triggered here: the update dialog appears from MainActivity's startup version
        // check against the backend.
        CommomDialog dialog = shown(CommomDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("修复已知问题"));

        dialog.findViewById(R.id.tv_update_ok).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        // Skips other activities MainActivity started, such as PermissionActivity, until the
        // ACTION_VIEW intent; if none comes, download ends null and the next line throws, failing
        // the test.
        while (download != null && !Intent.ACTION_VIEW.equals(download.getAction())) {
            download = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("http://m.app-host.example/download/app.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionRequestReportsGrantAndRejection() throws Exception {
        // MainActivity starts a permission request at startup, and CAMERA must be in it.
        Intent fromMain = Screens.waitForStart(main, PermissionActivity.class);
        assertTrue(Arrays.asList(fromMain.getStringArrayExtra(PermissionActivity.PERMISSIONS)).contains(Manifest.permission.CAMERA));

        List<String> calls = new ArrayList<>();
        PermissionActivity.PermissionCallback callback = new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                calls.add("granted");
            }

            @Override
            public void onPermissonReject(String permission) {
                calls.add("reject " + permission);
            }

            @Override
            public void shouldShowRational(String rationalPermisson) {
                calls.add("rational " + rationalPermisson);
            }
        };
        // Granting CAMERA on the shadow application makes PermissionActivity treat it as already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // CAMERA is granted already: only the location permission is asked; the user refuses it
        CSPPermisson.with(main).permisson(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION).callback(callback).request();
        // Created from the intent MainActivity started, since Robolectric does not launch it by
        // itself.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, Screens.waitForStart(main, PermissionActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Only the permission not yet held reaches the system request.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // The denial is fed in by hand, as no system prompt runs under Robolectric.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Only the rejection is reported: neither shouldShowRational nor onPermissionGranted was
        // called.
        assertEquals(Arrays.asList("reject " + Manifest.permission.ACCESS_FINE_LOCATION), calls);
        assertTrue(asking.isFinishing());

        // everything granted: the callback hears so without a system prompt
        calls.clear();
        // With every requested permission held, setup alone reports granted and finishes, without
        // a system request.
        CSPPermisson.with(main).permisson(Manifest.permission.CAMERA).callback(callback).request();
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, Screens.waitForStart(main, PermissionActivity.class)).setup().get();
        assertEquals(Arrays.asList("granted"), calls);
        assertTrue(granted.isFinishing());
    }
}
