/*
 * Holds the status_type string from the servicelog response. The field is public, so direct writes
 * bypass the setter.
 */
package com.ralnetra.zhendu.bean;

public class ServiceLogBean {

    /**
     * status_type : 1
     */

    public String status_type;

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }
}
