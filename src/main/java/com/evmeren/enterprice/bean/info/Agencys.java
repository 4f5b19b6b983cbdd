/*
 * Carries selectable recipients on the BaseResult envelope, and getData stores an empty list when
 * none was set. Each DataBean holds an id, a nickname and a checked flag. There is no toString
 * override, so printing uses BaseResult's, which omits the data list.
 */
package com.evmeren.enterprice.bean.info;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The agents an announcement can go to.
 */
public class Agencys extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<DataBean>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String nickname;
        /**
         * checked defaults to false and changes only through setChecked. Nothing here keeps it in
         * step with other entries, so several can be true at once.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
