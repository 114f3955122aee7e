/*
 * Event that asks the personal space to refresh, with a code that sets the scope.
 */
package com.midenix.dongxin.one.myspace.Event;

/**
 * 刷新我的空间：1全部，2只刷新相册
 */
public class OneRefreshSpaceDataEvent {

    public final int event;

    public OneRefreshSpaceDataEvent(int event) {
        this.event = event;
    }
}
