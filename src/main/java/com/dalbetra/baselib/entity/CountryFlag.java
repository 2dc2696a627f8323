package com.dalbetra.baselib.entity;

/**
 * Answer type of its request; the app reads none of its values.
 */
public class CountryFlag {
}
