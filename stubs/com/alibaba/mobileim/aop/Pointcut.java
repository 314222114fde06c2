// Stand-in for Alibaba IM SDK's Pointcut: handed to each customisation (advice) class when the
// stand-in's screens make it; says which point it was made for.
package com.alibaba.mobileim.aop;

public class Pointcut {
    private final PointCutEnum pointCut;

    public Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }

    public PointCutEnum getPointCut() {
        return pointCut;
    }
}
