// Stand-in for the Hyphenate chat SDK (not served): in-memory conversations and messages.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
