/*
 * Deprecated response field names, where ACCESS_TOKEN reads the field named value.
 */
package com.ralmetor.base.contact;

@Deprecated
public interface JSONKey {
    String RESULT = "result";
    String ACCESS_TOKEN = "value";
    String MSG = "msg";
}
