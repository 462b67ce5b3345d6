/*
 * Serializable holder for a single mutable int value.
 */
package com.welreren.model;

import java.io.Serializable;

public class IntBean implements Serializable {
    public int value;
}
