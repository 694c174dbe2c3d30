package com.alverel.wisdomfactory.framework.apiresult;

/**
 * Paging information of a list answer; Gson fills the fields.
 */
public class Page {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }
}
