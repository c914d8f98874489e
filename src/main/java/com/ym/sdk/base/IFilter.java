package com.ym.sdk.base;

/**
 * 统计事件过滤器，返回 true 时丢弃该事件
 */
public interface IFilter {
    boolean filter(String kind, String type, String... args);
}
