/*
 * Result wrapper that adds the estate detail payload to the BaseResult fields; the lazy getters
 * make getData().getBiuldingInfo().getEstateDetailInfo() non-null at every step.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * 获取楼盘详细信息
 */
public class BuildingInfoModel extends BaseResult {

    private static final long serialVersionUID = -6454052940369990406L;

    private BuildingInfoModelData data;

    public BuildingInfoModelData getData() {
        if (data == null) {
            data = new BuildingInfoModelData();
        }
        return data;
    }

    public void setData(BuildingInfoModelData data) {
        this.data = data;
    }

}
