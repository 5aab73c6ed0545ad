/*
 * Immutable row of the law-specialty table: a code, a display name and a selected flag, all set in
 * the constructor and only read afterwards, since there are no setters.
 */
package com.melvato.lawyer.activity.account.adapter;

/**
 * 法律专长表格的一项
 */
public class LawTypeItem {
    // 专长编号
    private String code;
    // 专长名称
    private String name;
    // 是否已选
    private boolean occupied;

    public LawTypeItem(String code, String name, boolean occupied) {
        this.code = code;
        this.name = name;
        this.occupied = occupied;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isOccupied() {
        return occupied;
    }
}
