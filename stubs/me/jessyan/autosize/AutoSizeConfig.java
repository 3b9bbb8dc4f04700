// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeConfig): the app-wide screen adaptation settings.
// Only the "exclude the system font scale" switch is used by the app; it is kept here for whoever reads it.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean isExcludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isExcludeFontScale() {
        return isExcludeFontScale;
    }

    public void setExcludeFontScale(boolean excludeFontScale) {
        isExcludeFontScale = excludeFontScale;
    }
}
