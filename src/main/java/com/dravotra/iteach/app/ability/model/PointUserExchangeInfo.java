/*
 * Records one user's exchange of points for a product: the user, the organization, the phone and
 * captcha given, the status, the product with its name and cost, and build and alter times. Every
 * field is a boxed or reference type, so any of them can be null, and reading a null Integer
 * getter into an int throws NullPointerException. Values move only through the constructors and
 * setters; nothing here checks or derives them.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;

public class PointUserExchangeInfo implements Serializable {

    /**
     * Neither constructor sets this, so it stays null until setId is called.
     */
    private Integer id;
    private Integer orgId;
    private Integer userId;      // 用户id
    private String phone;        // 手机号
    private String captcha;      // 验证码
    /**
     * Integer status: null when never set, which is distinct from every numeric status.
     */
    private Integer exchangeStatus;   // 兑换状态
    private Integer pointProductId;   // 兑换商品Id
    private String remark;
    private Date buildDatetime;
    private Date alterDatetime;

    private String productName;   // 商品名称
    /**
     * Integer, not int, so a missing cost is null rather than zero.
     */
    private Integer wealthCost;   // 兑换所需财富值

    /**
     * Fills every field except id and orgId, which stay null. The two Dates are stored by
     * reference, so changing them later also changes this record.
     */
    public PointUserExchangeInfo(Integer userId, String phone, String captcha, Integer exchangeStatus, Integer pointProductId, String remark, Date buildDatetime, Date alterDatetime, String productName, Integer wealthCost) {
        this.userId = userId;
        this.phone = phone;
        this.captcha = captcha;
        this.exchangeStatus = exchangeStatus;
        this.pointProductId = pointProductId;
        this.remark = remark;
        this.buildDatetime = buildDatetime;
        this.alterDatetime = alterDatetime;
        this.productName = productName;
        this.wealthCost = wealthCost;
    }

    /**
     * Leaves every field null so the record can be filled through the setters.
     */
    public PointUserExchangeInfo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public Integer getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(Integer exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public Integer getPointProductId() {
        return pointProductId;
    }

    public void setPointProductId(Integer pointProductId) {
        this.pointProductId = pointProductId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getBuildDatetime() {
        return buildDatetime;
    }

    public void setBuildDatetime(Date buildDatetime) {
        this.buildDatetime = buildDatetime;
    }

    public Date getAlterDatetime() {
        return alterDatetime;
    }

    public void setAlterDatetime(Date alterDatetime) {
        this.alterDatetime = alterDatetime;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getWealthCost() {
        return wealthCost;
    }

    public void setWealthCost(Integer wealthCost) {
        this.wealthCost = wealthCost;
    }
}
