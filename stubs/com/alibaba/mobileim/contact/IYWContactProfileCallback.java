// Stand-in for Alibaba IM SDK's IYWContactProfileCallback: written from its callers in this app.
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);
}
