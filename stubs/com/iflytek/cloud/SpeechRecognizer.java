/*
 * Stand-in for iFlytek MSC's cloud speech recogniser (not served by any registry; no microphone or
 * cloud service here). startListening "hears" the utterance in the system property
 * speech.utterance and delivers it as the recogniser's JSON ({"ws":[{"cw":[{"w":...}]}]}), then
 * onEndOfSpeech; with no utterance set it reports onError.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRecognizer {

    public static final int ERROR_NO_MATCH = 10118;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String utterance = System.getProperty("speech.utterance");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onBeginOfSpeech();
                if (utterance == null || utterance.isEmpty()) {
                    listener.onError(new SpeechError(ERROR_NO_MATCH));
                    return;
                }
                try {
                    JSONObject word = new JSONObject().put("w", utterance);
                    JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
                    String json = new JSONObject().put("ws", new JSONArray().put(ws)).toString();
                    listener.onResult(new RecognizerResult(json), true);
                } catch (Exception e) {
                    listener.onError(new SpeechError(ERROR_NO_MATCH));
                    return;
                }
                listener.onEndOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
