/*
 * Wraps the list of tracking steps; the same list reference is stored and returned, and it is null
 * when unset.
 */
package com.ixvirel.yundian.mine.bean.trackExpress;

import java.util.List;

public class Detail {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
