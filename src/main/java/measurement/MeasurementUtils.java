/*
 * Holds an initialization hook for the measurement package; calling init does nothing.
 */
package measurement;

public final class MeasurementUtils {

    public static void init(){
    }
}
