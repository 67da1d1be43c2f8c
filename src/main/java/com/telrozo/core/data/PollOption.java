/*
 * A serializable bean for one poll answer; count is kept as an int and is also offered as text for
 * display.
 */
package com.telrozo.core.data;

import java.io.Serializable;

/**
 * One answer of a news poll with its vote count.
 */
public class PollOption implements Serializable {
    private int id;
    private String label;
    /**
     * No range check is made, so count holds whatever value the setter or the mapper gives,
     * including negatives.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Count as decimal text, for example 42 becomes "42".
     */
    public String getCountString() {
        return String.valueOf(count);
    }
}
