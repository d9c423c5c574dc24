// Stand-in for the Hyphenate chat SDK (not served): in-memory conversations and messages.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
