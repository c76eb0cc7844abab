/*
 * Names each bundled font and the asset file that FontUtils.getTypeface loads for it from
 * assets/fonts.
 */
package driver.cab.com.utils;

/**
 * The app's fonts, kept under assets/fonts.
 */
public enum Fonts {
    helviteca("helviteca.otf");

    private final String name;

    Fonts(String name) {
        this.name = name;
    }

    /** The font's file name under assets/fonts. */
    public String getName() {
        return name;
    }
}
