package uninstaller.innovative_tech.adapter;

import android.graphics.drawable.Drawable;

/**
 * Application details
 * setChecked(Boolean isChecked) to set the checked boxes
 */

public class Info {

    String appli_name = "";
    String pkgname = "";
    String vrsn_name = "";
    int vrsn_code = 0;
    Drawable icn;
    Long size;
    Long installedDate;
    private boolean isChecked;

    public Info() {
    }

    /**
     * The isChecked argument is not stored, so a new Info is always unchecked until setChecked is
     * called.
     */
    public Info(String an, String pn, String vn, int vc, Drawable ic, Long s, Long d1, Boolean isChecked) {
        this.appli_name = an;
        this.pkgname = pn;
        this.vrsn_name = vn;
        this.vrsn_code = vc;
        this.icn = ic;
        this.size = s;
        this.installedDate = d1;
    }

    public String getAppName() {
        return appli_name;
    }

    public String getPackageName() {
        return pkgname;
    }

    public String getVrsn_name() {
        return vrsn_name;
    }

    public int getVrsn_code() {
        return vrsn_code;
    }

    public Drawable getIcn() {
        return icn;
    }

    public Long getSize() {
        return size;
    }

    public Long getInstalledDate() {
        return installedDate;
    }

    /**
     * Autoboxes the primitive field, so this never returns null.
     */
    public Boolean isChecked() {
        return isChecked;
    }

    public void setChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }


}
