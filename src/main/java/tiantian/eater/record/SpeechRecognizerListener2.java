package tiantian.eater.record;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import tiantian.eater.base.nutrition.AppUtils;

/**
 * speech callback
 */
class SpeechRecognizerListener2 implements RecognizerListener {
    final MulSearchActivity activity;
    SpeechRecognizerListener2(MulSearchActivity mulSearchActivity) {
        activity = mulSearchActivity;
    }


    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {
        // Voice input stops at the end of speech, and stopVoice releases the recognizer; a last
        // result that comes first has released it already.
        activity.stopVoice();

    }

    @Override
    public void onResult(RecognizerResult results,
                         boolean isLast) {
        // Every result chunk is passed on. Null or empty text is
        // dropped, and punctuation is stripped before handing the text over.
        String text = activity.parseSpeechResult(results.getResultString());
        if (text != null && !text.equals("")) {
            text = AppUtils.stripPunctuation(text);
            activity.onSpeechResult(text);
        }
        if (isLast && activity.recognizer != null) {
            activity.recognizer.destroy();
            activity.recognizer = null;
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onError(SpeechError error) {
        // Voice input stops, and stopVoice tells the user so.
        activity.stopVoice();
    }
}
