package com.renvira.applibrary.http.bean;

/**
 * Envelope of every server answer: errCode "0000" means success, errMsg explains a failure and
 * data carries the result.
 */
public class BaseResponse<T> {
    public static final String SUCCESS = "0000";

    private String errCode;
    private String errMsg;
    private T data;

    public boolean resultSuccess() {
        return SUCCESS.equals(errCode);
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
