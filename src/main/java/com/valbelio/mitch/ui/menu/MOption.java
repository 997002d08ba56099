package com.valbelio.mitch.ui.menu;

/**
 * 菜单选项: code identifies the option, caption is the text the menu shows.
 */
public class MOption {
    private String code;
    private String caption;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
