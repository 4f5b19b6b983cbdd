/*
 * Holds the one BuildingInfo of a detail response; its getter creates and stores an empty
 * BuildingInfo when the field is null, so the caller receives a usable object.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class BuildingInfoModelData implements Serializable {

    private static final long serialVersionUID = 5577458437993080853L;

    private BuildingInfo biuldingInfo;

    public BuildingInfo getBiuldingInfo() {
        if (biuldingInfo == null) {
            biuldingInfo = new BuildingInfo();
        }
        return biuldingInfo;
    }

    public void setBiuldingInfo(BuildingInfo biuldingInfo) {
        this.biuldingInfo = biuldingInfo;
    }

}
