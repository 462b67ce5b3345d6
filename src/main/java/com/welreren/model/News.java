/*
 * Mutable news record; being Serializable lets whole instances ride in intents, as the tests read
 * them back from the "news" extra.
 */
package com.welreren.model;

import java.io.Serializable;

public class News implements Serializable {
    public String newsId;
    public String content;
    public String title;
    public String summary;
    public String addDate;
    public String classId;
    public String domain;
    public String path;
    public int siteId;
    public int commentCount;
}
