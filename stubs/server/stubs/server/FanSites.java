/*
 * Stand-in for the fan-site news of the maker's service: user_common.php with p=torlaviaFan and a
 * category_id (the fan site's id) answers the news of that site, stubs/data/esports/fansites/
 * fansite_<category_id>.xml, or an empty list when there is none. Other actions of
 * user_common.php are not this class's: it answers null for them.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class FanSites {

    private FanSites() {
    }

    static String answer(Map<String, String> params) {
        if (!"torlaviaFan".equals(params.get("p"))) {
            return null;
        }
        try {
            byte[] news = StubServer.file("/esports/fansites/fansite_" + params.get("category_id") + ".xml");
            return news == null ? "<meritum></meritum>" : new String(news, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
