/*
 * Common base for the beans in this package, holding a client mark id, an error code and message,
 * a single event name or a list of them, and the isUoloadCsj flag. Every member is a plain field
 * accessor with no checks, so subclasses inherit each field unchanged.
 */
package com.zenletec.wd.common.bean;

import java.util.List;

public class BaseBean {
    /**
     * 客户端唯一标示
     */
    private String markId;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 事件名称
     */
    private String eventName;

    /**
     * 多个事件上报
     */
    private List<String> eventNameList;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns the field itself, so it stays null until setEventNameList runs.
     */
    public List<String> getEventNameList() {
        return eventNameList;
    }

    public void setEventNameList(List<String> eventNameList) {
        this.eventNameList = eventNameList;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    /**
     * Starts at 0 on each new bean until the setter changes it.
     */
    private int isUoloadCsj = 0;

    public void setIsUoloadCsj(int isUoloadCsj) {
        this.isUoloadCsj = isUoloadCsj;
    }

    public int getIsUoloadCsj() {
        return isUoloadCsj;
    }
}
