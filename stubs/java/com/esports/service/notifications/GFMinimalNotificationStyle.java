/*
 * Stand-in for the maker's account and service client library (com.esports.service): the styles of
 * the in-screen messages that Utils.makeNotification shows.
 */
package com.esports.service.notifications;

public enum GFMinimalNotificationStyle {
    DEFAULT, ERROR, SUCCESS
}
