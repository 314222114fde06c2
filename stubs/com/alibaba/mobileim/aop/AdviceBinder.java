// Stand-in for Alibaba IM SDK's AdviceBinder: written from its callers in this app. Keeps the
// customisation class bound to each point; the stand-in's screens make an instance through its
// (Pointcut) constructor, private or not, or the SDK's default class when nothing is bound.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }

    public static synchronized <T> T createAdvice(PointCutEnum pointCut, Class<T> defaultClass) {
        Class<?> bound = advices.get(pointCut);
        Class<?> adviceClass = bound != null && defaultClass.isAssignableFrom(bound) ? bound : defaultClass;
        try {
            Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
            constructor.setAccessible(true);
            return defaultClass.cast(constructor.newInstance(new Pointcut(pointCut)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make advice " + adviceClass.getName(), e);
        }
    }
}
