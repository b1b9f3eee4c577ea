package com.weldevia.xs.bean.lty;

public class PhotoUrl extends BaseBeanInfo {
    /**
     * resourceId : 15502548497921
     * md5 : null
     * chunksCount : 0
     * fileSize : 0
     * createTime : 0
     * error : 0
     * msg : ok
     */
    public Long resourceId;
    public String md5;
    public int error;
    public String msg;
    public String fileUrl;

}
