package com.zenletec.wd.common.bean;

/**
 * Bean carrying a single timestamp value.
 */
public class TranslateRecordBean extends BaseBean {

    /**
     * 当前时间戳
     */
    private Long content;

    /**
     * Boxed Long, so this returns null until set.
     */
    public Long getContent() {
        return content;
    }

    public void setContent(Long content) {
        this.content = content;
    }
}
