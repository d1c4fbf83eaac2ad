/*
 * Holds one name in several forms: full, short, initials and pinyin. These are plain get and set
 * fields with no checks or links between them, so setting one does not fill the others, and any
 * may be null until set.
 */
package app.model;

/**
 * 本地化中文名模型
 */

public class LocalizedName {

    private String name;
    private String shortName;
    private String initials; // 首字母
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
