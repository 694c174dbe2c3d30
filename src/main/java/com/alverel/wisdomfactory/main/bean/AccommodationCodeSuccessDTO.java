package com.alverel.wisdomfactory.main.bean;

/**
 * Today's dormitory sign-in state (dormitory/stay-state, dormitory/stay): haveDormitory 0 = no
 * dormitory, isSignedIn 0 = not signed in. A Java bean, because callers call isSignedIn() as a
 * method; the JSON key stays "isSignedIn".
 */
public class AccommodationCodeSuccessDTO {
    private Integer haveDormitory;
    private int isSignedIn;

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
}
