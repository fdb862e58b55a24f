package com.vn.code;

/**
 * The app's name for core.utils.MyCache, which holds the implementation.
 */
public class MyCache extends core.utils.MyCache {
}
