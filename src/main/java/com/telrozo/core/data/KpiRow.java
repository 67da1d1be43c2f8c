/*
 * Immutable pair of number and text strings. The Object arguments are cast to String, so a
 * non-String, non-null argument throws ClassCastException, while null passes through.
 */
package com.telrozo.core.data;

import java.io.Serializable;

public class KpiRow implements Serializable {
    private String number;
    private String text;

    public KpiRow(Object number, Object text) {
        this.number = (String)number;
        this.text = (String)text;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
