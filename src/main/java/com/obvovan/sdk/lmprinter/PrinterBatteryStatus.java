package com.obvovan.sdk.lmprinter;

/**
 * This object is used in the construction of <code>PrinterStatus</code>.
 *
 * @see PrinterStatus
 */


public class PrinterBatteryStatus {
    Ternary batteryMounted;
    Ternary charging;
    /**
     * Null until filled by package code.
     */
    Fraction chargeLevel;

    /**
     * A enum of the specific type of value being ternary
     *
     * @see Ternary
     */
    public enum Ternary {
        Yes,
        No,
        Unknown
    }

    /**
     * This is an inner class rather than a static nested one, so each Fraction belongs to a
     * PrinterBatteryStatus instance. Nothing keeps current within 0..max or max above zero.
     */
    public class Fraction {
        int max;
        int current;

        /**
         * The getters of attributes
         */

        public int getMax() {
            return max;
        }

        public int getCurrent() {
            return current;
        }
    }


    /**
     * The getters of attributes
     */

    public Ternary getBatteryMounted() {
        return batteryMounted;
    }

    public Ternary getCharging() {
        return charging;
    }

    public Fraction getChargeLevel() {
        return chargeLevel;
    }
}
