/*
 * Stand-in for the maker's service endpoints (/esports/service/*.php), answered on in-memory state.
 * Requests are dispatched by path to the endpoints registered below; an endpoint gets the query
 * and the form-encoded body as one map of parameters (body values win) and returns the reply text.
 */
package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Services {

    /** One service endpoint: the reply to a request's parameters. */
    interface Endpoint {
        String answer(Map<String, String> params);
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("/esports/service/user_add.php", Accounts::addDevice);
        ENDPOINTS.put("/esports/service/user_login.php", Accounts::login);
        ENDPOINTS.put("/esports/service/user_register.php", Accounts::register);
        ENDPOINTS.put("/esports/service/user_facebook.php", Accounts::facebook);
        ENDPOINTS.put("/esports/service/password_recovery.php", Accounts::recoverPassword);
        ENDPOINTS.put("/esports/service/send_token.php", Accounts::pushToken);
        ENDPOINTS.put("/esports/service/send_data.php", Accounts::contact);
        ENDPOINTS.merge("/esports/service/user_common.php", FanSites::answer, (a, b) -> p -> { String r = a.answer(p); return r != null ? r : b.answer(p); });
        ENDPOINTS.merge("/esports/service/user_common.php", StatsAndPredictions::answer, (a, b) -> p -> { String r = a.answer(p); return r != null ? r : b.answer(p); });
    }

    private Services() {
    }

    /** The reply to a service request, or null for an unknown endpoint. */
    static synchronized String handle(String path, String query, String body) {
        Endpoint endpoint = ENDPOINTS.get(path);
        if (endpoint == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        parse(query, params);
        parse(body, params);
        return endpoint.answer(params);
    }

    /** Adds the name=value pairs of a URL-encoded text to params. */
    private static void parse(String encoded, Map<String, String> params) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
