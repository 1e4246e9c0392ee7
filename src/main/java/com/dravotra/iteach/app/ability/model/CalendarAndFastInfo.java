/*
 * Merges two groups of properties into one serializable row, those prefixed fast_ and those
 * prefixed calendar_, plus a type string. Each accessor reads or writes one field with no checks,
 * and the two groups never update each other. Fields are declared after the accessors that use
 * them, which Java allows. Several calendar fields have explicit starting values while the boxed
 * ones without initializers start as null, so what a fresh instance reports depends on which
 * setters were called.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class CalendarAndFastInfo implements Serializable {

    /**
     * These fast_ ints start at 0 until set, so an unset count reads the same as a real 0.
     */
    private int fast_id;
    private int miniAmount;
    private int fast_authorId;
    private String fast_testPaperName;
    private int fast_doneNum;
    /**
     * type is a free-form string and nothing here chooses a group by its value.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFast_id() {
        return fast_id;
    }

    public void setFast_id(int fast_id) {
        this.fast_id = fast_id;
    }

    public int getMiniAmount() {
        return miniAmount;
    }

    public void setMiniAmount(int miniAmount) {
        this.miniAmount = miniAmount;
    }

    public int getFast_authorId() {
        return fast_authorId;
    }

    public void setFast_authorId(int fast_authorId) {
        this.fast_authorId = fast_authorId;
    }

    public String getFast_testPaperName() {
        return fast_testPaperName;
    }

    public void setFast_testPaperName(String fast_testPaperName) {
        this.fast_testPaperName = fast_testPaperName;
    }

    public int getFast_doneNum() {
        return fast_doneNum;
    }

    public void setFast_doneNum(int fast_doneNum) {
        this.fast_doneNum = fast_doneNum;
    }

    public int getFast_questionNum() {
        return fast_questionNum;
    }

    public void setFast_questionNum(int fast_questionNum) {
        this.fast_questionNum = fast_questionNum;
    }

    public String getFast_authorName() {
        return fast_authorName;
    }

    public void setFast_authorName(String fast_authorName) {
        this.fast_authorName = fast_authorName;
    }

    public String getFast_authorMidPic() {
        return fast_authorMidPic;
    }

    public void setFast_authorMidPic(String fast_authorMidPic) {
        this.fast_authorMidPic = fast_authorMidPic;
    }

    private int fast_questionNum;
    private String fast_authorName;
    private String fast_authorMidPic;
    /**
     * fast_isDone and fast_isFlag are ints rather than booleans, and no meaning for their values
     * is defined in this class.
     */
    private int fast_isDone;
    private int fast_completeNum;
    private String fast_defaultText;
    private int fast_isFlag;

    public int getFast_isDone() {
        return fast_isDone;
    }

    public void setFast_isDone(int fast_isDone) {
        this.fast_isDone = fast_isDone;
    }

    public int getFast_completeNum() {
        return fast_completeNum;
    }

    public void setFast_completeNum(int fast_completeNum) {
        this.fast_completeNum = fast_completeNum;
    }

    public String getFast_defaultText() {
        return fast_defaultText;
    }

    public void setFast_defaultText(String fast_defaultText) {
        this.fast_defaultText = fast_defaultText;
    }

    public int getFast_isFlag() {
        return fast_isFlag;
    }

    public void setFast_isFlag(int fast_isFlag) {
        this.fast_isFlag = fast_isFlag;
    }

    public int getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(int calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getCalendar_name() {
        return calendar_name;
    }

    public void setCalendar_name(String calendar_name) {
        this.calendar_name = calendar_name;
    }

    public int getCalendar_sectionNum() {
        return calendar_sectionNum;
    }

    public void setCalendar_sectionNum(int calendar_sectionNum) {
        this.calendar_sectionNum = calendar_sectionNum;
    }

    public int getCalendar_flag() {
        return calendar_flag;
    }

    public void setCalendar_flag(int calendar_flag) {
        this.calendar_flag = calendar_flag;
    }

    /**
     * The accessor names keep the calenadr_ spelling of the field, so any mapping by property name
     * sees calenadr_status and not calendar_status.
     */
    public int getCalenadr_status() {
        return calenadr_status;
    }

    public void setCalenadr_status(int calenadr_status) {
        this.calenadr_status = calenadr_status;
    }

    public String getCalendar_remark() {
        return calendar_remark;
    }

    public void setCalendar_remark(String calendar_remark) {
        this.calendar_remark = calendar_remark;
    }

    public Integer getCalendar_paperStatus() {
        return calendar_paperStatus;
    }

    /**
     * The parameter name differs from the field, but the setter still assigns calendar_paperStatus
     * directly.
     */
    public void setCalendar_paperStatus(Integer paperStatus) {
        this.calendar_paperStatus = paperStatus;
    }

    public Float getCalendar_price() {
        return calendar_price;
    }

    public void setCalendar_price(Float calendar_price) {
        this.calendar_price = calendar_price;
    }

    public Integer getCalendar_payStatus() {
        return calendar_payStatus;
    }

    public void setCalendar_payStatus(Integer calendar_payStatus) {
        this.calendar_payStatus = calendar_payStatus;
    }

    public Integer getCalendar_currentSectionNum() {
        return calendar_currentSectionNum;
    }

    public void setCalendar_currentSectionNum(Integer currentSectionNum) {
        this.calendar_currentSectionNum = currentSectionNum;
    }

    public int getCalendar_priceInt() {
        return calendar_priceInt;
    }

    public void setCalendar_priceInt(int calendar_priceInt) {
        this.calendar_priceInt = calendar_priceInt;
    }

    public int getCalendar_orderSort() {
        return calendar_orderSort;
    }

    public void setCalendar_orderSort(int calendar_orderSort) {
        this.calendar_orderSort = calendar_orderSort;
    }

    public String getCalendar_defaultText() {
        return calendar_defaultText;
    }

    public void setCalendar_defaultText(String calendar_defaultText) {
        this.calendar_defaultText = calendar_defaultText;
    }

    /**
     * calendar_id starts at 0 and, like the other fields, is only changed through its setter.
     */
    private int calendar_id;
    private String calendar_name;//日历名称
    private int calendar_orderSort;
    private String calendar_defaultText;

    /**
     * sectionNum and flag start at 0, calenadr_status at 1, and calendar_remark at a non-null
     * value, so reading these before any setter runs never gives null.
     */
    private int calendar_sectionNum = 0;
    /**
     * calendar_priceInt and calendar_price are independent; setCalendar_price(9.9f) leaves
     * calendar_priceInt at 0 until its own setter is called.
     */
    private int calendar_priceInt;//整数价格
    private int calendar_flag = 0;//标示位
    private int calenadr_status = 1;//状态
    private String calendar_remark = "";//备注
    /**
     * paperStatus starts at 0, so it is non-null on a fresh instance, while calendar_price,
     * calendar_payStatus and calendar_currentSectionNum start as null and throw
     * NullPointerException if unboxed before being set.
     */
    private Integer calendar_paperStatus = 0;
    private Float calendar_price;
    private Integer calendar_payStatus;//支付状态
    private Integer calendar_currentSectionNum;//当前进度

    /**
     * An explicit value, so the serialization check depends on this number rather than on a shape
     * derived from the fields.
     */
    private static final long serialVersionUID = 1689237185658507826L;

}
