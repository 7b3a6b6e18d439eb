/*
 * Holds a single description string, null until set.
 */
package com.ixvirel.yundian.others.bean;

public class MobError {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
