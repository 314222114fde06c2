// Stand-in for Alibaba IM SDK's IYWContact: written from its callers in this app.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
