package com.alverel.wisdomfactory.framework.apiresult;

/**
 * The server's answer envelope; Gson fills the fields. A result of 0 means success.
 */
public class ZMObjectResult<T> {
    private int result;
    private T data;
    private int errorCode;
    private String errorMsg;
    private Page basicPageInfo;

    public int getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Page getBasicPageInfo() {
        return basicPageInfo;
    }
}
