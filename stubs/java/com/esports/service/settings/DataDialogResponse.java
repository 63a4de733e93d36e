/*
 * Stand-in for the maker's account and service client library (com.esports.service): NoDataDialog's
 * callback; retry is true when the user asked to try again.
 */
package com.esports.service.settings;

public interface DataDialogResponse {

    boolean checkData(boolean retry);
}
