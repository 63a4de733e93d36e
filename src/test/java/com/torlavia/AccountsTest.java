/*
 * Drives the welcome, login, registration, password recovery, Facebook and account-menu screens
 * through AppDriver and AccountDriver. For each action it asserts which activity is started and
 * which message is shown. Accounts needed beforehand are registered directly on the server under a
 * fresh address from newEmail. Each test starts at AppDriver.startApp or startMain, which run the
 * splash first. Because nextStarted consumes started intents in order, every tap is followed by
 * reading the intent it produced.
 */
package com.torlavia;

import static com.torlavia.AccountDriver.tapForMessage;
import static com.torlavia.AccountDriver.text;
import static com.torlavia.AccountDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.esports.service.settings.Settings;
import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.LoginActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.activities.RegisterFirstActivity;
import com.torlavia.activities.RegisterSecondActivity;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Accounts;

/** The welcome screen and the user's account: log in, register, password recovery, Facebook, the account menu. */
public class AccountsTest extends AppTestBase {

    /**
     * Accounts.signUpPages is static and shared by all tests.
     * registeringOnTwoPagesOpensLoginFilledIn sets it to "2", so it is put back to "1" after every
     * test, whether the test passed or failed.
     */
    @After
    public void resetSignUpPages() {
        Accounts.signUpPages = "1";
    }

    /**
     * When nextStarted timed out it returns null, so getComponent throws a NullPointerException
     * here and the test fails at that point.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void guestScreenShowsTheTermsAndEachButtonOpensItsScreen() throws Exception {
        Activity guest = AppDriver.startApp();
        assertTrue(AppDriver.texts(guest).containsAll(List.of("Viva la pasión de su club", "Continuar como invitado",
                "Registrarse con correo", "¿Ya tiene una cuenta? Inicie sesión", "Continuar con Facebook")));
        // The guest screen stays the same instance; each click queues one intent, and nextStarted
        // takes them in turn, so each assertion reads the intent of the click just before it.
        guest.findViewById(R.id.register).performClick();
        assertEquals(RegisterFirstActivity.class.getName(), started(AppDriver.nextStarted(5000)));
        guest.findViewById(R.id.login_text).performClick();
        assertEquals(LoginActivity.class.getName(), started(AppDriver.nextStarted(5000)));
        guest.findViewById(R.id.guestButton).performClick();
        assertEquals(MainActivity.class.getName(), started(AppDriver.nextStarted(5000)));
    }

    @Test
    public void loggingInOpensMainGreetingTheUser() throws Exception {
        String email = AccountDriver.newEmail();
        // The account exists before the app starts, so only the login path is exercised; the
        // password typed in logIn must match this one.
        AccountDriver.registerOnServer(email, "secreto1", "Ana", "Pérez");
        Intent next = AccountDriver.logIn(AccountDriver.loginScreen(), email, "secreto1");
        assertEquals(MainActivity.class.getName(), started(next));
        // The greeting joins the first and last names as registered, "Ana" and "Pérez", after
        // "Hola, ".
        Activity main = MenuDriver.launchMain(next).get();
        assertEquals("Hola, Ana Pérez", text(main, R.id.tvNameOfUser));
    }

    @Test
    public void loginShowsWhatIsWrong() throws Exception {
        String email = AccountDriver.newEmail();
        AccountDriver.registerOnServer(email, "secreto1", "Ana", "Pérez");
        Activity login = AccountDriver.loginScreen();
        // The messages are asserted in this order: an empty field, then an address without "@",
        // then a wrong password for a registered address. The fields are filled one step at a time
        // so each tap meets the next check.
        assertTrue(tapForMessage(login, R.id.login_continue, "Campo obligatorio"));
        type(login, R.id.email_login, "ana.example.com");
        type(login, R.id.password_login, "secreto1");
        assertTrue(tapForMessage(login, R.id.login_continue, "Correo electrónico no válido"));
        type(login, R.id.email_login, email);
        type(login, R.id.password_login, "otra-clave");
        assertTrue(tapForMessage(login, R.id.login_continue, "Email o contraseña incorrectos."));
        // A failed login must leave no session stored.
        assertFalse(Settings.isLoggedIn(login));
    }

    @Test
    public void registeringOnTwoPagesOpensLoginFilledIn() throws Exception {
        // Makes registration ask for the second page; resetSignUpPages restores it after the test.
        Accounts.signUpPages = "2";
        Activity guest = AppDriver.startApp();
        guest.findViewById(R.id.register).performClick();
        Activity first = AppDriver.launch(AppDriver.nextStarted(5000));
        String email = AccountDriver.newEmail();
        type(first, R.id.email_text, email);
        type(first, R.id.password, "secreto1");
        type(first, R.id.last_name, "Gómez");
        type(first, R.id.first_name, "Luis");
        first.findViewById(R.id.register_continue).performClick();
        Intent next = AppDriver.nextStarted(5000);
        assertEquals(RegisterSecondActivity.class.getName(), started(next));

        Activity second = AppDriver.launch(next);
        type(second, R.id.city, "Torlavia");
        Spinner countries = second.findViewById(R.id.country);
        // At least two entries, so that index 1 below is a real choice.
        assertTrue(countries.getCount() > 1);
        // As on a device: the spinner takes the new country at its next layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        countries.setSelection(1);
        // The frames let the layout pass run, so the selection takes effect while the property is
        // still set.
        MenuDriver.frames(second, 100);
        // Cleared so the rest of the run keeps Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // With the network off, the tap must show the network-problem message; the same filled
        // form is then sent again online.
        MenuDriver.online(false);
        assertTrue(tapForMessage(second, R.id.register_continue, "Problema de red"));
        MenuDriver.online(true);
        second.findViewById(R.id.register_continue).performClick();
        // This tap waits on the server's registration reply, hence the longer timeout.
        next = AppDriver.nextStarted(15000);
        assertEquals(LoginActivity.class.getName(), started(next));

        Activity login = AppDriver.launch(next);
        // The login screen arrives with the new address and password filled in, the success
        // message shown, and nobody logged in yet.
        assertEquals(email, text(login, R.id.email_login));
        assertEquals("secreto1", text(login, R.id.password_login));
        assertTrue(AccountDriver.message(login).contains("Su cuenta se ha creado correctamente. Ya puede iniciar sesión."));
        assertFalse(Settings.isLoggedIn(login));
    }

    @Test
    public void registrationShowsWhatIsWrong() throws Exception {
        // An address already registered, so the last tap reaches the duplicate-account message.
        String taken = AccountDriver.newEmail();
        AccountDriver.registerOnServer(taken, "secreto1", "Ana", "Pérez");
        Activity guest = AppDriver.startApp();
        guest.findViewById(R.id.register).performClick();
        Activity form = AppDriver.launch(AppDriver.nextStarted(5000));
        // The first name is still empty, so the mandatory-field message comes before "luis@host"
        // is reported as invalid.
        type(form, R.id.email_text, "luis@host");
        type(form, R.id.password, "secreto1");
        type(form, R.id.last_name, "Gómez");
        assertTrue(tapForMessage(form, R.id.register_continue, "Campo obligatorio"));
        type(form, R.id.first_name, "Luis");
        assertTrue(tapForMessage(form, R.id.register_continue, "Correo electrónico no válido"));
        type(form, R.id.email_text, taken);
        // Five characters, one short of the six the message asks for.
        type(form, R.id.password, "12345");
        assertTrue(tapForMessage(form, R.id.register_continue, "La contraseña debe tener al menos 6 caracteres."));
        type(form, R.id.password, "secreto1");
        // With every field valid, the taken address is rejected, and the message names it.
        assertTrue(tapForMessage(form, R.id.register_continue, "Ya existe una cuenta con el email " + taken + "."));
    }

    @Test
    public void passwordRecoveryAnswersForAKnownAddressOnly() throws Exception {
        String email = AccountDriver.newEmail();
        AccountDriver.registerOnServer(email, "secreto1", "Ana", "Pérez");
        AccountDriver.loginScreen().findViewById(R.id.forgot_password).performClick();
        Activity recovery = AppDriver.launch(AppDriver.nextStarted(5000));
        // An address never registered gets the no-account message.
        type(recovery, R.id.email_text_recovery, "nadie@example.com");
        assertTrue(tapForMessage(recovery, R.id.pass_recovery, "No existe ninguna cuenta con ese email."));

        type(recovery, R.id.email_text_recovery, email);
        recovery.findViewById(R.id.pass_recovery).performClick();
        // For a known address, the app hands over to login with the address filled in and the
        // e-mail-sent message shown.
        Intent next = AppDriver.nextStarted(15000);
        assertEquals(LoginActivity.class.getName(), started(next));
        Activity login = AppDriver.launch(next);
        assertEquals(email, text(login, R.id.email_login));
        assertTrue(AccountDriver.message(login).contains(
                "Le hemos enviado un email a " + email + " con las instrucciones para recuperar su contraseña."));
    }

    @Test
    public void facebookSignInLogsTheUserInAndOpensMain() throws Exception {
        // No account is registered first; the Facebook sign-in alone produces the logged-in user
        // whose name and picture are checked below.
        Activity guest = AppDriver.startApp();
        guest.findViewById(R.id.button2).performClick();
        Intent next = AppDriver.nextStarted(15000);
        assertEquals(MainActivity.class.getName(), started(next));
        assertTrue(Settings.isLoggedIn(guest));
        Activity main = MenuDriver.launchMain(next).get();
        assertEquals("Hola, Lucía Martín Ruiz", text(main, R.id.tvNameOfUser));
        ImageView picture = main.findViewById(R.id.user_picture);
        // The picture arrives later than the activity, so the looper is idled until the ImageView
        // holds a non-null bitmap.
        assertTrue("profile picture shown", AppDriver.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null, 5000));
    }

    @Test
    public void myAccountShowsTheUsersNameAndLogoutReturnsToTheGuestScreen() throws Exception {
        String email = AccountDriver.newEmail();
        AccountDriver.registerOnServer(email, "secreto1", "Ana", "Pérez");
        MainActivity main = MenuDriver.launchMain(AccountDriver.logIn(AccountDriver.loginScreen(), email, "secreto1")).get();
        // The header opens a dialog; for a logged-in user it offers "Mi cuenta" and "Cerrar
        // sesión".
        MenuDriver.openDrawer(main);
        main.findViewById(R.id.navigation_header).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(menu.getWindow().getDecorView()).containsAll(List.of("Mi cuenta", "Cerrar sesión")));

        // The first row opens a second dialog; the frames let it appear before getLatestDialog
        // picks it up.
        menu.findViewById(R.id.loginLogoutFirst).performClick();
        MenuDriver.frames(main, 300);
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("Ana Pérez", ((TextView) account.findViewById(R.id.name_txt)).getText().toString());
        account.findViewById(R.id.ok_button).performClick();

        main.findViewById(R.id.navigation_header).performClick();
        menu = ShadowDialog.getLatestDialog();
        // The second row turns the same dialog into a confirmation, whose first row then confirms
        // the logout.
        menu.findViewById(R.id.loginLogoutSecond).performClick();
        assertTrue(AppDriver.texts(menu.getWindow().getDecorView()).contains("¿Desea cerrar la sesión?"));
        menu.findViewById(R.id.loginLogoutFirst).performClick();
        // Logging out hands over to GuestActivity, clears the login and finishes MainActivity.
        assertEquals(GuestActivity.class.getName(), started(AppDriver.nextStarted(5000)));
        assertFalse(Settings.isLoggedIn(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGuestsAccountMenuOffersLoginAndRegistration() throws Exception {
        // With nobody logged in, startMain goes through the guest button, so the menu offers login
        // and registration.
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.openDrawer(main);
        main.findViewById(R.id.navigation_header).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(menu).containsAll(List.of("Iniciar sesión", "Registro")));
        AppDriver.viewWithText(menu, "Registro").performClick();
        // "Registro" starts two activities; they are compared as a set, so the order in which they
        // were queued does not matter.
        assertEquals(Set.of(GuestActivity.class.getName(), RegisterFirstActivity.class.getName()),
                Set.of(started(AppDriver.nextStarted(5000)), started(AppDriver.nextStarted(5000))));
        assertTrue(main.isFinishing());
    }
}
