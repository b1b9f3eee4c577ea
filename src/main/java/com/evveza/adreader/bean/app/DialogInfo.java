/*
 * Keeps a local JSON record of how many times each recommendation dialog was shown. Each
 * DialogListBean pairs a dialog id with a count and the date that count belongs to.
 */
package com.evveza.adreader.bean.app;

import java.util.List;

/**
 * 推荐弹窗每日展示次数记录（以 JSON 存在本地）
 */
public class DialogInfo {
    private List<DialogListBean> dialogList;

    public List<DialogListBean> getDialogList() {
        return dialogList;
    }

    public void setDialogList(List<DialogListBean> dialogList) {
        this.dialogList = dialogList;
    }

    public static class DialogListBean {
        private int id;
        private int count;
        /**
         * A date different from today means count belongs to an earlier day.
         */
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
