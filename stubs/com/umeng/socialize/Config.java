// Stand-in for Umeng share's com.umeng.socialize.Config (Umeng is not rebuilt here): plain settings.
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
}
