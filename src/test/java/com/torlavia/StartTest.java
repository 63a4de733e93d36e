/*
 * Runs the splash against the stub server and checks which activity it hands over to, and what
 * happens when no data comes. StubServer.answering is a static switch. The @After method sets it
 * back to true, so a test that stops the server's answers leaves the server answering for the
 * tests after it.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The start job: the splash loads the served data and hands over to the right screen. */
public class StartTest extends AppTestBase {

    @After
    public void answerAgain() {
        // Runs even when a test fails partway, so a silent server never carries over into the next
        // test.
        StubServer.answering = true;
    }

    @Test
    public void splashWithServedDataOpensGuestScreen() {
        AppDriver.splash();
        Intent next = AppDriver.nextStarted(30000);
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
        // The guest screen is started with the animation extra set to true.
        assertTrue(next.getBooleanExtra("animation", false));
    }

    @Test
    public void splashOpensMainForALoggedInUser() {
        // With a stored login, the splash goes to MainActivity instead of the guest screen.
        com.esports.service.settings.Settings.setLogin(RuntimeEnvironment.getApplication(), "7", "Ana Pérez", "");
        AppDriver.splash();
        Intent next = AppDriver.nextStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noDataShowsTheDialogAndItsRetryLoadsAgain() {
        // With no answers from the server the splash gets no data and shows its dialog.
        StubServer.answering = false;
        AppDriver.splash();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("No available data."));

        // Answers are turned back on before the retry tap, so the second load succeeds.
        StubServer.answering = true;
        View retry = AppDriver.viewWithText(dialog.getWindow().getDecorView(), "Retry");
        assertNotNull(retry);
        retry.performClick();
        Intent next = AppDriver.nextStarted(30000);
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
    }
}
