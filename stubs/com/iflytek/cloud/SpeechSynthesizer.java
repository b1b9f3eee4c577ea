// Stand-in for the iFlytek speech SDK, which can't be had: a synthesizer that speaks nothing, so
// it is never speaking and has nothing to resume.
package com.iflytek.cloud;

public class SpeechSynthesizer {
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    public static SpeechSynthesizer getSynthesizer() {
        return INSTANCE;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void resumeSpeaking() {
    }
}
