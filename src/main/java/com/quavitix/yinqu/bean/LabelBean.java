/*
 * Holds a tab's id and name and a myTab flag, with public fields plus getters and setters.
 */
package com.quavitix.yinqu.bean;

public class LabelBean {

    public int tabId;
    public String name;
    public boolean myTab;

    public LabelBean(int tabId, String name, boolean myTab) {
        this.tabId = tabId;
        this.name = name;
        this.myTab = myTab;
    }

    public String getName() {
        return name;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * isMyTab and setMyTab read and write the myTab field.
     */
    public boolean isMyTab() {
        return myTab;
    }

    public void setMyTab(boolean myTab) {
        this.myTab = myTab;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
