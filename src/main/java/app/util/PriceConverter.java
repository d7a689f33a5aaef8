/*
 * Converts between integer cents and euro doubles through BigDecimal; for example, 1999 cents
 * gives 19.99.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceConverter {

    public static double centsToEuros(int cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static int eurosToCents(Double euros) {
        return (new BigDecimal(euros * 100).setScale(2, RoundingMode.HALF_UP).intValue());
    }
}
