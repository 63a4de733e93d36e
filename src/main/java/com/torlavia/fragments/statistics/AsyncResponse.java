/*
 * Callback contract whose single method hands the implementer one boolean outcome.
 */
package com.torlavia.fragments.statistics;

public interface AsyncResponse {
    void loadedSite(boolean loadedSite);
}
