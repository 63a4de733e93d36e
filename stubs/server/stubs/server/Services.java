/*
 * Stand-in for the maker's service endpoints (/esports/service/*.php), answered on in-memory state.
 */
package stubs.server;

public final class Services {

    private Services() {
    }

    /** The reply to a service request, or null for an unknown endpoint. */
    static synchronized String handle(String path, String query, String body) {
        return null;
    }
}
