package com.tj.smarthome.message;

/**
 * EventBus event asking the scene tabs to reload. An empty tab title means refresh only; otherwise
 * it names the selected tab.
 */
public class ScenesTabDataMessage {

    private String tabTitle;

    public ScenesTabDataMessage() {
    }

    public ScenesTabDataMessage(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
