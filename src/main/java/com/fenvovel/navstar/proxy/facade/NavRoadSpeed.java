package com.fenvovel.navstar.proxy.facade;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An immutable speed kept in the unit it was created with. Reading it in that unit returns the
 * exact value, and any other unit is rounded to precision fraction digits.
 */
public class NavRoadSpeed {

    public static final int DEFAULT_PRECISION = 5;

    /**
     * Uses a fixed factor of 1.6, so 100 mph converts to exactly 160 kph.
     */
    private static final double MPH_TO_KPH = 1.6;

    private final double speed;

    private final Unit.Speed unit;

    private int precision;

    /**
     * Instantiates a new Cli nav speed object.
     * 
     * @param speed
     *            the speed
     * @param unit
     *            the unit
     */
    public NavRoadSpeed(double speed, Unit.Speed unit) {
        this(speed, unit, DEFAULT_PRECISION);
    }

    /**
     * Instantiates a new Cli nav speed object.
     * 
     * @param speed
     *            the speed
     * @param unit
     *            the unit
     * @param precision
     *            the precision
     */
    public NavRoadSpeed(double speed, Unit.Speed unit, int precision) {
        this.speed = speed;
        this.unit = unit;
        this.precision = precision;
    }

    /**
     * Takes whole meters per second only. Use the double constructor for fractional values.
     */
    public NavRoadSpeed(int mps) {
        this(mps, Unit.Speed.MPS, DEFAULT_PRECISION);
    }

    /**
     * Convert one speed unit to another speed unit.
     * 
     * @param value
     *            the value
     * @param fromUnit
     *            the from unit
     * @param toUnit
     *            the to unit
     * 
     * @return the double
     */
    public static double convert(final double value, Unit.Speed fromUnit, Unit.Speed toUnit) {
        // Converts through m/s as the pivot. For example, 36 kph becomes 36 × 1000 / 3600 = 10
        // m/s, and 10 mph becomes 10 × 1.6 × 1000 / 3600 ≈ 4.44444 m/s at the default precision.
        if (fromUnit == toUnit) {
            return value;
        }
        double v = value;
        if (fromUnit != Unit.Speed.MPS) {
            if (fromUnit == Unit.Speed.KPH) {
                v = v * 1000.d / 3600.d;
            } else if (fromUnit == Unit.Speed.MPH) {
                v = v * MPH_TO_KPH * 1000.d / 3600.d;
            }
        }
        if (toUnit != Unit.Speed.MPS) {
            if (toUnit == Unit.Speed.KPH) {
                v = v * 3600.d / 1000.d;
            } else if (toUnit == Unit.Speed.MPH) {
                // The reverse path: 10 m/s becomes 36 kph, and 36 / 1.6 gives 22.5 mph.
                v = v * 3600.d / 1000.d / MPH_TO_KPH;
            }
        }
        return v;
    }

    /**
     * Convert speed from unit to another
     * unit.
     * 
     * @param value
     *            the value
     * @param fromUnit
     *            the from unit
     * @param toUnit
     *            the to unit
     * @param precision
     *            the precision
     * 
     * @return the double
     */
    public static double convert(final double value, Unit.Speed fromUnit, Unit.Speed toUnit,
            int precision) {
        double v = convert(value, fromUnit, toUnit);
        NumberFormat nfa = NumberFormat.getInstance(Locale.ROOT);
        // Rounds the same way as NavRoadDistance: exactly precision fraction digits with no
        // grouping, then parsed back to a double.
        nfa.setMinimumFractionDigits(precision);
        nfa.setMaximumFractionDigits(precision);
        nfa.setGroupingUsed(false);
        return Double.parseDouble(nfa.format(v));
    }

    /**
     * Mps.
     * 
     * @return the double
     */
    public double mps() {
        if (unit == Unit.Speed.MPS) {
            return speed;
        }
        // A value stored in kph or mph comes back rounded, while a value stored in m/s comes back
        // exact.
        return convert(speed, unit, Unit.Speed.MPS, precision);
    }

    /**
     * Kph.
     * 
     * @return the double
     */
    public double kph() {
        if (unit == Unit.Speed.KPH) {
            return speed;
        }
        return convert(speed, unit, Unit.Speed.KPH, precision);
    }

    /**
     * Mph.
     * 
     * @return the double
     */
    public double mph() {
        if (unit == Unit.Speed.MPH) {
            return speed;
        }
        return convert(speed, unit, Unit.Speed.MPH, precision);
    }

    @Override
    public String toString() {
        // Always reports m/s, whatever the stored unit.
        return new ToStringBuilder(this).append("unit", Unit.Speed.MPS.toString()).append("speed",
                mps()).toString();
    }

    @Override
    public boolean equals(Object other) {
        if ((other == null) || !(other instanceof NavRoadSpeed)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        NavRoadSpeed rhs = (NavRoadSpeed) other;
        // Compares rounded m/s, so 36 kph equals 10 mps. hashCode uses the same value, which keeps
        // the two consistent.
        return new EqualsBuilder().append(this.mps(), rhs.mps()).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(this.mps()).toHashCode();
    }

    /**
     * Compares this cli speed object with other cli speed.
     * 
     * @param other
     *            the other speed
     * 
     * @return int
     */
    public int compareTo(NavRoadSpeed other) {
        // other must not be null, because other.mps() is called on it.
        return new CompareToBuilder().append(this.mps(), other.mps()).toComparison();
    }

    /**
     * Compare with delta.
     * 
     * @param other
     *            the other
     * @param delta
     *            the delta
     * 
     * @return true, if successful
     */
    public boolean compare(NavRoadSpeed other, double delta) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (delta == 0d) {
            return this.equals(other);
        }
        // delta is in m/s. A delta of 0 takes the exact equals path above, and a negative delta
        // makes this false for any two distinct instances.
        return Math.abs(this.mps() - other.mps()) <= delta;
    }

}
