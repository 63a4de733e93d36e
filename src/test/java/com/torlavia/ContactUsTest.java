/*
 * Opens Contact us from the drawer as a guest and fills its three fields through fill. It counts
 * the messages held by Accounts before and after each send. A valid form adds one message carrying
 * the typed e-mail and text, and empties the message field. An empty field or a bad address shows
 * its message, keeps the text and adds nothing.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torlavia.activities.MainActivity;

import java.util.List;

import org.junit.Test;

import stubs.server.Accounts;

/** Contact us (menu code 130): the form is checked and the message reaches the server. */
public class ContactUsTest extends AppTestBase {

    @Test
    public void drawerContactSendsTheMessageToTheServer() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, "CONTACTO");
        assertTrue(AppDriver.texts(main).contains("Contáctenos"));

        // Counted before sending, so the checks hold whatever the list already contains.
        int before = Accounts.contactMessages().size();
        fill(main, "ana@correo.example.com", "Ana", "Hola, ¿cuándo es el próximo partido?");
        main.findViewById(R.id.button).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main)
                .contains("Gracias por su mensaje. Le responderemos lo antes posible."), 10000));
        List<Accounts.ContactMessage> messages = Accounts.contactMessages();
        assertEquals(before + 1, messages.size());
        assertEquals("ana@correo.example.com", messages.get(before).email);
        assertEquals("Hola, ¿cuándo es el próximo partido?", messages.get(before).message);
        // A successful send empties the message field.
        assertEquals("", ((EditText) main.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrABadEmailShowsItsMessageAndSendsNothing() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuDriver.tapMenu(main, "CONTACTO");
        int before = Accounts.contactMessages().size();

        fill(main, "ana@correo.example.com", "", "Hola");
        main.findViewById(R.id.button).performClick();
        // The empty-field message appears at once, without any wait on the looper.
        assertTrue(AppDriver.texts(main).contains("Complete todos los campos."));

        fill(main, "ana.correo", "Ana", "Hola");
        main.findViewById(R.id.button).performClick();
        // The bad address is reported with the address itself, and only after a wait.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main).contains("El email ana.correo no es válido."), 10000));
        assertEquals("Hola", ((EditText) main.findViewById(R.id.message)).getText().toString());
        assertEquals(before, Accounts.contactMessages().size());
    }

    private static void fill(MainActivity main, String email, String name, String message) {
        ((EditText) main.findViewById(R.id.mail)).setText(email);
        ((EditText) main.findViewById(R.id.name)).setText(name);
        ((EditText) main.findViewById(R.id.message)).setText(message);
    }
}
