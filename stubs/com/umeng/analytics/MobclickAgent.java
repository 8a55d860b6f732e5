package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's page collection setting (an analytics service: not rebuilt).
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
