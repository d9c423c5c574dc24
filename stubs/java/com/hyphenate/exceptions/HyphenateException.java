// Stand-in for the Hyphenate chat SDK (not served): in-memory conversations and messages.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    /**
     * Takes only a message; the Hyphenate SDK's exception also carries an error code.
     */
    public HyphenateException(String message) {
        super(message);
    }
}
