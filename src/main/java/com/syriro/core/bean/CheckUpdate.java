/*
 * Holds a version-check reply behind getters only; with no setters or constructor, its fields stay
 * 0 or null unless filled by reflection, as JSON mappers do.
 */
package com.syriro.core.bean;

/**
 * Result of system/ver.
 */
public class CheckUpdate {

    private int versionCode;
    //apk 下载地址
    private String file;
    private String description;
    //0 可选更新, 1 强制更新
    private int force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getFile() {
        return file;
    }

    public String getDescription() {
        return description;
    }

    public int getForce() {
        return force;
    }
}
