/*
 * Gift entry with id, name, reward, url, checbox and sotr.
 */
package com.weldevia.xs.bean.lty;

public class DashangGiftList extends BaseBeanInfo {
    public int id;
    public String name;
    public int reward;
    public int checbox;
    public String url;
    public int sotr;

}
