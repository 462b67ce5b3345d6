/*
 * Serializable review record whose fields are all kept as strings.
 */
package com.welreren.model;

import java.io.Serializable;

public class ReviewItem implements Serializable {
    public String author;
    public String title;
    public String content;
    public String time;
}
