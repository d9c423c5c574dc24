// Stand-in for the customised EaseUI library (not served): plain views over the chat stand-in.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    protected String toChatUsername;
    protected TextView titleBar;
    protected InputMenu inputMenu;
    protected MessageList messageList;
    protected String[] itemStrings = {"拍照", "图片"};
    protected int[] itemdrawables = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery};
    protected int[] itemIds = {1, 2};
    protected ExtendMenuItemClickListener extendMenuItemClickListener = new ExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            startActivityForResult(itemId == 1 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), itemId);
        }
    };

    private final List<EMMessage> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String peerNick;
    private BaseAdapter adapter;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                refreshList();
            }
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            handler.post(refresher);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Any non-text body shows as the text [图片] here, while EaseUI's chat list draws image bubbles
     * with thumbnails.
     */
    static String text(EMMessage message) {
        return message == null ? "" : message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "[图片]";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        toChatUsername = getArguments().getString("userId");
        peerNick = toChatUsername;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(context);
        titleBar.setText(toChatUsername);
        root.addView(titleBar);
        messageList = new MessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new InputMenu(context);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        registerExtendMenuItem();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getActivity());
                EMMessage message = messages.get(position);
                boolean fromPeer = toChatUsername.equals(message.getFrom());
                row.setPadding(24, 12, 24, 12);
                row.setGravity(fromPeer ? Gravity.START : Gravity.END);
                row.setText(messageList.showUserNick ? (fromPeer ? peerNick : "我") + "：" + text(message) : text(message));
                return row;
            }
        };
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (messages.get(position).getBody() instanceof EMImageMessageBody) {
                    startActivity(new Intent(getActivity(), EaseShowBigImageActivity.class)
                            .putExtra("localUrl", ((EMImageMessageBody) messages.get(position).getBody()).getLocalUrl()));
                }
            }
        });
        EaseUI.EaseAsyncUserProfileProvider provider = EaseUI.getInstance().getUserAsyncProvider();
        if (provider != null) {
            provider.getUser(toChatUsername, new EaseUI.Callback() {
                @Override
                public void onSuccess(EaseUI.User user) {
                    peerNick = user.getNickname();
                    titleBar.setText(peerNick);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void refreshList() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    private void sendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            inputMenu.editText.setText("");
            send(EMMessage.createTxtSendMessage(text, toChatUsername));
        }
    }

    private void send(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshList();
    }

    /** A picture taken (a thumbnail) or picked goes to a file and out as an image message. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            if (requestCode == 1) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
            send(EMMessage.createImageSendMessage(file.getPath(), false, toChatUsername));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public static class MessageList extends ListView {
        boolean showUserNick;

        MessageList(Context context) {
            super(context);
        }

        public void setShowUserNick(boolean showUserNick) {
            this.showUserNick = showUserNick;
            invalidateViews();
        }
    }

    public class InputMenu extends LinearLayout {
        private final View emojiconMenu;
        final EditText editText;

        InputMenu(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            emojiconMenu = new View(context);
            addView(emojiconMenu);
            editText = new EditText(context);
            addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendText(editText.getText().toString());
                }
            });
            addView(send);
        }

        /**
         * Returns an empty plain View here, not an emoji panel.
         */
        public View getEmojiconMenu() {
            return emojiconMenu;
        }

        /** Adds the item before the input field; a click calls the listener with the item's id. */
        public void registerExtendMenuItem(String name, int drawableRes, final int itemId, final ExtendMenuItemClickListener listener) {
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(itemId, v);
                }
            });
            addView(item, getChildCount() - 2);
        }
    }
}
