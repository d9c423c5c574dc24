/*
 * String constants for the result and msg keys of JSON data.
 */
package com.ralmetor.dpxg.constant;

public interface JSONKey {
    String RESULT = "result";
    String MSG = "msg";
}
