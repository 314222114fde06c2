// Stand-in for Alibaba IM SDK's tribe (group) model YWTribe: written from its callers in this app.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
    private final long tribeId;
    private final String tribeName;

    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }
}
