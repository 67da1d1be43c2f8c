/*
 * Each implementation decides what an out-of-range position returns or throws.
 */
package com.telrozo.core.ui;

/**
 * A RecyclerView adapter whose rows can be read back by position, e.g. from an item click.
 */
public interface BaseRecyclerAdapter<T> {
    T getItem(int position);
}
