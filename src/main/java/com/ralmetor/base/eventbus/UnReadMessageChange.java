/*
 * Event carrying the new unread message count.
 */
package com.ralmetor.base.eventbus;

public class UnReadMessageChange {
    public int count;

    public UnReadMessageChange(int count) {
        this.count = count;
    }
}
