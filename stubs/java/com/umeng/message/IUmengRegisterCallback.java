// Stand-in for Umeng push (not served): no push service, so nothing registers.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
