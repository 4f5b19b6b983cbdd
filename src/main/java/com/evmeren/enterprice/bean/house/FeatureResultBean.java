/*
 * Holds the option lists for estate filtering: a wrapper of dictionary entries, cities each with
 * their districts, and three code-name lists. At every nesting level, each list or object getter
 * stores an empty value when the field is null, so code can walk feature to sysDics, or city to
 * districtList, without null checks. Only the outer class overrides toString, and it reads fields
 * directly.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.building.HouseCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Estate filters: feature tags, cities with their districts, and the sort, business and store levels.
 */
public class FeatureResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private FeatureBean feature;
    private List<CityBean> city;
    /**
     * The three level lists share the BaseCodeName element type and differ only by field; despite
     * the Map in their names, each holds a List.
     */
    private List<BaseCodeName> sortLevelMap;
    private List<BaseCodeName> businessLevelMap;
    private List<BaseCodeName> shopLevelMap;

    /**
     * Returns an empty FeatureBean when none was set, so getFeature().getSysDics() yields an empty
     * list rather than failing when no features arrived.
     */
    public FeatureBean getFeature() {
        if (feature == null) {
            feature = new FeatureBean();
        }
        return feature;
    }

    public void setFeature(FeatureBean feature) {
        this.feature = feature;
    }

    public List<CityBean> getCity() {
        if (city == null) {
            city = new ArrayList<CityBean>();
        }
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public List<BaseCodeName> getSortLevelMap() {
        if (sortLevelMap == null) {
            sortLevelMap = new ArrayList<BaseCodeName>();
        }
        return sortLevelMap;
    }

    public void setSortLevelMap(List<BaseCodeName> sortLevelMap) {
        this.sortLevelMap = sortLevelMap;
    }

    public List<BaseCodeName> getBusinessLevelMap() {
        if (businessLevelMap == null) {
            businessLevelMap = new ArrayList<BaseCodeName>();
        }
        return businessLevelMap;
    }

    public void setBusinessLevelMap(List<BaseCodeName> businessLevelMap) {
        this.businessLevelMap = businessLevelMap;
    }

    public List<BaseCodeName> getShopLevelMap() {
        if (shopLevelMap == null) {
            shopLevelMap = new ArrayList<BaseCodeName>();
        }
        return shopLevelMap;
    }

    public void setShopLevelMap(List<BaseCodeName> shopLevelMap) {
        this.shopLevelMap = shopLevelMap;
    }

    /**
     * Reads fields directly, so unset parts print as null and no defaults get created. CityBean
     * and FeatureBean do not override toString, so their entries print as class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "FeatureResultBean{" +
                "feature=" + feature +
                ", city=" + city +
                ", sortLevelMap=" + sortLevelMap +
                ", businessLevelMap=" + businessLevelMap +
                ", shopLevelMap=" + shopLevelMap +
                '}';
    }

    /**
     * One city with an int id (0 when unset), a name and its districts. getDistrictList stores and
     * returns an empty list when none was set, so an absent list and an empty one look the same.
     */
    public static class CityBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String name;
        private List<DistrictBean> districtList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DistrictBean> getDistrictList() {
            if (districtList == null) {
                districtList = new ArrayList<DistrictBean>();
            }
            return districtList;
        }

        public void setDistrictList(List<DistrictBean> districtList) {
            this.districtList = districtList;
        }

        /**
         * Adds nothing to HouseCategory but a serial version, so each district is an id and a
         * name.
         */
        public static class DistrictBean extends HouseCategory {

            private static final long serialVersionUID = 1L;
        }
    }

    /**
     * Wraps the single sysDics list; together with getFeature, its getter gives a non-null list
     * two levels down.
     */
    public static class FeatureBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<SysDicsBean> sysDics;

        public List<SysDicsBean> getSysDics() {
            if (sysDics == null) {
                sysDics = new ArrayList<SysDicsBean>();
            }
            return sysDics;
        }

        public void setSysDics(List<SysDicsBean> sysDics) {
            this.sysDics = sysDics;
        }

        /**
         * One dictionary entry with an int id and separate code and label strings; nothing here
         * ties the code to the label.
         */
        public static class SysDicsBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int id;
            private String code;
            private String label;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
