// Stand-in for the Hyphenate chat SDK (not served): in-memory conversations and messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Every message sent from this device, as the chat server got it (tests read it). */
    public final List<EMMessage> sent = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores a message sent by the current user in the conversation with its receiver; CMD messages are not stored. */
    public void sendMessage(EMMessage message) {
        // Stored at once, with no network and no status callback, while the Hyphenate SDK sends
        // asynchronously and reports through the message's callback.
        sent.add(message);
        if (message.getType() != EMMessage.Type.CMD) {
            conversation(message.getTo()).add(message, false);
        }
    }

    /** The chat server delivering a batch of messages of one kind to this device (tests call it). */
    public void deliver(EMMessage... messages) {
        List<EMMessage> list = Arrays.asList(messages);
        if (messages[0].getBody() instanceof EMCmdMessageBody) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(list);
            }
        } else {
            for (EMMessage message : messages) {
                conversation(message.getFrom()).add(message, true);
            }
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(list);
            }
        }
    }

    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    synchronized EMConversation conversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
