/* Stand-in for iFlytek MSC's RecognizerResult (the speech SDK is not served by any registry). */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
