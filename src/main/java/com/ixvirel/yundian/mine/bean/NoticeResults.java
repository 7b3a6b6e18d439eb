/*
 * Holds one notice list entry: id, title, title_image, create_time and an int status.
 */
package com.ixvirel.yundian.mine.bean;

public class NoticeResults {
    private String id;
    private String title;
    private String title_image;
    private String create_time;
    /**
     * status is a bare int code with no named values in this class; it reads 0 when never set.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
