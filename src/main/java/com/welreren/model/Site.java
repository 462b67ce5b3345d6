/*
 * Serializable news-site record; its fields mirror the siteTab columns that SiteDao reads and
 * writes.
 */
package com.welreren.model;

import java.io.Serializable;

public class Site implements Serializable {
    public int siteId;
    public String siteName;
    public int classId;
    public boolean added;
    public String cateName;
}
