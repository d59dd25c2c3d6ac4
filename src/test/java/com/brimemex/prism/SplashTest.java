/*
 * Robolectric tests for the launch flow, in which the manifest's launch intent must open Splash
 * and its disclaimer dialog appears two seconds after onCreate. launch() steps the main looper's
 * virtual clock to one millisecond before that mark and then onto it, which pins the delay
 * exactly. The tests then check that Disagree ends the process with status 0, that Back during the
 * splash leaves no dialog once the activity is destroyed, and that Agree finishes Splash and
 * starts Main_menu. Process exit is caught through a temporary SecurityManager that is removed in
 * a finally block.
 */
package com.brimemex.prism;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ScrollView;
import android.widget.TextView;
import java.security.Permission;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** The manifest's launch intent, which must open Splash. */
    private static Intent launcher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brimemex.prism");
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return launcher;
    }

    /** Starts the manifest's launcher activity and waits the 2 s until its disclaimer shows. */
    private Splash launch() {
        // Read before setup so the wait counts from onCreate; if setup moved the clock on by 48
        // ms, the idle below lasts 1951 ms and lands on 1999 ms after onCreate.
        long created = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, launcher()).setup().get();
        // Showing the window takes a few frames; the disclaimer counts from onCreate.
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        // No dialog at 1999 ms, then a showing dialog one millisecond later, brackets the delay to
        // the exact millisecond.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    /**
     * Thrown from checkExit so that System.exit unwinds back into the test with its status instead
     * of stopping the JVM.
     */
    private static class ExitCaught extends SecurityException {
        final int status;
        ExitCaught(int status) { this.status = status; }
    }

    @Test
    public void disclaimerShowsAfterTwoSecondsAndDisagreeEndsTheProcess() {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LEGAL DISCLAIMER:", shadowOf(dialog).getTitle().toString());
        TextView text = (TextView) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Institute of Technical Education"));
        // Back must leave the disclaimer open, so a choice is still required.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        System.setSecurityManager(new SecurityManager() {
            // All other permission checks pass, so only exit is intercepted.
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new ExitCaught(status); }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling also runs an exit that is posted to the looper rather than called straight
            // from the click.
            shadowOf(Looper.getMainLooper()).idle();
            fail("Disagree did not end the process");
        } catch (ExitCaught exit) {
            assertEquals(0, exit.status);
        } finally {
            // Cleared in finally so later tests run without the interceptor.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void backDuringTheSplashLeavesNoDisclaimerBehind() {
        ActivityController<Splash> controller =
                Robolectric.buildActivity(Splash.class, launcher()).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The activity is destroyed before the two-second mark, so the pending disclaimer must
        // never appear even after the clock passes it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreeOpensTheMainMenu() {
        Splash splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Robolectric records started intents instead of launching them, so Main_menu is built by
        // hand from this one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_menu.class.getName(), next.getComponent().getClassName());

        Main_menu menu = Robolectric.buildActivity(Main_menu.class, next).setup().get();
        assertEquals(menu.getString(R.string.title_activity_main_menu), menu.getTitle().toString());
        assertNotNull(shadowOf(menu).getContentView());
    }
}
