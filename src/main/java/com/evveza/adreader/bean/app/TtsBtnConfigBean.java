/*
 * Holds three Gson-mapped switches for the listen, member and reward-video entry buttons and turns
 * each into a boolean. Every switch starts at 1, so a field missing from the JSON leaves its
 * button open. The matching Open method returns true only for exactly 1, so 0, 2 or any other
 * value closes it. The setters overwrite a switch directly, with no range check.
 */
package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 听书入口配置
 *
 */
public class TtsBtnConfigBean implements Serializable {
    @SerializedName("listen_btn")
    private int ttsBtnSwitch = 1;
    @SerializedName("member_btn")
    private int ttsVipBtnSwitch = 1;
    @SerializedName("stimulate_video_btn")
    private int ttsRewardVideoBtnSwitch = 1;

    public void setTtsBtnSwitch(int ttsBtnSwitch) {
        this.ttsBtnSwitch = ttsBtnSwitch;
    }

    public void setTtsRewardBtnSwitch(int ttsRewardVideoBtnSwitch) {
        this.ttsRewardVideoBtnSwitch = ttsRewardVideoBtnSwitch;
    }

    public void setTtsVipBtnSwitch(int ttsVipBtnSwitch) {
        this.ttsVipBtnSwitch = ttsVipBtnSwitch;
    }

    public boolean ttsBtnOpen() {
        return ttsBtnSwitch == 1;
    }

    public boolean ttsVipBtnOpen() {
        return ttsVipBtnSwitch == 1;
    }

    public boolean ttsRewardVideoBtnOpen() {
        return ttsRewardVideoBtnSwitch == 1;
    }

    @Override
    public String toString() {
        return "TtsBtnConfigBean{" +
                "ttsBtnSwitch=" + ttsBtnSwitch +
                ", ttsVipBtnSwitch=" + ttsVipBtnSwitch +
                ", ttsRewardVideoBtnSwitch=" + ttsRewardVideoBtnSwitch +
                '}';
    }
}
