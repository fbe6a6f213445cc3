package tiantian.eater.record;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import tiantian.eater.base.nutrition.AppUtils;

/**
 * 语音识别监听器 | Speech Recognition Listener
 * 
 * 功能 | Functionality:
 * - 处理语音识别结果 | Handle speech recognition results
 */
class SpeechRecognizerListener implements RecognizerListener {

    final SoundSearchActivity activity;

    private final StringBuilder buffer = new StringBuilder();

    SpeechRecognizerListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        // 释放识别器并重置状态 | Release recognizer and reset state
        if (activity.recognizer != null) {
            // Recording stops once speech ends. endDialog runs in both cases, even when the
            // recognizer is null, and its stopRecognizer cancels a result still pending.
            activity.recognizer.stopListening();
        }
        activity.endDialog();
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // 音量变化回调
        // Volume changed callback
    }

    @Override
    public void onResult(
            RecognizerResult result, boolean isLast) {
        // 解析识别结果 | Parse recognition result
        String parsed = activity.parseResult(result
                .getResultString());
        // Partial results are collected and one search starts on the last result. Null or
        // empty results start none.
        if (parsed != null && !parsed.equals("")) {
            buffer.append(parsed);
        }
        if (isLast) {
            String cleaned = AppUtils
                    .stripPunctuation(buffer.toString());
            buffer.setLength(0);
            if (cleaned != null && !cleaned.equals("")) {
                activity.handleResult(cleaned);
            }
        }
    }

    @Override
    public void onError(SpeechError error) {
        // 处理识别错误 | Handle recognition error
        buffer.setLength(0);
        activity.endDialog();
    }

    @Override
    public void onEvent(int code, int itemCount,
            int realItemCount, Bundle data) {
        // 事件回调
        // Event callback
    }
}
