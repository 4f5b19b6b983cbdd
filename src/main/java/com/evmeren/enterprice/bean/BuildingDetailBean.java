/*
 * Holds the full detail record of one estate listing as mutable properties: thirty-five text
 * values plus a latitude and a longitude held as doubles. Values go in through the setters and
 * come back out of the getters exactly as stored, with no parsing, trimming, validation or
 * defaulting. Unlike the container classes around it, no getter here creates a fallback value, so
 * any property that was never set reads as null, or as 0.0 for the two coordinates. toString dumps
 * every property in declaration order for logging.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * 楼盘信息Bean
 */
public class BuildingDetailBean implements Serializable {

	/**
	 * Java serialization compares this id when reading an object back, so changing it makes
	 * instances written before the change fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7405531296141534797L;

	// 楼盘ID
	private String id;
	// 图片
	private String imageUrl;
	// 图片
	private String imageMobileUrl;
	// 距离
	private String distance;
	// 待售房间数量
	private String roomNumber;
	// 区域
	private String districtName;
	// 楼盘标题
	private String name;
	// 价格
	private String price;
	// 特点
	private String featureTag;
	// 售房地址
	private String saleLocation;
	// 佣金标准
	private String commissionStandard;
	// 活动
	private String activity;
	// 优惠
	private String discount;
	// 考察规则
	private String lookoverRule;
	// 交易标准
	private String transactionStandard;
	// 报备有效期
	private String effectivePeriod;
	// 交房时间
    private String finishTime;
    // 楼盘描述
    private String description;
    // 售房处
    private String saleFrom;
    // 入住时间
    private String moveinTime;
    // 售楼电话
    private String salePhone;
    // 开发商
    private String developerName;
    // 预售许可证
    private String presaleLicense;
    // 面积范围
    private String areaRange;
    // 绿化率
    private String greeningRate;
    // 容积率
    private String floorAreaRatio;
    // 占地面积
    private String landArea;
    // 建筑面积
    private String builtUpArea;
    // 装修类型
    private String decorationType;
    // 停车位数量
    private String parkNumber;
    // 停车比例
    private String parkRate;
    // 产权年限
    private String propertyYear;
    // 物业公司名称
    private String propertyCompanyName;
    // 物业管理费
    private String propertyFee;
    // 产权信息
    private String propertyType;
    // 楼盘纬度
    private double saleLatitude;
    // 楼盘经度
    private double saleLongitude;

    /**
     * Returns null until setId is called; callers that use the id as a key must check for that
     * themselves.
     */
    public String getId() {
		return id;
	}

	/**
	 * Stores the reference as given, including null or an empty string; no format check is made.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * imageUrl and imageMobileUrl are separate values, and neither getter falls back to the other
	 * when it is null.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageMobileUrl() {
		return imageMobileUrl;
	}

	public void setImageMobileUrl(String imageMobileUrl) {
		this.imageMobileUrl = imageMobileUrl;
	}

	/**
	 * Distance is text, so its unit and rounding are whatever the setter received; numeric sorting
	 * or comparison needs the caller to parse it first.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * The count is text, so a caller needing a number must parse it; Integer.parseInt throws
	 * NumberFormatException on null or non-numeric input such as an empty string.
	 */
	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Price is text, so comparing two prices as strings goes by character, not value: "90" sorts
	 * after "100".
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFeatureTag() {
		return featureTag;
	}

	public void setFeatureTag(String featureTag) {
		this.featureTag = featureTag;
	}

	public String getSaleLocation() {
		return saleLocation;
	}

	public void setSaleLocation(String saleLocation) {
		this.saleLocation = saleLocation;
	}

	public String getCommissionStandard() {
		return commissionStandard;
	}

	public void setCommissionStandard(String commissionStandard) {
		this.commissionStandard = commissionStandard;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getLookoverRule() {
		return lookoverRule;
	}

	public void setLookoverRule(String lookoverRule) {
		this.lookoverRule = lookoverRule;
	}

	public String getTransactionStandard() {
		return transactionStandard;
	}

	public void setTransactionStandard(String transactionStandard) {
		this.transactionStandard = transactionStandard;
	}

	public String getEffectivePeriod() {
		return effectivePeriod;
	}

	public void setEffectivePeriod(String effectivePeriod) {
		this.effectivePeriod = effectivePeriod;
	}

	/**
	 * Dates such as finishTime and moveinTime are unparsed text; nothing here orders them or
	 * checks their format.
	 */
	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSaleFrom() {
		return saleFrom;
	}

	public void setSaleFrom(String saleFrom) {
		this.saleFrom = saleFrom;
	}

	public String getMoveinTime() {
		return moveinTime;
	}

	public void setMoveinTime(String moveinTime) {
		this.moveinTime = moveinTime;
	}

	/**
	 * Returned as stored; any formatting for dialing or display is left to the caller.
	 */
	public String getSalePhone() {
		return salePhone;
	}

	public void setSalePhone(String salePhone) {
		this.salePhone = salePhone;
	}

	public String getDeveloperName() {
		return developerName;
	}

	public void setDeveloperName(String developerName) {
		this.developerName = developerName;
	}

	public String getPresaleLicense() {
		return presaleLicense;
	}

	public void setPresaleLicense(String presaleLicense) {
		this.presaleLicense = presaleLicense;
	}

	public String getAreaRange() {
		return areaRange;
	}

	public void setAreaRange(String areaRange) {
		this.areaRange = areaRange;
	}

	/**
	 * Ratios and areas from here to getBuiltUpArea are text as well, so any percent sign or unit
	 * is only present if the setter's input contained it.
	 */
	public String getGreeningRate() {
		return greeningRate;
	}

	public void setGreeningRate(String greeningRate) {
		this.greeningRate = greeningRate;
	}

	public String getFloorAreaRatio() {
		return floorAreaRatio;
	}

	public void setFloorAreaRatio(String floorAreaRatio) {
		this.floorAreaRatio = floorAreaRatio;
	}

	public String getLandArea() {
		return landArea;
	}

	public void setLandArea(String landArea) {
		this.landArea = landArea;
	}

	public String getBuiltUpArea() {
		return builtUpArea;
	}

	public void setBuiltUpArea(String builtUpArea) {
		this.builtUpArea = builtUpArea;
	}

	public String getDecorationType() {
		return decorationType;
	}

	public void setDecorationType(String decorationType) {
		this.decorationType = decorationType;
	}

	/**
	 * Parking count and rate are text, like the other figures in this class.
	 */
	public String getParkNumber() {
		return parkNumber;
	}

	public void setParkNumber(String parkNumber) {
		this.parkNumber = parkNumber;
	}

	public String getParkRate() {
		return parkRate;
	}

	public void setParkRate(String parkRate) {
		this.parkRate = parkRate;
	}

	public String getPropertyYear() {
		return propertyYear;
	}

	public void setPropertyYear(String propertyYear) {
		this.propertyYear = propertyYear;
	}

	public String getPropertyCompanyName() {
		return propertyCompanyName;
	}

	public void setPropertyCompanyName(String propertyCompanyName) {
		this.propertyCompanyName = propertyCompanyName;
	}

	public String getPropertyFee() {
		return propertyFee;
	}

	public void setPropertyFee(String propertyFee) {
		this.propertyFee = propertyFee;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	/**
	 * A primitive double, so an unset latitude reads 0.0 rather than null; from this value alone,
	 * "not provided" looks the same as a real coordinate of zero.
	 */
	public double getSaleLatitude() {
		return saleLatitude;
	}

	/**
	 * Any double is stored as given, NaN included; no range such as -90 to 90 is enforced here.
	 */
	public void setSaleLatitude(double saleLatitude) {
		this.saleLatitude = saleLatitude;
	}

	/**
	 * Same as the latitude: unset reads 0.0, and setSaleLongitude stores any double unchanged.
	 */
	public double getSaleLongitude() {
		return saleLongitude;
	}

	public void setSaleLongitude(double saleLongitude) {
		this.saleLongitude = saleLongitude;
	}

	@Override
    public String toString() {
        // Concatenates all 37 properties in declaration order; null Strings appear as the text
        // null, and the coordinates go through Double.toString, so an unset latitude prints as
        // saleLatitude=0.0.
        return "BuildingDetailBean [id=" + id + ", imageUrl=" + imageUrl
                + ", imageMobileUrl=" + imageMobileUrl + ", distance="
                + distance + ", roomNumber=" + roomNumber + ", districtName="
                + districtName + ", name=" + name + ", price=" + price
                + ", featureTag=" + featureTag + ", saleLocation="
                + saleLocation + ", commissionStandard=" + commissionStandard
                + ", activity=" + activity + ", discount=" + discount
                + ", lookoverRule=" + lookoverRule + ", transactionStandard="
                + transactionStandard + ", effectivePeriod=" + effectivePeriod
                + ", finishTime=" + finishTime + ", description="
                + description + ", saleFrom=" + saleFrom + ", moveinTime="
                + moveinTime + ", salePhone=" + salePhone + ", developerName="
                + developerName + ", presaleLicense=" + presaleLicense
                + ", areaRange=" + areaRange + ", greeningRate=" + greeningRate
                + ", floorAreaRatio=" + floorAreaRatio + ", landArea="
                + landArea + ", builtUpArea=" + builtUpArea
                + ", decorationType=" + decorationType + ", parkNumber="
                + parkNumber + ", parkRate=" + parkRate + ", propertyYear="
                + propertyYear + ", propertyCompanyName=" + propertyCompanyName
                + ", propertyFee=" + propertyFee + ", propertyType="
                + propertyType + ", saleLatitude=" + saleLatitude
                + ", saleLongitude=" + saleLongitude + "]";
    }

}
