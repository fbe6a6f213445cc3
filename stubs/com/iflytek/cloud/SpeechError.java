/* Stand-in for iFlytek MSC's SpeechError (the speech SDK is not served by any registry). */
package com.iflytek.cloud;

public class SpeechError {

    private final int code;

    public SpeechError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
