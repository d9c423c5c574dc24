/*
 * Serializable holder for the detail message of a failed login reply.
 */
package com.ralmetor.base.model;

import java.io.Serializable;

public class LoginFailResponse implements Serializable {
    private String detailMessage;

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }
}
