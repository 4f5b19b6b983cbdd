/*
 * Serializable page of message list rows plus two unread counters, with plain accessors. getList
 * never returns null, because on first read it creates and stores an empty list when none was set.
 */
package com.evmeren.enterprice.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one page and the unread counts.
 */
public class ListByMsgTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ListBean> list;
    private int noticeUnReadCnt;
    private int sysMsgUnReadCnt;

    public List<ListBean> getList() {
        // Lazy init lets callers add to or loop over the result without a null check, and the new
        // list is stored so later adds stay visible.
        if (list == null) {
            list = new ArrayList<ListBean>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getNoticeUnReadCnt() {
        return noticeUnReadCnt;
    }

    public void setNoticeUnReadCnt(int noticeUnReadCnt) {
        this.noticeUnReadCnt = noticeUnReadCnt;
    }

    public int getSysMsgUnReadCnt() {
        return sysMsgUnReadCnt;
    }

    public void setSysMsgUnReadCnt(int sysMsgUnReadCnt) {
        this.sysMsgUnReadCnt = sysMsgUnReadCnt;
    }

    @Override
    public String toString() {
        // Uses the raw field, so a list that was never read prints as null rather than [].
        return "ListByMsgTypeBean{" +
                "list=" + list +
                ", noticeUnReadCnt=" + noticeUnReadCnt +
                ", sysMsgUnReadCnt=" + sysMsgUnReadCnt +
                '}';
    }
}
