/*
 * Shows the chat conversation list from the EaseUI base fragment, opens a chat when a conversation
 * is tapped, and puts an inflated placeholder in its empty_view container. Each load through
 * loadConversationList adds up the unread counts of all returned conversations and posts the total
 * on the application event bus as an UnReadMessageChange. The same load switches between the
 * placeholder and the list depending on whether any conversation came back. Becoming visible to
 * the user calls refresh.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmetor.base.eventbus.UnReadMessageChange;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;

import java.util.List;

import timber.log.Timber;

public class MessageFragment2 extends EaseConversationListFragment {
    private FrameLayout emptyView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // The conversation's user name is the chat target; the third argument is left
                // null.
                NavigationManager.navigateToChat(getActivity(), conversation.getUserName(), null);
            }
        });
        emptyView = (FrameLayout)view.findViewById(R.id.empty_view);
        // The placeholder is inflated against the container only to get matching layout params,
        // then added explicitly, because attachToRoot is false.
        emptyView.addView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_chat, emptyView, false));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> emConversations = super.loadConversationList();
        // The total starts at zero, so an empty list still posts a count of 0 and subscribers
        // reset to no unread messages.
        int unReadCount = 0;
        for(EMConversation emc : emConversations) {
            if(emc.getUserName() != null && emc.getUserName().equals("130")) {

            }
            // Every conversation adds to the total; for example, unread counts of 2, 0 and 5 post
            // 7.
            unReadCount += emc.getUnreadMsgCount();
        }
        Timber.d("loadConversationList %s item", emConversations.size());
        // The placeholder and the list are never shown together: exactly one of the two helpers
        // runs on each load.
        if(emConversations.isEmpty()) {
            showEmptyView();
        }
        else {
            hideEmptyView();
        }

        // This is posted on every load, not only when the total changes.
        UserApplication.getInstance().getEventBus().post(new UnReadMessageChange(unReadCount));

        return emConversations;
    }
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        conversationListView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        conversationListView.setVisibility(View.GONE);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the transition to visible reloads; hiding the fragment does nothing beyond the base
        // behaviour.
        if (isVisibleToUser) {
            refresh();
        }
    }

}
