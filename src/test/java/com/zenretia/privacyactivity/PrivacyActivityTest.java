/*
 * Robolectric tests of the launcher activity's privacy consent flow. The first launch shows a
 * non-cancelable dialog with the policy in a WebView. Agreeing stores PrivacyAccepted in
 * PlayerPrefs, starts the player activity and finishes, so later launches skip the dialog.
 * Refusing finishes and stores nothing. One test switches the metadata to a remote policy page.
 */
package com.zenretia.privacyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * This is the class the activity is expected to start after consent.
     */
    private static final String UNITY = "com.unity3d.player.UnityPlayerActivity";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    private PrivacyActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The test takes the first launcher match, and the assertion makes the tests fail if the
        // manifest names a different launcher.
        ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        assertEquals(PrivacyActivity.class.getName(), launcher.name);
        intent.setClassName(launcher.packageName, launcher.name);
        // setup() runs create, start and resume, so the dialog is already shown when launch
        // returns.
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted before the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeStoresTheFlagAndLaterLaunchesSkipTheDialog() {
        PrivacyActivity first = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户隐私政策", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        WebView web = (WebView) shadowOf(dialog).getView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("《隐私政策》"));
        // Nothing may start before the user chooses.
        assertNull(shadowOf(first).getNextStartedActivity());

        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertTrue(context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getBoolean("PrivacyAccepted", false));
        assertEquals(UNITY, shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clearing the recorded dialog lets the null check below prove that the second launch
        // built no dialog.
        ShadowAlertDialog.reset();
        PrivacyActivity second = launch();
        assertEquals(UNITY, shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refuseFinishesStoresNothingAndTheDialogShowsAgain() {
        PrivacyActivity first = launch();

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertTrue(first.isFinishing());
        // The check uses contains, not getBoolean, so refusing must not write even false.
        assertFalse(context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).contains("PrivacyAccepted"));
        assertNull(shadowOf(first).getNextStartedActivity());

        ShadowAlertDialog.reset();
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void remotePolicyLoadsTheUrlKeepsLinksAndReloadsOnError() throws Exception {
        // The metadata is changed before launch because the activity reads useLocalHtml while
        // starting; false makes it load a URL instead of inline HTML data.
        context.getPackageManager().getActivityInfo(new ComponentName(context, PrivacyActivity.class),
                PackageManager.GET_META_DATA).metaData.putBoolean("useLocalHtml", false);
        launch();
        WebView web = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("http://privacy.example/ys4.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true result together with the new loaded URL shows that links open inside the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://privacy.example/terms.html"));
        assertEquals("http://privacy.example/terms.html", shadowOf(web).getLastLoadedUrl());

        // Null arguments are enough here, and the count of 1 shows one reload per error.
        client.onReceivedError(web, null, null);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
