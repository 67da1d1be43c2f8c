/*
 * A serializable holder for one section title, which is null until set.
 */
package com.telrozo.core.data;

import java.io.Serializable;

/**
 * A titled section of the ranking feed.
 */
public class RankingSection implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
