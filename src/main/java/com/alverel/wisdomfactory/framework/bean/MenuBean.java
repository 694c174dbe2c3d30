package com.alverel.wisdomfactory.framework.bean;

import java.io.Serializable;

/**
 * One menu button; path is the code the screens dispatch on.
 */
public class MenuBean implements Serializable {
    private String menuName;
    private String iconUrl;
    private String path;

    public String getMenuName() {
        return menuName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPath() {
        return path;
    }
}
