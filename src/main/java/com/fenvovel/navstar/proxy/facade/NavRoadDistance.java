/*
 * Holds a fixed distance with its unit and a rounding precision, and converts it on demand to
 * meters, kilometers, miles or DM5 units by passing through meters. Equality, hashing and ordering
 * all compare the meter value, so 1 KM and 1000 METER are equal. The getter for the stored unit
 * returns the raw value; the others round to the precision.
 */
package com.fenvovel.navstar.proxy.facade;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NavRoadDistance {
    
    public static final int DEFAULT_PRECISION = 5;
    
    private static final double MILE_TO_KM = 1.609344;
    
    /**
     * Meters per DM5 unit; convert multiplies by it going to meters and divides by it coming back.
     */
    public static final double DM5_TO_M = 1.1132000061849392;

    private final double distance;

    private final Unit.Distance unit;

    /**
     * Number of fraction digits kept by the converting getters; the getter matching the stored
     * unit ignores it.
     */
    private int precision;

    public NavRoadDistance(int meter) {
        this(meter, Unit.Distance.METER);
    }

    public NavRoadDistance(double distance, Unit.Distance unit) {
        this(distance, unit, DEFAULT_PRECISION);
    }

    public NavRoadDistance(double distance, Unit.Distance unit, int precision) {
        this.distance = distance;
        this.unit = unit;
        this.precision = precision;
    }

    /**
     * Converts in two stages: scale to meters, then scale from meters to the target. For example,
     * 2 MILE to KM gives 2 * 1.609344 * 1000 = 3218.688 m, then 3.218688 km. A unit matched by
     * neither branch of a stage leaves the value unscaled in that stage.
     */
    public static double convert(final double value, Unit.Distance fromUnit, Unit.Distance toUnit) {
        if (fromUnit == toUnit) {
            return value;
        }
        double v = value;
        if (fromUnit != Unit.Distance.METER) {
            if (fromUnit == Unit.Distance.KM) {
                v = v * 1000.d;
            } else if (fromUnit == Unit.Distance.MILE) {
                v = v * MILE_TO_KM * 1000.d;
            } else if (fromUnit == Unit.Distance.DM5) {
                v = v * DM5_TO_M;
            }
        }
        if (toUnit != Unit.Distance.METER) {
            if (toUnit == Unit.Distance.KM) {
                v = v / 1000.d;
            } else if (toUnit == Unit.Distance.MILE) {
                v = (v / 1000.d) / MILE_TO_KM;
            } else if (toUnit == Unit.Distance.DM5) {
                v = v / DM5_TO_M;
            }
        }
        return v;
    }

    public static double convert(final double value, Unit.Distance fromUnit, Unit.Distance toUnit,
            int precision) {
        double v = convert(value, fromUnit, toUnit);
        // Locale.ROOT keeps '.' as the decimal mark and disabling grouping drops separators, so
        // parseDouble can read the formatted text back; 3.2186881 at precision 5 becomes 3.21869.
        NumberFormat nfa = NumberFormat.getInstance(Locale.ROOT);
        nfa.setMinimumFractionDigits(precision);
        nfa.setMaximumFractionDigits(precision);
        nfa.setGroupingUsed(false);
        return Double.parseDouble(nfa.format(v));
    }

    public double meters() {
        if (unit == Unit.Distance.METER) {
            return distance;
        }
        return convert(distance, unit, Unit.Distance.METER, precision);
    }

    public double km() {
        if (unit == Unit.Distance.KM) {
            return distance;
        }
        return convert(distance, unit, Unit.Distance.KM, precision);
    }

    public double miles() {
        if (unit == Unit.Distance.MILE) {
            return distance;
        }
        return convert(distance, unit, Unit.Distance.MILE, precision);
    }
    
    public double dm5() {
        if (unit == Unit.Distance.DM5) {
            return distance;
        }
        return convert(distance, unit, Unit.Distance.DM5, precision);
    }

    @Override
    public String toString() {
        // Always reports meters, whatever unit was stored.
        return new ToStringBuilder(this).append("unit", Unit.Distance.METER.toString()).append(
                "distance", meters()).toString();
    }

    @Override
    public boolean equals(Object other) {
        if ((other == null) || !(other instanceof NavRoadDistance)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        NavRoadDistance rhs = (NavRoadDistance) other;
        // Compares meter values, which are rounded unless the stored unit is METER, so two lengths
        // match only when those values are exactly equal.
        return new EqualsBuilder().append(this.meters(), rhs.meters()).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(this.meters()).toHashCode();
    }

    /**
     * Throws NullPointerException when other is null, because other.meters() is called.
     */
    public int compareTo(NavRoadDistance other) {
        return new CompareToBuilder().append(this.meters(), other.meters()).toComparison();
    }

    /**
     * Compare with delta.
     * 
     * @param other
     *            the other distance
     * @param delta
     *            double value.
     *            
     * @return true, if successful
     */
    public boolean compare(NavRoadDistance other, double delta) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        } 
        // A zero delta falls back to exact equality; otherwise the meter values may differ by up
        // to delta inclusive, so 1000 m against 1.0005 km passes with delta 0.5.
        if (delta == 0d) {
            return this.equals(other);
        }
        return Math.abs(this.meters() - other.meters()) <= delta;
    }

}
