/*
 * Stand-in for the maker's account and service client library (com.esports.service): NoInternetDialog's
 * callback; retry is true when the user asked to try again.
 */
package com.esports.service.settings;

public interface UtilResponse {

    boolean checkFinish(boolean retry);
}
