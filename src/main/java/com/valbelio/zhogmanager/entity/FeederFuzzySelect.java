package com.valbelio.zhogmanager.entity;

/**
 * 养户模糊查询结果
 */
public class FeederFuzzySelect {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
