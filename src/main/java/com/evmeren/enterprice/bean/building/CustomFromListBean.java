/*
 * Groups customer source records for a time range. startTime and endTime bound the period as text,
 * and getList supplies the records, each holding a customer name, a record time, an estate name
 * and a mobile number. The list getter never returns null, while the other getters return whatever
 * was set.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 总客源来源实体列表
 */
public class CustomFromListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String startTime;  //起始时间
    private String endTime;  //结束时间
    private List<CustomFromTotalBean> list;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores a new empty list the first time the field is null, so adding to the result changes
     * this object.
     */
    public List<CustomFromTotalBean> getList() {
		if(list==null){
			list=new ArrayList<CustomFromTotalBean>();
		}
		return list;
	}

	public void setList(List<CustomFromTotalBean> list) {
        this.list = list;
    }

    /**
     * Shares its simple name with the nested class in CustomFromTwoBean but has different fields;
     * refer to it as CustomFromListBean.CustomFromTotalBean so the two are not mixed up.
     */
    public static class CustomFromTotalBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cust_name;
        private String biz_recd_time;
        private String estate_name;
        private String cust_mobile;

        public String getCust_name() {
            return cust_name;
        }

        public void setCust_name(String cust_name) {
            this.cust_name = cust_name;
        }

        public String getBiz_recd_time() {
            return biz_recd_time;
        }

        public void setBiz_recd_time(String biz_recd_time) {
            this.biz_recd_time = biz_recd_time;
        }

        public String getEstate_name() {
            return estate_name;
        }

        public void setEstate_name(String estate_name) {
            this.estate_name = estate_name;
        }

        public String getCust_mobile() {
            return cust_mobile;
        }

        public void setCust_mobile(String cust_mobile) {
            this.cust_mobile = cust_mobile;
        }
    }
}
