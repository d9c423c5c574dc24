/*
 * Event that names a user and an activity, both by long id.
 */
package com.ralmetor.base.eventbus;

public class ChatItemChange {
    public long userID;
    public long activityID;

    public ChatItemChange(long userID, long activityID) {
        this.userID = userID;
        this.activityID = activityID;
    }
}
