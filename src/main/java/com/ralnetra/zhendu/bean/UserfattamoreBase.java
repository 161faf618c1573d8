package com.ralnetra.zhendu.bean;

/**
 * userdatamore (parsed with fastjson): the consult talent, empty when not chosen yet.
 */
public class UserfattamoreBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * consult_talent may hold several names separated by commas.
     */
    public static class DataBean {
        /**
         * Comma-separated, e.g. "思者,学者". Split it on ',' and expect "" when nothing is chosen.
         */
        private String consult_talent;

        public String getConsult_talent() {
            return consult_talent;
        }

        public void setConsult_talent(String consult_talent) {
            this.consult_talent = consult_talent;
        }
    }
}
