// Stand-in for the customised EaseUI library (not served): plain views over the chat stand-in.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected TextView titleBar;
    protected ListView conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();

    private EaseConversationListItemClickListener listItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseAdapter adapter;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && getView() != null) {
                conversationList.clear();
                conversationList.addAll(loadConversationList());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The views are built in code rather than from EaseUI's layout, so there is no search box, no
     * connection-error header and no custom title bar, and the title text is fixed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(context);
        titleBar.setText("会话");
        root.addView(titleBar);
        FrameLayout frame = new FrameLayout(context);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        conversationListView = new ListView(context);
        frame.addView(conversationListView);
        FrameLayout emptyView = new FrameLayout(context);
        emptyView.setId(getResources().getIdentifier("empty_view", "id", context.getPackageName()));
        frame.addView(emptyView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversationList.size();
            }

            @Override
            public Object getItem(int position) {
                return conversationList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row uses the platform two-line item, with no avatar, time or unread badge
                // as in EaseUI; the unread count is appended to the name instead.
                View row = convertView != null ? convertView : View.inflate(getActivity(), android.R.layout.simple_list_item_2, null);
                final EMConversation conversation = conversationList.get(position);
                final TextView name = (TextView) row.findViewById(android.R.id.text1);
                final String unread = conversation.getUnreadMsgCount() > 0 ? " (" + conversation.getUnreadMsgCount() + ")" : "";
                name.setTag(conversation.getUserName());
                name.setText(conversation.getUserName() + unread);
                ((TextView) row.findViewById(android.R.id.text2)).setText(EaseChatFragment.text(conversation.getLastMessage()));
                EaseUI.EaseAsyncUserProfileProvider provider = EaseUI.getInstance().getUserAsyncProvider();
                if (provider != null) {
                    provider.getUser(conversation.getUserName(), new EaseUI.Callback() {
                        @Override
                        public void onSuccess(EaseUI.User user) {
                            if (conversation.getUserName().equals(name.getTag())) {
                                name.setText(user.getNickname() + unread);
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
                return row;
            }
        };
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        refresher.run();
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void refresh() {
        handler.removeCallbacks(refresher);
        handler.post(refresher);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
