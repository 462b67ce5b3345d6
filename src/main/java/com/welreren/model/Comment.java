/*
 * Plain mutable record of one comment on a news item, filled field by field.
 */
package com.welreren.model;

public class Comment {
    public int id;
    public int toWho;
    public String newsId;
    public String content;
    public String userId;
    public String userName;
    public String addTime;
    public String domain;
}
