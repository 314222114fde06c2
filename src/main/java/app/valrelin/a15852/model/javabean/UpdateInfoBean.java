package app.valrelin.a15852.model.javabean;

import java.io.Serializable;

/** A new app version on offer: version, release notes, whether it is forced, and whether the old app is to be uninstalled for a new package. */
public class UpdateInfoBean implements Serializable {

    private String versionCode;
    private String description;
    private boolean forceUpdate;
    private boolean unInstall;
    private String newPackageName;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUnInstall() {
        return unInstall;
    }

    public void setUnInstall(boolean unInstall) {
        this.unInstall = unInstall;
    }

    public String getNewPackageName() {
        return newPackageName;
    }

    public void setNewPackageName(String newPackageName) {
        this.newPackageName = newPackageName;
    }
}
