/*
 * Counts, for one day in simpleDate, how often each new-user exit popup config was shown. It is
 * kept as local JSON.
 */
package com.evveza.adreader.bean.read;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户退出弹窗当天各配置的已展示次数（以 JSON 存在本地）
 */
public class NewUserExitCfgList {
    private String simpleDate;
    private List<ConfigBean> configBeanList;

    public String getSimpleDate() {
        return simpleDate;
    }

    public void setSimpleDate(String simpleDate) {
        this.simpleDate = simpleDate;
    }

    public List<ConfigBean> getConfigBeanList() {
        return configBeanList;
    }

    /**
     * Creates the list on first use, then appends a new entry. Ids are not checked for duplicates,
     * so adding id 3 twice leaves two entries for 3.
     */
    public void addConfigData(int id, int count) {
        if (configBeanList == null) {
            configBeanList = new ArrayList<>();
        }
        ConfigBean bean = new ConfigBean();
        bean.id = id;
        bean.alreadyShowCount = count;
        configBeanList.add(bean);
    }

    public static class ConfigBean {
        private int id;
        private int alreadyShowCount;

        public int getId() {
            return id;
        }

        public int getAlreadyShowCount() {
            return alreadyShowCount;
        }

        /**
         * Counts for an existing entry are updated here rather than through addConfigData.
         */
        public void setAlreadyShowCount(int alreadyShowCount) {
            this.alreadyShowCount = alreadyShowCount;
        }
    }
}
