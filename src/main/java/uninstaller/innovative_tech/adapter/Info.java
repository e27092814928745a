/*
 * Holds the details of one installed app for display, along with a mutable checked flag. The
 * constructor fills the display fields and the getters read them back. The adapter writes the flag
 * through setChecked and reads it through isChecked.
 */
package uninstaller.innovative_tech.adapter;

import android.graphics.drawable.Drawable;

/**
 * Application details
 * setChecked(Boolean isChecked) to set the checked boxes
 */

public class Info {

    String appName = "";
    String packageName = "";
    String versionName = "";
    int versionCode = 0;
    Drawable icon;
    /**
     * Size in bytes, which the adapter passes to Formatter.formatShortFileSize.
     */
    Long size;
    Long installedDate;
    /**
     * This is a primitive, so isChecked autoboxes it and never returns null.
     */
    private boolean isChecked;

    public Info() {
    }

    public Info(String appName, String packageName, String versionName, int versionCode, Drawable icon, Long size, Long installedDate, Boolean isChecked) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.size = size;
        this.installedDate = installedDate;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Long getSize() {
        return size;
    }

    public Long getInstalledDate() {
        return installedDate;
    }

    public Boolean isChecked() {
        return isChecked;
    }

    public void setChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }


}
