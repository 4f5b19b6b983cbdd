/*
 * Holds one update offer as received. The accessors store and return values without comparing them
 * against the installed app, so deciding whether to prompt is left to callers reading vcode, force
 * and flag.
 */
package com.evmeren.enterprice.bean.common;

import java.io.Serializable;

/**
 * The newest app version the server offers: version code and name, APK url, text of the update, whether
 * it is forced; flag set means there is nothing to show.
 */
public class CurrentVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * vcode is an int, so a reply without it reads 0, which is lower than any positive version
     * code.
     */
    private int vcode;
    private String version;
    private String url;
    private String upgradeText;
    /**
     * Both booleans default to false when never set, so absent values read as not forced and flag
     * not set.
     */
    private boolean force;
    private boolean flag;

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Reads every field directly, so unset strings print as null and unset booleans as false.
     */
    @Override
    public String toString() {
        return "CurrentVersion{" +
                "vcode=" + vcode +
                ", version=" + version +
                ", url=" + url +
                ", upgradeText=" + upgradeText +
                ", force=" + force +
                ", flag=" + flag +
                '}';
    }
}
