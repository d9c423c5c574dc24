/*
 * Marker event with no data; its type alone tells subscribers that search history changed.
 */
package com.ralmetor.base.eventbus;

public class SearchHistoryChange {
}
