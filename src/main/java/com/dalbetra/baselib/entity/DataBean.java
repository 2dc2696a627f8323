package com.dalbetra.baselib.entity;

/**
 * A page of items (list and total in the JSON); the app reads none of its values.
 */
public class DataBean<T> {
}
