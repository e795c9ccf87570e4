/*
 * Mutable holder for the app's version name and code and for the device's model, platform and OS
 * version, each with a plain getter and setter. The String fields stay null and versionCode stays
 * 0 until the matching setter runs.
 */
package com.syriro.core.bean;

/**
 * App and device version info, filled by SdkInitializer.
 */
public class SdkEntity {

    private String versionName;
    private int versionCode;
    //机型
    private String build;
    private String platform;
    //系统版本
    private String systemVersion;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
