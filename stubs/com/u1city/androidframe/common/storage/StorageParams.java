// Stand-in for the maker's framework class com.u1city.androidframe.common.storage.StorageParams:
// written from its callers in this app. It names a place in the app's storage: a kind of folder
// (type) and, for a file, its name. The same job was done by FileConfig, DirOptions and
// PathConfig (common.file); those callers use this class.
package com.u1city.androidframe.common.storage;

public class StorageParams {

    private int type;
    private String fileName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirType(int type) {
        setType(type);
    }

    public void setFileType(int type) {
        setType(type);
    }

    public void setPathType(int type) {
        setType(type);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
