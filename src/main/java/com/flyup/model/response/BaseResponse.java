/*
 * Fields shared by every response, exposed through plain getters and setters.
 */
package com.flyup.model.response;

/**
 * 所有接口返回的公共字段，status为1表示成功
 */
public class BaseResponse {

    private int status;
    private int errorCode;
    private String errorMsg;
    private String msg;

    public boolean isSuccessful() {
        // Only a status of exactly 1 counts as success; a response without status keeps the
        // default 0 and is treated as a failure.
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
