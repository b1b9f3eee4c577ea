/*
 * Describes the exit popup for new users. Reading-time segments in minutes, each with images to
 * rotate, are capped by a daily show count.
 */
package com.evveza.adreader.bean.read;

import java.util.List;

/**
 * 新用户退出阅读弹窗配置：按阅读时长（分钟）分段，每段轮换展示若干图片
 */
public class NewUserExitCfg {
    private int id;
    private int counts;             // 每日最多展示次数
    private List<ListBeanX> list;

    public int getId() {
        return id;
    }

    public int getCounts() {
        return counts;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * Segment bounds in reading minutes; startMin and endMin mark its range.
         */
        private int startMin;
        private int endMin;
        private List<ListBean> list;

        public int getStartMin() {
            return startMin;
        }

        public int getEndMin() {
            return endMin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String imageUrl;
            /**
             * Target opened when the image is tapped.
             */
            private String jumpUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
