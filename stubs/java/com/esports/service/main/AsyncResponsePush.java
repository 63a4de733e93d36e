/*
 * Stand-in for the maker's account and service client library (com.esports.service): the callback
 * that gets the server's reply to a push-token upload (SendToken).
 */
package com.esports.service.main;

public interface AsyncResponsePush {

    String beginPushResponse(String response);
}
