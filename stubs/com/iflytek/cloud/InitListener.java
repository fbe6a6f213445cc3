/* Stand-in for iFlytek MSC's InitListener (the speech SDK is not served by any registry). */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
