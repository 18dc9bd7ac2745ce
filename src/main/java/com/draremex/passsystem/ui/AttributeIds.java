/*
 * Holds a static array of two int ids, set once when the class initialises.
 */
package com.draremex.passsystem.ui;

public final class AttributeIds {

    public static final int[] ids;
    
    private AttributeIds() {
    }

    static {
        ids = new int[] { 2130969097, 2130969098 };
    }
}
