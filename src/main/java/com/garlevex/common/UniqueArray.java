package com.garlevex.common;

import java.util.ArrayList;

/**
 * A list that leaves out an item it already holds.
 */
public class UniqueArray<T> extends ArrayList<T> {

    @Override
    public boolean add(T item) {
        return !contains(item) && super.add(item);
    }
}
