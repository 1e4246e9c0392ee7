/*
 * A reduced school record with four of the SchoolRank fields, using the same names and types.
 */
package com.brineria.satonline.jsinterface.vo;

/**
 * The field names match SchoolRank, so a mapper matching by name fills these four from the same
 * keys.
 */
public class SchoolVo {
    private Integer id;//主键
    /**
     * An Integer wrapper, so a school without a rank gives null, not 0.
     */
    private Integer rank_2014;//2014排名
    private String school_name;//学校名称
    private String school_badge_url;//学校徽章URL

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

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_badge_url() {
        return school_badge_url;
    }

    /**
     * Stores the link unchanged, with no check.
     */
    public void setSchool_badge_url(String school_badge_url) {
        this.school_badge_url = school_badge_url;
    }
}
