/*
 * Immutable id and name pair; toString returns the name, so list adapters that display toString
 * show it.
 */
package com.midenix.dongxin.model;

/**
 * id与名称，如省、市
 */
public class IdNamePair {

    private final String id;
    private final String name;

    public IdNamePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
