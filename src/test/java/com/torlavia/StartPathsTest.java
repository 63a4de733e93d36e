/*
 * Follows the splash when it cannot go on normally: offline at launch, main data that switches on
 * maintenance, and main data that protects an old version. MenuDriver sets the network state or
 * the served main data before AppDriver.splash() launches. shownDialog then waits for the splash's
 * dialog, and the tests check its texts, its buttons and whether any next activity is started.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torlavia.activities.GuestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash's other ways: offline at launch, and main data that blocks the app. */
public class StartPathsTest extends AppTestBase {

    /**
     * Waits up to 30000 ms for the latest dialog to be showing and returns it. The assertion fails
     * if none appears in time.
     */
    private static Dialog shownDialog() {
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offlineAtLaunchShowsNoInternetAndRetryLoads() {
        // The network is off before the splash starts, so its first load fails.
        MenuDriver.online(false);
        AppDriver.splash();
        View dialog = shownDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains(" Sin conexión a Internet!"));

        // The network comes back before the retry tap, so the retry loads and hands over to
        // GuestActivity.
        MenuDriver.online(true);
        AppDriver.viewWithText(dialog, "Rever").performClick();
        Intent next = AppDriver.nextStarted(30000);
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceBlocksTheApp() throws Exception {
        MenuDriver.serveMainData("<app_maintenance>0</app_maintenance>", "<app_maintenance>1</app_maintenance>");
        AppDriver.splash();
        Dialog dialog = shownDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("La aplicacion esta en mantenimiento."));
        // In maintenance the store button is not shown, and no activity starts within 2000 ms.
        assertFalse(dialog.findViewById(R.id.btGooglePlayStore).isShown());
        assertNull(AppDriver.nextStarted(2000));
    }

    @Test
    public void anOldVersionIsAskedToUpdate() throws Exception {
        MenuDriver.serveMainData("<app_version_protect>2</app_version_protect>", "<app_version_protect>1</app_version_protect>");
        AppDriver.splash();
        Dialog dialog = shownDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Hay una nueva version. Actualice la aplicacion."));
        // The update dialog also blocks the hand-over, but unlike maintenance its store button
        // opens the market link.
        assertNull(AppDriver.nextStarted(2000));

        dialog.findViewById(R.id.btGooglePlayStore).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.torlavia", store.getData().toString());
    }
}
