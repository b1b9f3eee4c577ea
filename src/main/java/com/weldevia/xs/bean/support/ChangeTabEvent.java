package com.weldevia.xs.bean.support;

/**
 * The type Change tab event.
 */
public class ChangeTabEvent {
    /**
     * Set once by the constructor and returned unchanged by getTab.
     */
    public int tab;

    /**
     * Instantiates a new Change tab event.
     *
     * @param t the tab
     */
    public ChangeTabEvent(int t){
        tab = t;
    }

    /**
     * Gets tab.
     *
     * @return the tab
     */
    public int getTab(){
        return tab;
    }

}
