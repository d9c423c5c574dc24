// Stand-in for the older EaseMob 2 chat SDK/EaseUI (not served): minimal types for the old files.
package com.easemob.easeui.ui;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected ListView conversationListView;

    protected void setUpView() {
    }

    /**
     * Returns an empty list here, while EaseUI loads the chat manager's conversations.
     */
    protected List<EMConversation> loadConversationList() {
        return new ArrayList<>();
    }

    public void refresh() {
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
