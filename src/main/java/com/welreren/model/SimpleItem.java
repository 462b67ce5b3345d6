/*
 * Serializable record pairing a name and URL with an integer count.
 */
package com.welreren.model;

import java.io.Serializable;

public class SimpleItem implements Serializable {
    public String name;
    public String url;
    public int count;
}
