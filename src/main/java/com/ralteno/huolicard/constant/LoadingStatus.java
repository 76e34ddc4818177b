/*
 * Three states for a load: in progress, finished, or failed.
 */
package com.ralteno.huolicard.constant;

/**
 * 加载状态
 */
public enum LoadingStatus {

    LOADING,
    SUCCESS,
    ERROR,
}
