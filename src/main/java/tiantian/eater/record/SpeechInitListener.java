package tiantian.eater.record;

import com.iflytek.cloud.InitListener;

/**
 * 语音初始化监听器 | Speech Initialization Listener
 * 
 * 功能 | Functionality:
 * - 监听语音识别引擎初始化状态 | Monitor speech recognition engine initialization status
 */
class SpeechInitListener implements InitListener {

    final SoundSearchActivity activity;

    SpeechInitListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The init status code sc is ignored, so a failed engine start is not reported here.
     */
    @Override
    public void onInit(int sc) {
    }
}
