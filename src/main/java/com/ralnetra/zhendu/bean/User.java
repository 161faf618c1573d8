/*
 * Holds the profile returned by getUserInfo: identity, contact and name fields, membership data, a
 * parent's name and mobile number, a money string, and several face and archive flags. Every field
 * is a plain value with a getter and a setter, and no method validates or converts anything. Some
 * flags are ints while one is a String, so comparisons must match each field's type.
 */
package com.ralnetra.zhendu.bean;

public class User {

    /**
     * id : 153
     * truename :
     * member_level : 0
     * app_talent : 嗅觉
     * key_exptime : 36
     * skip : 0
     * parent_name :
     * parent_mobile :
     * money : И0.00
     */

    private int id;
    /**
     * id is an int, while Api calls such as sign take uid as a String. Convert it explicitly at
     * the call site.
     */
    private String headimgurl;
    private String nickname;
    private String mobile;
    private String truename;
    /**
     * An int that holds 0 until set, so "no level" and level 0 look the same.
     */
    private int member_level;
    private String app_talent;
    /**
     * An int with no unit given in this class. It is stored without any range check.
     */
    private int key_exptime;
    private int skip;
    private String parent_name;
    private String parent_mobile;
    /**
     * A String, not a number, so it can carry prefix text such as the one in the sample above.
     * Strip that prefix and parse before doing arithmetic.
     */
    private String money;
    /**
     * The face flags baidu_face_son and baidu_face_parent, like has_archive_p and has_archive_son,
     * are ints that default to 0.
     */
    private int baidu_face_son;
    /**
     * Unlike the int flags beside it, this one is a String. Compare it as text, and guard against
     * null when it was never set.
     */
    private String is_validation_face;
    private int has_archive_p;
    private int has_archive_son;
    private int baidu_face_parent;
    /**
     * Stored as unparsed text. Parse it before comparing it with other dates or times.
     */
    private String level_endtime;

    public String getLevel_endtime() {
        return level_endtime;
    }

    public void setLevel_endtime(String level_endtime) {
        this.level_endtime = level_endtime;
    }

    public int getHas_archive_p() {
        return has_archive_p;
    }

    public void setHas_archive_p(int has_archive_p) {
        this.has_archive_p = has_archive_p;
    }

    public int getHas_archive_son() {
        return has_archive_son;
    }

    public void setHas_archive_son(int has_archive_son) {
        this.has_archive_son = has_archive_son;
    }

    public int getBaidu_face_parent() {
        return baidu_face_parent;
    }

    public void setBaidu_face_parent(int baidu_face_parent) {
        this.baidu_face_parent = baidu_face_parent;
    }

    public int getBaidu_face_son() {
        return baidu_face_son;
    }

    public void setBaidu_face_son(int baidu_face_son) {
        this.baidu_face_son = baidu_face_son;
    }

    public String getIs_validation_face() {
        return is_validation_face;
    }

    public void setIs_validation_face(String is_validation_face) {
        this.is_validation_face = is_validation_face;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public String getApp_talent() {
        return app_talent;
    }

    public void setApp_talent(String app_talent) {
        this.app_talent = app_talent;
    }

    public int getKey_exptime() {
        return key_exptime;
    }

    public void setKey_exptime(int key_exptime) {
        this.key_exptime = key_exptime;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
