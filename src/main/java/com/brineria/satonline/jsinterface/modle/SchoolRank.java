/*
 * Holds one school's ranking, admission and cost data as plain fields with getters and setters.
 * Ranks, the id and the minimum scores are Integer wrappers, so a missing value stays null instead
 * of becoming 0. Ranges, fees, ratios, dates and links are kept as text exactly as received, with
 * no parsing or checks.
 */
package com.brineria.satonline.jsinterface.modle;

/**
 * Field names use underscores, and name-based JSON mappers such as Gson match them to keys spelled
 * the same way. Renaming a field therefore changes which key fills it.
 */
public class SchoolRank {
    private Integer id;//主键
    /**
     * Each ranking year has its own field, so adding a year means adding a field and its
     * accessors.
     */
    private Integer rank_2014;//2014排名
    private Integer rank_2013;//2013排名
    /**
     * Kept apart from the yearly ranks; no accessor here keeps it consistent with them.
     */
    private Integer world_rank;//世界排名
    private String school_name;//学校名称
    private String school_address;//学校地址
    private String school_type;//学校类型（文理或理工）
    private String school_build_time;//学校建立时间
    /**
     * Stored as text, so a value like a percentage keeps whatever format the source used.
     */
    private String receive_per;// 录取比例
    /**
     * A range string such as a low–high pair is not split. Use sat_min_score when a number is
     * needed.
     */
    private String sat_scope;//SAT分数范围
    private String read_scope;//语文分数范围
    private String math_scope;//数学分数范围
    private String essay_scope;//写作分数范围
    private String apply_fee;//申请费
    private String per_year_total_fee;//每年总费用
    private String provider_scholarship;//提供奖学金或资助情况
    private String school_web_home;//校园主页
    private String info_source;//信息来源
    /**
     * Numeric lower bound kept separately from the sat_scope text. The setters do not check that
     * the two agree.
     */
    private Integer sat_min_score;//sat最低分
    private Integer read_min_score;//阅读最低分
    private Integer math_min_score;//数学最低分
    private Integer essay_min_score;//写作最低分
    /**
     * Holds a link as given; nothing here checks or builds the address.
     */
    private String school_badge_url;//学校徽章URL
    private String school_english_name;//学校英文名称
    /**
     * A second image link beside school_badge_url. Each is set on its own.
     */
    private String school_badge_grey_url;//学校灰阶图片路径

    /**
     * Returns null when no id was set, because the field is an Integer wrapper.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRank_2014() {
        return rank_2014;
    }

    public void setRank_2014(Integer rank_2014) {
        this.rank_2014 = rank_2014;
    }

    public Integer getRank_2013() {
        return rank_2013;
    }

    public void setRank_2013(Integer rank_2013) {
        this.rank_2013 = rank_2013;
    }

    public Integer getWorld_rank() {
        return world_rank;
    }

    public void setWorld_rank(Integer world_rank) {
        this.world_rank = world_rank;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_address() {
        return school_address;
    }

    public void setSchool_address(String school_address) {
        this.school_address = school_address;
    }

    public String getSchool_type() {
        return school_type;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public String getSchool_build_time() {
        return school_build_time;
    }

    public void setSchool_build_time(String school_build_time) {
        this.school_build_time = school_build_time;
    }

    public String getReceive_per() {
        return receive_per;
    }

    public void setReceive_per(String receive_per) {
        this.receive_per = receive_per;
    }

    /**
     * Returns the raw range text; callers must parse it themselves if they need numbers.
     */
    public String getSat_scope() {
        return sat_scope;
    }

    public void setSat_scope(String sat_scope) {
        this.sat_scope = sat_scope;
    }

    public String getRead_scope() {
        return read_scope;
    }

    public void setRead_scope(String read_scope) {
        this.read_scope = read_scope;
    }

    public String getMath_scope() {
        return math_scope;
    }

    public void setMath_scope(String math_scope) {
        this.math_scope = math_scope;
    }

    public String getEssay_scope() {
        return essay_scope;
    }

    public void setEssay_scope(String essay_scope) {
        this.essay_scope = essay_scope;
    }

    public String getApply_fee() {
        return apply_fee;
    }

    public void setApply_fee(String apply_fee) {
        this.apply_fee = apply_fee;
    }

    public String getPer_year_total_fee() {
        return per_year_total_fee;
    }

    public void setPer_year_total_fee(String per_year_total_fee) {
        this.per_year_total_fee = per_year_total_fee;
    }

    public String getProvider_scholarship() {
        return provider_scholarship;
    }

    public void setProvider_scholarship(String provider_scholarship) {
        this.provider_scholarship = provider_scholarship;
    }

    public String getSchool_web_home() {
        return school_web_home;
    }

    public void setSchool_web_home(String school_web_home) {
        this.school_web_home = school_web_home;
    }

    public String getInfo_source() {
        return info_source;
    }

    public void setInfo_source(String info_source) {
        this.info_source = info_source;
    }

    /**
     * May return null. Unboxing it straight into an int throws a NullPointerException.
     */
    public Integer getSat_min_score() {
        return sat_min_score;
    }

    public void setSat_min_score(Integer sat_min_score) {
        this.sat_min_score = sat_min_score;
    }

    public Integer getRead_min_score() {
        return read_min_score;
    }

    public void setRead_min_score(Integer read_min_score) {
        this.read_min_score = read_min_score;
    }

    public Integer getMath_min_score() {
        return math_min_score;
    }

    public void setMath_min_score(Integer math_min_score) {
        this.math_min_score = math_min_score;
    }

    public Integer getEssay_min_score() {
        return essay_min_score;
    }

    public void setEssay_min_score(Integer essay_min_score) {
        this.essay_min_score = essay_min_score;
    }

    /**
     * Returns the badge link unchanged.
     */
    public String getSchool_badge_url() {
        return school_badge_url;
    }

    public void setSchool_badge_url(String school_badge_url) {
        this.school_badge_url = school_badge_url;
    }

    public String getSchool_english_name() {
        return school_english_name;
    }

    public void setSchool_english_name(String school_english_name) {
        this.school_english_name = school_english_name;
    }

    public String getSchool_badge_grey_url() {
        return school_badge_grey_url;
    }

    /**
     * Plain assignment with no validation, like every other setter in this class.
     */
    public void setSchool_badge_grey_url(String school_badge_grey_url) {
        this.school_badge_grey_url = school_badge_grey_url;
    }
}
