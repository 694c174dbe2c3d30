package com.alverel.wisdomfactory.main.bean;

import java.util.List;

/**
 * Today's dormitory sign-in state (dormitory/stay-state, dormitory/stay): haveDormitory 0 = no
 * dormitory, isSignedIn 0 = not signed in, with the roommates' states. A Java bean, because callers
 * call isSignedIn() as a method; the JSON key stays "isSignedIn".
 */
public class AccommodationCodeSuccessDTO {
    private Integer haveDormitory;
    private int isSignedIn;
    private String name;
    private String dormitoryNo;
    private String date;
    private String signedInTime;
    private List<RoommatesStayStateDTO> roommates;

    public Integer getHaveDormitory() {
        return haveDormitory;
    }

    public void setHaveDormitory(Integer haveDormitory) {
        this.haveDormitory = haveDormitory;
    }

    public int isSignedIn() {
        return isSignedIn;
    }

    public void setSignedIn(int isSignedIn) {
        this.isSignedIn = isSignedIn;
    }

    public String getName() {
        return name;
    }

    public String getDormitoryNo() {
        return dormitoryNo;
    }

    public String getDate() {
        return date;
    }

    public String getSignedInTime() {
        return signedInTime;
    }

    public List<RoommatesStayStateDTO> getRoommates() {
        return roommates;
    }
}
