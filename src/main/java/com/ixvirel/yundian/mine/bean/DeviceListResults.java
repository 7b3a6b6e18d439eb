/*
 * Holds one device entry: its device_id and a free-text remark, both Strings that stay null until
 * set.
 */
package com.ixvirel.yundian.mine.bean;

public class DeviceListResults {
    private String device_id;
    private String remark;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
