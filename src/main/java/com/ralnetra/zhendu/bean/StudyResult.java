/*
 * Holds the result of the getStudyResult request, which is sent with afterday and beforday form
 * fields. The class stores a name, a head image, six int scores, a creation time, the change
 * figures for the period and a QR code URL. It performs no calculation: each value is kept exactly
 * as it is set.
 */
package com.ralnetra.zhendu.bean;

public class StudyResult {

    /**
     * ability : 61
     * strain : 23
     * logic : 10
     * memory : 30
     * memory_b : 53
     * attitude : 60
     * create_time : 2018-08-15
     */

    private String name;
    private String headimg;
    /**
     * Ability, strain, logic, memory, memory_b and attitude are primitive ints. Each holds 0 until
     * set, so a value that was never filled in cannot be told apart from a real score of 0.
     */
    private int ability;
    private int strain;
    private int logic;
    private int memory;
    private int memory_b;
    private int attitude;
    /**
     * Kept as text in whatever form is set, such as 2018-08-15. It is never parsed, so compare or
     * order dates only after parsing them.
     */
    private String create_time;
    /**
     * today_score : 0
     * up_score : -41
     * ability_up : 5
     * promote : 10
     * train_min : 41
     */

    private int today_score;
    /**
     * The change figures are signed ints. up_score can be negative, as in -41, so never treat it
     * as a magnitude or clamp it at zero.
     */
    private int up_score;
    private int ability_up;
    private int promote;
    private int train_min;
    /**
     * A plain URL string. Nothing here builds it or checks that it is a valid URL.
     */
    private String url_qrcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public int getStrain() {
        return strain;
    }

    public void setStrain(int strain) {
        this.strain = strain;
    }

    public int getLogic() {
        return logic;
    }

    public void setLogic(int logic) {
        this.logic = logic;
    }

    public int getMemory() {
        return memory;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public int getMemory_b() {
        return memory_b;
    }

    public void setMemory_b(int memory_b) {
        this.memory_b = memory_b;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getToday_score() {
        return today_score;
    }

    public void setToday_score(int today_score) {
        this.today_score = today_score;
    }

    public int getUp_score() {
        return up_score;
    }

    public void setUp_score(int up_score) {
        this.up_score = up_score;
    }

    public int getAbility_up() {
        return ability_up;
    }

    public void setAbility_up(int ability_up) {
        this.ability_up = ability_up;
    }

    public int getPromote() {
        return promote;
    }

    public void setPromote(int promote) {
        this.promote = promote;
    }

    public int getTrain_min() {
        return train_min;
    }

    public void setTrain_min(int train_min) {
        this.train_min = train_min;
    }

    public String getUrl_qrcode() {
        return url_qrcode;
    }

    public void setUrl_qrcode(String url_qrcode) {
        this.url_qrcode = url_qrcode;
    }
}
