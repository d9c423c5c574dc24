// Stand-in for the older EaseMob 2 chat SDK/EaseUI (not served): minimal types for the old files.
package com.easemob.chat;

public class EMConversation {
    private final String userName;

    public EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Always 0 here, unlike the SDK's real count of unread messages.
     */
    public int getUnreadMsgCount() {
        return 0;
    }
}
