/*
 * Plain bean for the reply envelope, read and written only through its getters and setters.
 */
package com.ralmetor.base.http;

/**
 * Envelope {result, code, msg, data}; data holds the raw JSON text of the payload.
 */
public class HttpResponse {
    /**
     * Boolean outcome; following bean naming, its getter is isResult.
     */
    private boolean result;
    private int code;
    private String msg;
    /**
     * Kept as text so each caller can parse the payload into its own type.
     */
    private String data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
