/*
 * Stand-in for the maker's account and service client library (com.esports.service): the callback
 * that hands a service reply ("OK", "OK\r\n<message>" or an error text) to the screen.
 */
package com.esports.service.main;

public interface AsyncResponse {

    String processFinish(String output);
}
