package com.renvira.applibrary.http.bean;

/**
 * A school that supports binding a third-party (WeChat) account: pinyin orders the list and
 * threeParty names the school's account system.
 */
public class SchoolBean {
    private String id;
    private String name;
    private String pinyin;
    private String threeParty;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getThreeParty() {
        return threeParty;
    }
}
