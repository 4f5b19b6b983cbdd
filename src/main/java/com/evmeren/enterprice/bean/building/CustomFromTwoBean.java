/*
 * Holds customer source totals for a time range, one entry per source with a type, label, ratio
 * and count, all kept as text. The list getter and the ratio and count getters supply fallbacks
 * for missing data, so display code can show them without null checks.
 */
package com.evmeren.enterprice.bean.building;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 *  客源来源接口
 */
public class CustomFromTwoBean implements Serializable {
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
     * A null list is swapped for a stored empty one on the first call.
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

    public static class CustomFromTotalBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String source_type;
        private String label;
        private String count_ratio;
        private String total_count;

        public String getSource_type() {
            return source_type;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * TextUtils.isEmpty treats both null and an empty string as empty, e.g. "" returns "0.00%"
         * while "12.50%" comes back unchanged; the fallback is not stored in the field.
         */
        public String getCount_ratio() {
            if(TextUtils.isEmpty(count_ratio)){
                return "0.00%";
            }
            return count_ratio;
        }

        public void setCount_ratio(String count_ratio) {
            this.count_ratio = count_ratio;
        }

        /**
         * Same rule as the ratio: null or empty gives "0", while a blank " " is returned as is.
         */
        public String getTotal_count() {
            if(TextUtils.isEmpty(total_count)){
                return "0";
            }
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }
    }






}
