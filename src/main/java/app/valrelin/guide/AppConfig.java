/*
 * Constants fixed for this build: debug flag, package name, flavor, platform name, and version
 * code and name.
 */
package app.valrelin.guide;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "app.valrelin.a15852";
    public static final String FLAVOR = "selfPack";
    public static final String PLATFORM = "android";
    public static final int VERSION_CODE = 10004;
    public static final String VERSION_NAME = "1.0.4";
}
