/*
 * Holds home-page commission figures: estimated and confirmed amounts for several periods, kept as
 * text, plus per-estate, per-shop and per-agency breakdown rows. Each amount getter returns "0.00"
 * for null or empty text and otherwise returns StringUtil.formatNumData of it. The three
 * *Performance getters rebuild a BasicPerformance list from the matching raw list (projectData,
 * agencyData, shopData) on every call, taking each row's name and confirmed commission. So the raw
 * lists are the source, and the performance lists are views derived from them.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String startTime;
    private String currentYearAmount;                     //今年预估佣金
    private String totalCommissionAmount;                 //累计预估佣金
    private String currentMonthCommissionAmount;          //本月预估佣金
    private String endTime;
    private String lastMonthCommissionAmount;             //上月预估佣金
    private String last3MonthAmount;                      //三月预估佣金

    /**
     * Source rows for getEstatePerformance.
     */
    private List<ProjectDataBean> projectData;             //楼盘佣金占比
    /**
     * Source rows for getShopPerformance.
     */
    private List<ShopDataBean> shopData;                   //门店佣金占比
    /**
     * Source rows for getAgencyPerformance.
     */
    private List<AgencyDataBean> agencyData;               //经纪公司占比

    /**
     * These three lists are derived: their getters clear them and refill them from projectData,
     * agencyData and shopData, so any content given through a setter is discarded on the next get.
     */
    private List<BasicPerformance> estatePerformance;
    private List<BasicPerformance> agencyPerformance;
    private List<BasicPerformance> shopPerformance;

    private String last3MonthAmountConfirm;               //三月确认佣金
    private String lastMonthCommissionAmountConfirm;      //上月确认佣金
    private String currentYearAmountConfirm;              //今年确认佣金
    private String totalCommissionAmountConfirm;          //累计确认佣金
    private String currentMonthCommissionAmountConfirm;   //本月确认佣金


    /**
     * Keeps one list instance: it clears it and refills it, so a list returned earlier changes on
     * the next call. Each entry takes the estate name and comfirmCommissionAmount, not the
     * estimated commissionamount. For example, two ProjectDataBean rows give two BasicPerformance
     * entries in the same order. A null projectData gives an empty list.
     */
    public List<BasicPerformance> getEstatePerformance() {
        if (estatePerformance == null) {
            estatePerformance = new ArrayList<>();
        }
        estatePerformance.clear();
        if (projectData != null) {
            for (int i = 0; i < projectData.size(); i++) {
                BasicPerformance basicPerformance = new BasicPerformance();
                basicPerformance.setMoney(projectData.get(i).getComfirmCommissionAmount());
                basicPerformance.setName(projectData.get(i).getEstatename());
                estatePerformance.add(basicPerformance);
            }
        }
        return estatePerformance;
    }

    /**
     * The list stored here is emptied the next time getEstatePerformance runs.
     */
    public void setEstatePerformance(List<BasicPerformance> estatePerformance) {
        this.estatePerformance = estatePerformance;
    }

    /**
     * Same rebuild as getEstatePerformance, using agency_name and comfirm_commission_amount from
     * each AgencyDataBean; a null agencyData gives an empty list.
     */
    public List<BasicPerformance> getAgencyPerformance() {
        if (agencyPerformance == null) {
            agencyPerformance = new ArrayList<>();
        }
        agencyPerformance.clear();
        if (agencyData != null) {
            for (int i = 0; i < agencyData.size(); i++) {

                BasicPerformance basicPerformance = new BasicPerformance();
                basicPerformance.setMoney(agencyData.get(i).getComfirm_commission_amount());
                basicPerformance.setName(agencyData.get(i).getAgency_name());
                agencyPerformance.add(basicPerformance);
            }
        }
        return agencyPerformance;
    }

    /**
     * The list stored here is cleared and refilled by the next getAgencyPerformance call.
     */
    public void setAgencyPerformance(List<BasicPerformance> agencyPerformance) {
        this.agencyPerformance = agencyPerformance;
    }

    /**
     * Same rebuild as getEstatePerformance, using org_name and comfirm_commission_amount from each
     * ShopDataBean; a null shopData gives an empty list.
     */
    public List<BasicPerformance> getShopPerformance() {
        if (shopPerformance == null) {
            shopPerformance = new ArrayList<>();
        }
        shopPerformance.clear();
        if (shopData != null) {
            for (int i = 0; i < shopData.size(); i++) {
                BasicPerformance basicPerformance = new BasicPerformance();
                basicPerformance.setMoney(shopData.get(i).getComfirm_commission_amount());
                basicPerformance.setName(shopData.get(i).getOrg_name());
                shopPerformance.add(basicPerformance);
            }
        }
        return shopPerformance;
    }


    /**
     * The list stored here is cleared and refilled by the next getShopPerformance call.
     */
    public void setShopPerformance(List<BasicPerformance> shopPerformance) {
        this.shopPerformance = shopPerformance;
    }


    /**
     * Returns the raw list and may be null, unlike the derived performance getters.
     */
    public List<ProjectDataBean> getProjectData() {
        return projectData;
    }

    public void setProjectData(List<ProjectDataBean> projectData) {
        this.projectData = projectData;
    }

    public List<ShopDataBean> getShopData() {
        return shopData;
    }

    public void setShopData(List<ShopDataBean> shopData) {
        this.shopData = shopData;
    }

    public List<AgencyDataBean> getAgencyData() {
        return agencyData;
    }

    public void setAgencyData(List<AgencyDataBean> agencyData) {
        this.agencyData = agencyData;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Null or empty returns "0.00", and the field is not changed. Unlike EsSecData, negative
     * values are not clamped and go straight to formatNumData.
     */
    public String getCurrentYearAmount() {
        if(StringUtil.isNullOrEmpty(currentYearAmount)){
            return "0.00";
        }

        return StringUtil.formatNumData(currentYearAmount);
    }

    public void setCurrentYearAmount(String currentYearAmount) {
        this.currentYearAmount = currentYearAmount;
    }

    /**
     * Same null-or-empty to "0.00" rule as getCurrentYearAmount.
     */
    public String getTotalCommissionAmount() {
        if(StringUtil.isNullOrEmpty(totalCommissionAmount)){
            return "0.00";
        }

        return StringUtil.formatNumData(totalCommissionAmount);
    }

    public void setTotalCommissionAmount(String totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }

    /**
     * Same null-or-empty to "0.00" rule as getCurrentYearAmount.
     */
    public String getCurrentMonthCommissionAmount() {
        if(StringUtil.isNullOrEmpty(currentMonthCommissionAmount)){
            return "0.00";
        }

        return StringUtil.formatNumData(currentMonthCommissionAmount);
    }

    public void setCurrentMonthCommissionAmount(String currentMonthCommissionAmount) {
        this.currentMonthCommissionAmount = currentMonthCommissionAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Same null-or-empty to "0.00" rule as getCurrentYearAmount.
     */
    public String getLastMonthCommissionAmount() {
        if(StringUtil.isNullOrEmpty(lastMonthCommissionAmount)){
            return "0.00";
        }

        return StringUtil.formatNumData(lastMonthCommissionAmount);
    }

    public void setLastMonthCommissionAmount(String lastMonthCommissionAmount) {
        this.lastMonthCommissionAmount = lastMonthCommissionAmount;
    }

    /**
     * Same null-or-empty to "0.00" rule as getCurrentYearAmount.
     */
    public String getLast3MonthAmount() {
        if (StringUtil.isNullOrEmpty(last3MonthAmount)) {

            return "0.00";
        }

        return StringUtil.formatNumData(last3MonthAmount);
    }

    public void setLast3MonthAmount(String last3MonthAmount) {
        this.last3MonthAmount = last3MonthAmount;
    }

    /**
     * The confirmed-amount getters from here on use the same rule as the estimated ones: "0.00"
     * for null or empty text, otherwise formatNumData.
     */
    public String getLast3MonthAmountConfirm() {
        if (StringUtil.isNullOrEmpty(last3MonthAmountConfirm)) {
            return "0.00";
        }
        return StringUtil.formatNumData(last3MonthAmountConfirm);
    }

    public void setLast3MonthAmountConfirm(String last3MonthAmountConfirm) {
        this.last3MonthAmountConfirm = last3MonthAmountConfirm;
    }

    /**
     * Same rule as getLast3MonthAmountConfirm.
     */
    public String getLastMonthCommissionAmountConfirm() {
        if (StringUtil.isNullOrEmpty(lastMonthCommissionAmountConfirm)) {
            return "0.00";
        }
        return StringUtil.formatNumData(lastMonthCommissionAmountConfirm);
    }

    public void setLastMonthCommissionAmountConfirm(String lastMonthCommissionAmountConfirm) {
        this.lastMonthCommissionAmountConfirm = lastMonthCommissionAmountConfirm;
    }

    /**
     * Same rule as getLast3MonthAmountConfirm.
     */
    public String getCurrentYearAmountConfirm() {
        if (StringUtil.isNullOrEmpty(currentYearAmountConfirm)) {
            return "0.00";
        }
        return StringUtil.formatNumData(currentYearAmountConfirm);
    }

    public void setCurrentYearAmountConfirm(String currentYearAmountConfirm) {
        this.currentYearAmountConfirm = currentYearAmountConfirm;
    }

    /**
     * Same rule as getLast3MonthAmountConfirm.
     */
    public String getTotalCommissionAmountConfirm() {
        if (StringUtil.isNullOrEmpty(totalCommissionAmountConfirm)) {
            return "0.00";
        }
        return StringUtil.formatNumData(totalCommissionAmountConfirm);
    }

    public void setTotalCommissionAmountConfirm(String totalCommissionAmountConfirm) {
        this.totalCommissionAmountConfirm = totalCommissionAmountConfirm;
    }

    /**
     * Same rule as getLast3MonthAmountConfirm.
     */
    public String getCurrentMonthCommissionAmountConfirm() {
        if (StringUtil.isNullOrEmpty(currentMonthCommissionAmountConfirm)) {
            return "0.00";
        }
        return StringUtil.formatNumData(currentMonthCommissionAmountConfirm);
    }

    public void setCurrentMonthCommissionAmountConfirm(String currentMonthCommissionAmountConfirm) {
        this.currentMonthCommissionAmountConfirm = currentMonthCommissionAmountConfirm;
    }


    /**
     * Prints raw field values and the derived lists as last built, which may be null if their
     * getters have not run. The five confirmed amounts are not printed.
     */
    @Override
    public String toString() {
        return "HomeData{" +
                "estatePerformance=" + estatePerformance +
                ", agencyPerformance=" + agencyPerformance +
                ", shopPerformance=" + shopPerformance +
                ", startTime='" + startTime + '\'' +
                ", currentYearAmount='" + currentYearAmount + '\'' +
                ", totalCommissionAmount='" + totalCommissionAmount + '\'' +
                ", currentMonthCommissionAmount='" + currentMonthCommissionAmount + '\'' +
                ", endTime='" + endTime + '\'' +
                ", lastMonthCommissionAmount='" + lastMonthCommissionAmount + '\'' +
                ", last3MonthAmount='" + last3MonthAmount + '\'' +
                ", projectData=" + projectData +
                ", shopData=" + shopData +
                ", agencyData=" + agencyData +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    /**
     * 楼盘数据
     */
    public static class ProjectDataBean implements Serializable {

        /**
         * getEstatePerformance reads estatename and comfirmCommissionAmount from each row; being
         * primitive doubles, the amounts default to 0.0 when never set.
         */
        private String estatename;
        private double commissionamount;
        private double comfirmCommissionAmount;

        public String getEstatename() {
            return estatename;
        }

        public void setEstatename(String estatename) {
            this.estatename = estatename;
        }

        public double getCommissionamount() {
            return commissionamount;
        }

        public void setCommissionamount(double commissionamount) {
            this.commissionamount = commissionamount;
        }

        public double getComfirmCommissionAmount() {
            return comfirmCommissionAmount;
        }

        public void setComfirmCommissionAmount(double comfirmCommissionAmount) {
            this.comfirmCommissionAmount = comfirmCommissionAmount;
        }
    }

    /**
     * 门店数据
     */
    public static class ShopDataBean implements Serializable {

        /**
         * getShopPerformance reads org_name and comfirm_commission_amount; the primitive amounts
         * default to 0.0.
         */
        private double commission_amount;
        private String org_name;
        private double comfirm_commission_amount;

        public double getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(double commission_amount) {
            this.commission_amount = commission_amount;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public double getComfirm_commission_amount() {
            return comfirm_commission_amount;
        }

        public void setComfirm_commission_amount(double comfirm_commission_amount) {
            this.comfirm_commission_amount = comfirm_commission_amount;
        }
    }

    /**
     * 中介数据
     */
    public static class AgencyDataBean implements Serializable {

        /**
         * getAgencyPerformance reads agency_name and comfirm_commission_amount; the primitive
         * amounts default to 0.0.
         */
        private String agency_name;
        private double commission_amount;
        private double comfirm_commission_amount;

        public String getAgency_name() {
            return agency_name;
        }

        public void setAgency_name(String agency_name) {
            this.agency_name = agency_name;
        }

        public double getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(double commission_amount) {
            this.commission_amount = commission_amount;
        }

        public double getComfirm_commission_amount() {
            return comfirm_commission_amount;
        }

        public void setComfirm_commission_amount(double comfirm_commission_amount) {
            this.comfirm_commission_amount = comfirm_commission_amount;
        }
    }


}
