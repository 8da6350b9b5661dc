/*
 * Plain holder for a version record: version code, name, app name, download path id, force state
 * and description, with setters for every field. JsonUtil's default Gson would not fill these by
 * name from snake_case keys such as version_code or force. versionName and appName can be set but
 * have no getters.
 */
package com.mimetia.delivery.hz.entity;

public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String appName;
    private int pathId;
    private int forceState;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public int getForceState() {
        return forceState;
    }

    public void setForceState(int forceState) {
        this.forceState = forceState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
