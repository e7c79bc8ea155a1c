package com.android.net.entity;

import java.util.List;

/**
 * A plain list answer.
 */
public class ResultList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
