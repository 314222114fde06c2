// Stand-in for the maker's framework class com.u1city.androidframe.common.javabean.ErrorInfo:
// written from its callers in this app: the kind and message of a failed request. The same bean
// was called ErrorBean, FailureInfo and ResponseBean (with setCode); those callers use this class.
package com.u1city.androidframe.common.javabean;

public class ErrorInfo {

    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        setType(code);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
