package com.evmeren.enterprice.bean.common;

import java.io.Serializable;

/**
 * Envelope of every server reply: code (>= 0 ok, -2001 signed in elsewhere, other negatives are
 * errors), msg, success, the paging object and hasMorePage (1 = another page follows). Replies
 * that carry data extend this class and add their own data field.
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    private String msg;
    private boolean success;
    private Page page;
    private int hasMorePage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Never returns null. A reply without paging gets an empty page (pageCount 0).
     */
    public Page getPage() {
        if (page == null) {
            page = new Page();
        }
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public int hasMorePage() {
        return hasMorePage;
    }

    public void setHasMorePage(int hasMorePage) {
        this.hasMorePage = hasMorePage;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", page=" + page +
                ", hasMorePage=" + hasMorePage +
                '}';
    }

    public static class Page implements Serializable {

        private static final long serialVersionUID = 1L;

        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public String toString() {
            return "Page{pageCount=" + pageCount + '}';
        }
    }
}
