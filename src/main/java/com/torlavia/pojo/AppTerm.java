package com.torlavia.pojo;

/**
 * A text of the app, looked up by its id in the store key "appTerms"
 * (LinkedHashMap&lt;String termID, AppTerm&gt;). It is the menu module's AppTerm, so readers that
 * cast the map to either type get the same objects.
 */
public class AppTerm extends com.tordebex.pojo.AppTerm {
}
