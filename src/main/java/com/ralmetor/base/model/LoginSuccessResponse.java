/*
 * Serializable holder for the single value string of a successful login reply.
 */
package com.ralmetor.base.model;

import java.io.Serializable;

public class LoginSuccessResponse implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
