/*
 * Holds one notice's title, content, author and date as plain strings, each with a getter and
 * setter.
 */
package com.ixvirel.yundian.charge.bean.notice;

public class Data {
    private String title;
    private String content;
    private String author;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
