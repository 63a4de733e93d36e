/*
 * Stand-in for the maker's account service (user_add, user_login, user_register, user_facebook,
 * password_recovery, send_token and send_data .php), on in-memory state: devices, user accounts,
 * push tokens and contact messages. Replies are plain text: "OK" and its data lines joined by
 * "\r\n" on success, otherwise one line of error text for the app to show.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Accounts {

    /** A registered user. */
    static final class Account {
        final String id;
        final String email;
        /** null for an account made by a Facebook sign-up. */
        final String password;
        final String name;
        String nickName = "";
        String facebookId;
        /** Everything else the user gave (phone, address, country, birthday ...). */
        final Map<String, String> details = new HashMap<>();

        Account(String id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
        }
    }

    /** A contact message (send_data). */
    public static final class ContactMessage {
        public final String email;
        public final String name;
        public final String message;
        /** The sender's user id, "0" for a guest. */
        public final String userId;

        ContactMessage(String email, String name, String message, String userId) {
            this.email = email;
            this.name = name;
            this.message = message;
            this.userId = userId;
        }
    }

    private static final String NO_USER = "0";

    /** The registration pages that user_add announces: "1" (one page) or "2" (with the address). */
    public static volatile String signUpPages = "1";

    private static final Map<String, Account> ACCOUNTS_BY_ID = new HashMap<>();
    private static final Map<String, Account> ACCOUNTS_BY_EMAIL = new HashMap<>();
    private static final Map<String, Account> ACCOUNTS_BY_FACEBOOK_ID = new HashMap<>();
    private static final Set<String> DEVICES = new HashSet<>();
    /** Device id to its push token and push flag ("7" on, "0" off). */
    private static final Map<String, String[]> PUSH_TOKENS = new HashMap<>();
    private static final List<ContactMessage> CONTACT_MESSAGES = new ArrayList<>();
    private static int lastUserId;
    private static int lastDeviceId;

    private Accounts() {
    }

    /** user_add: gives a new device an id (a known device keeps its own). Reply: OK, device id, sign-up pages. */
    static synchronized String addDevice(Map<String, String> params) {
        String device = value(params, "device");
        if (!DEVICES.contains(device)) {
            device = String.valueOf(++lastDeviceId);
            DEVICES.add(device);
        }
        return ok(device, signUpPages);
    }

    /** user_login: checks e-mail and password. Reply: OK, user id, name, nickname. */
    static synchronized String login(Map<String, String> params) {
        String email = email(params);
        String password = value(params, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return "Introduzca su email y su contraseña.";
        }
        Account account = ACCOUNTS_BY_EMAIL.get(email);
        if (account == null) {
            return "No existe ninguna cuenta con ese email.";
        }
        if (account.password == null) {
            return "Esta cuenta se creó con Facebook: entre con Facebook.";
        }
        if (!account.password.equals(password)) {
            return "Email o contraseña incorrectos.";
        }
        return ok(account.id, account.name, account.nickName);
    }

    /** user_register: makes an account unless the e-mail has one. Reply: OK, message, user id, name, nickname. */
    static synchronized String register(Map<String, String> params) {
        String email = email(params);
        String password = value(params, "password");
        String firstName = value(params, "first_name").trim();
        String lastName = value(params, "last_name").trim();
        if (email.isEmpty() || password.isEmpty() || firstName.isEmpty() || lastName.isEmpty()) {
            return "Rellene todos los campos obligatorios.";
        }
        if (ACCOUNTS_BY_EMAIL.containsKey(email)) {
            return "Ya existe una cuenta con el email " + email + ".";
        }
        Account account = newAccount(email, password, firstName, lastName);
        for (String key : new String[]{"phone", "city", "address1", "address2", "province", "country", "member", "lang"}) {
            account.details.put(key, value(params, key));
        }
        return ok("Su cuenta se ha creado correctamente. Ya puede iniciar sesión.", account.id, account.name, account.nickName);
    }

    /**
     * user_facebook: signs in by Facebook id; a new Facebook id joins the account of its e-mail, or
     * gets a new account. Fields are those of AsyncUploadFacebookInfo.FBData. Reply: OK, user id,
     * name, and the nickname when the user has one.
     */
    static synchronized String facebook(Map<String, String> params) {
        String facebookId = value(params, "id").trim();
        if (facebookId.isEmpty()) {
            return "Faltan los datos de Facebook.";
        }
        Account account = ACCOUNTS_BY_FACEBOOK_ID.get(facebookId);
        if (account == null) {
            String email = email(params);
            account = email.isEmpty() ? null : ACCOUNTS_BY_EMAIL.get(email);
            if (account == null) {
                account = newAccount(email, null, value(params, "firstName").trim(), value(params, "lastName").trim());
            }
            account.facebookId = facebookId;
            ACCOUNTS_BY_FACEBOOK_ID.put(facebookId, account);
        }
        for (String key : new String[]{"birthDate", "city", "profilePicture", "localLanguage", "gender"}) {
            if (!value(params, key).isEmpty()) {
                account.details.put(key, value(params, key));
            }
        }
        return account.nickName.isEmpty() ? ok(account.id, account.name) : ok(account.id, account.name, account.nickName);
    }

    /** password_recovery: answers by whether the e-mail has an account. Reply: OK, message. */
    static synchronized String recoverPassword(Map<String, String> params) {
        String email = email(params);
        if (email.isEmpty()) {
            return "Introduzca su email.";
        }
        if (!ACCOUNTS_BY_EMAIL.containsKey(email)) {
            return "No existe ninguna cuenta con ese email.";
        }
        return ok("Le hemos enviado un email a " + email + " con las instrucciones para recuperar su contraseña.");
    }

    /** send_token: keeps the device's push token and flag. Reply: OK. */
    static synchronized String pushToken(Map<String, String> params) {
        String token = value(params, "token");
        if (token.isEmpty()) {
            return "Falta el token.";
        }
        PUSH_TOKENS.put(value(params, "device"), new String[]{token, value(params, "push")});
        return ok();
    }

    /** send_data: keeps a contact message from a valid e-mail address. Reply: OK, message. */
    static synchronized String contact(Map<String, String> params) {
        String email = value(params, "email").trim();
        String name = value(params, "name").trim();
        String message = value(params, "message").trim();
        if (email.isEmpty() || name.isEmpty() || message.isEmpty()) {
            return "Rellene todos los campos.";
        }
        if (!email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            return "El email " + email + " no es válido.";
        }
        String user = value(params, "user");
        CONTACT_MESSAGES.add(new ContactMessage(email, name, message, user.isEmpty() ? NO_USER : user));
        return ok("Gracias por su mensaje. Le responderemos lo antes posible.");
    }

    /** The contact messages received so far, oldest first. */
    public static synchronized List<ContactMessage> contactMessages() {
        return Collections.unmodifiableList(new ArrayList<>(CONTACT_MESSAGES));
    }

    /** The account with this user id, or null. */
    static synchronized Account byId(String userId) {
        return ACCOUNTS_BY_ID.get(userId);
    }

    private static Account newAccount(String email, String password, String firstName, String lastName) {
        lastUserId = Math.max(lastUserId, StatsAndPredictions.highestUserId());
        Account account = new Account(String.valueOf(++lastUserId), email, password, (firstName + " " + lastName).trim());
        ACCOUNTS_BY_ID.put(account.id, account);
        if (!email.isEmpty()) {
            ACCOUNTS_BY_EMAIL.put(email, account);
        }
        return account;
    }

    private static String email(Map<String, String> params) {
        return value(params, "email").trim().toLowerCase(Locale.ROOT);
    }

    private static String value(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private static String ok(String... lines) {
        StringBuilder reply = new StringBuilder("OK");
        for (String line : lines) {
            reply.append("\r\n").append(line);
        }
        return reply.toString();
    }
}
