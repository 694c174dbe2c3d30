/*
 * A holder for the signed-in user that Gson fills from JSON. Only the selection flag can be
 * changed after parsing, through setSelectd; every other field is read-only.
 */
package com.alverel.wisdomfactory.framework.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it; Gson fills the fields.
 */
public class UserInfo implements Serializable {
    /**
     * Gson matches JSON keys to field names, so renaming a field changes which key it reads.
     */
    private String id;
    private String name;
    private String phoneNumber;
    private String departmentName;
    private String departmentId;
    private String token;
    private String avatar;
    private String employeeNumber;
    /**
     * Kept as the int the server sends; this class does not interpret its values.
     */
    private int haveDormitory;
    /**
     * The only mutable state, changed through setSelectd after parsing.
     */
    private boolean selectd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public int getHaveDormitory() {
        return haveDormitory;
    }

    public boolean getSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }
}
