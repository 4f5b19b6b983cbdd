/*
 * Holds a list of client house records parsed from JSON with Gson: objectFromData on either class
 * turns a JSON string into an instance, and the getters hand the values back. Gson matches JSON
 * keys to field names exactly as written, so keys such as estate_id or recm_time must keep their
 * underscores for values to land. Gson writes fields directly and does not call the setters. A
 * missing key therefore leaves a field null, or 0 for estate_id, until a getter applies a
 * fallback. The outer list and opt_type are the only values given fallbacks.
 */
package com.evmeren.enterprice.bean.agency;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientHouseBean implements Serializable {

    private List<ListBean> list;

    /**
     * Gson.fromJson returns null for a null string and throws on malformed JSON, so callers must
     * handle both cases.
     */
    public static ClientHouseBean objectFromData(String str) {
        return new Gson().fromJson(str, ClientHouseBean.class);
    }

    /**
     * Creates and stores an empty list on first use, so the result is never null; items added to
     * the returned list stay on this object.
     */
    public List<ListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String guide_time;
        private String room_no;
        private int estate_id;
        private String name;
        private String recm_status;
        private String opt_type;
        private String recm_time;

        public String getGuide_time() {
            return guide_time;
        }

        public void setGuide_time(String guide_time) {
            this.guide_time = guide_time;
        }

        public String getRoom_no() {
            return room_no;
        }

        public void setRoom_no(String room_no) {
            this.room_no = room_no;
        }

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public int getEstate_id() {
            return estate_id;
        }

        public void setEstate_id(int estate_id) {
            this.estate_id = estate_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRecm_status() {
            return recm_status;
        }

        public void setRecm_status(String recm_status) {
            this.recm_status = recm_status;
        }

        public String getOpt_type() {
            // A missing opt_type reads as an empty string, e.g. {"opt_type":null} gives "", so
            // comparisons need no null check; the field itself stays null.
            if (opt_type == null) {
                return "";
            }

            return opt_type;
        }

        public void setOpt_type(String opt_type) {
            this.opt_type = opt_type;
        }

        public String getRecm_time() {
            return recm_time;
        }

        public void setRecm_time(String recm_time) {
            this.recm_time = recm_time;
        }


        /**
         * These three time fields are declared after the methods, but Gson maps them exactly like
         * the fields above.
         */
        private String confirm_time;
        private String sign_time;
        private String subscribe_time;

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public String getSign_time() {
            return sign_time;
        }

        public void setSign_time(String sign_time) {
            this.sign_time = sign_time;
        }

        public String getSubscribe_time() {
            return subscribe_time;
        }

        public void setSubscribe_time(String subscribe_time) {
            this.subscribe_time = subscribe_time;
        }
    }
}
