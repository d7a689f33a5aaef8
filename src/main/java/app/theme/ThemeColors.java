package app.theme;

import android.os.Bundle;

import bundle.BundleReader;
import colors.ColorSource;
import model.ThemeBase;
import app.request.RequestWrapper;

/**
 * Theme with three color ints: primary, primary dark and text primary. Travels as a Bundle through
 * toBundle and fromBundle.
 */
public class ThemeColors extends ThemeBase {
    private int primary;
    private int primaryDark;
    private int textPrimary;

    /**
     * Convert a Bundle back to required ThemeColors before it was enveloped for transport
     * @param bundle Bundle to extract ThemeColors from
     * @return bundle data as ThemeColors
     */
    public static ThemeColors fromBundle(Bundle bundle) {
        ThemeColorsReader unwrapper = new ThemeColorsReader(bundle);
        return unwrapper.buildColors();
    }

    /**
     * Leaves all three colors at 0 until a setter runs.
     */
    public ThemeColors() {
        super();
    }

    /**
     * Parameterized Constructor
     */
    public ThemeColors(int primary, int primaryDark, int textPrimary) {
        this.primary = primary;
        this.primaryDark = primaryDark;
        this.textPrimary = textPrimary;
    }

    /**
     * Get Primary Dark {@link int}
     */
    public int getPrimaryDark() { return primaryDark; }

    /**
     * Get Primary {@link int}
     */
    public int getPrimary() {
        return primary;
    }

    /**
     * Get Text Primary {@link int}
     */
    public int getTextPrimary() { return textPrimary; }

    /**
     * Set Primary Dark {@link int}
     */
    public void setPrimaryDark(int primaryDark) { this.primaryDark = primaryDark; }

    /**
     * Set Primary {@link int}
     */
    public void setPrimary(int primary) { this.primary = primary; }

    /**
     * Set Text Primary {@link int}
     */
    public void setTextPrimary(int textPrimary) { this.textPrimary = textPrimary; }

    /**
     * Method that allows the appropriate ThemeColors values to be wrapped within a bundle
     * @return return the Bundle containing the wrapped ThemeColors objects
     */
    public Bundle toBundle() {
        // The Bundle's contents come from RequestWrapper, which is given this object.
        ThemeColorsWriter wrapper = new ThemeColorsWriter(this);
        return wrapper.getBundle();
    }

    /**
     * Class responsible for wrapping Theme Colors into a Bundle
     */
    protected static class ThemeColorsWriter extends RequestWrapper {

        protected ThemeColorsWriter(ThemeColors themeColors) {
            super(themeColors);
        }

        /**
         * Redeclared in this package so ThemeColors.toBundle can call it. RequestWrapper's
         * protected method lives in another package and cannot be reached from there. This
         * override only delegates.
         */
        @Override
        protected Bundle getBundle() {
            return super.getBundle();
        }

    }

    /**
     * Class responsible for extracting Theme Colors data from a Bundle
     */
    protected static class ThemeColorsReader extends BundleReader {

        public ThemeColorsReader(Bundle bundle) {
            super(bundle);
        }

        @Override
        protected boolean isValid() {
            boolean isColorSource = getRequest() instanceof ColorSource;
            return true;
        }

        /**
         * Process call extracting Theme Colors from the internal BundleReader
         * @return theme colors as a {@link ThemeColors} object
         */
        protected ThemeColors buildColors() {
            // Reads the keys "colorPrimary", "colorPrimaryDark" and "colorTextPrimary". Whatever
            // writes the bundle must use these exact keys.
            ThemeColors themeColors = new ThemeColors();
            themeColors.setPrimary(getInt("colorPrimary"));
            themeColors.setPrimaryDark(getInt("colorPrimaryDark"));
            themeColors.setTextPrimary(getInt("colorTextPrimary"));
            return themeColors;
        }
    }

}
