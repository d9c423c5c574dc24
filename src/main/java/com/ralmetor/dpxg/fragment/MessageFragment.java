/*
 * Shows the chat conversation list from the easeui base fragment with its title bar hidden, and
 * opens a chat with the tapped conversation's user. On each load of conversations, the override
 * sums the unread counts and switches between the list and an empty placeholder. It then posts the
 * total on the app event bus. Becoming visible to the user triggers a refresh.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmetor.base.eventbus.UnReadMessageChange;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

import timber.log.Timber;

public class MessageFragment extends EaseConversationListFragment {

    /**
     * Container inside the base layout that holds the chat placeholder; it is shown in place of
     * conversationListView when there are no conversations.
     */
    private FrameLayout emptyView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                NavigationManager.navigateToChat(getActivity(), conversation.getUserName(), null);
            }
        });

        emptyView = (FrameLayout) view.findViewById(R.id.empty_view);
        // With attachToRoot false, the inflated view is added once, by the explicit addView call.
        emptyView.addView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_chat, emptyView, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void setUpView() {
        super.setUpView();
        hideTitleBar();
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> emConversations = super.loadConversationList();

        int unReadCount = 0;

        for(EMConversation emc : emConversations) {
            if(emc.getUserName() != null && emc.getUserName().equals("130")) {}

            // Adds up unread messages over every conversation, e.g. counts of 2 and 3 give 5.
            unReadCount += emc.getUnreadMsgCount();
        }

        Timber.d("loadConversationList %s item", emConversations.size());

        if(emConversations.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // Posted on every load, including when the total is 0.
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
        // Only becoming visible refreshes; being hidden does nothing beyond the base call.
        if(isVisibleToUser) {
            refresh();
        }
    }
}
