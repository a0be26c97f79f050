/*
 * Groups three closed sets of unit instances: distance, duration and speed. Each set uses a
 * private constructor, so only the listed static instances exist. Every Speed is built from one
 * Distance and one Duration; for example, KPH pairs KM with HOUR. Distance and Speed offer name
 * lookups that fall back to METER and MPS.
 */
package com.fenvovel.navstar.proxy.facade;

/**
 * All units used in navstar proxy   
 *
 */
public interface Unit {
	public static class Distance{
		public static final Distance METER = new Distance("METER", 1);
        public static final Distance KM = new Distance("KM", 2);
        public static final Distance MILE = new Distance("MILE", 3);
        public static final Distance DM5 = new Distance("DM5", 4);
        
        private final int id;
        private final String name;
        
        private Distance(String name, int id){
        	this.id = id;
        	this.name = name;
        }
        
        public int id() {
        	return this.id;
        }
        
        public String name() {
        	return this.name;
        }
        
        /**
         * Returning the name means string concatenation and logging print the unit, for example
         * "KM".
         */
        public String toString(){
            return name();
        }

		/**
		 * Matching ignores case, so "km" and "KM" both give KM. Null, or any string that is not
		 * one of the four names, gives METER.
		 */
		public static Distance getDistanceByName(String name) {
			if (null == name || name.equalsIgnoreCase(METER.name())){
				return METER;
			} else if (name.equalsIgnoreCase(KM.name())){
				return KM;
			} else if (name.equalsIgnoreCase(MILE.name())){
				return MILE;
			} else if (name.equalsIgnoreCase(DM5.name())) {
				return DM5;
			}
			return METER;
		}
	}
	
	public static class Duration{
		public static final Duration SECOND = new Duration("SECOND", 1);
        public static final Duration MINUTE = new Duration("MINUTE", 2);
        public static final Duration HOUR = new Duration("HOUR", 3);
        
        private final String name;
        private final int id;
        
        private Duration(String name, int id){
        	this.name = name;
        	this.id = id;
        }
        
        public String name() {
        	return this.name;
        } 
        
        public int id() {
        	return this.id;
        }
        
        /**
         * Like Distance, printing a Duration shows its name, such as "HOUR".
         */
        public String toString(){
            return name();
        }

		
	}
	
	public static class Speed{
		/**
		 * These constants use Distance and Duration instances, so loading Speed first loads those
		 * classes and the referenced constants are set before any Speed is built.
		 */
		public static final Speed MPS = new Speed("MPS", Distance.METER, Duration.SECOND);
        public static final Speed DM5PS = new Speed("DM5PS", Distance.DM5, Duration.SECOND);
        public static final Speed KPH = new Speed("KPH", Distance.KM, Duration.HOUR);
        public static final Speed MPH = new Speed("MPH", Distance.MILE, Duration.HOUR);
        
        private final Distance distance;
        private final Duration duration;
        private final String name;
        
        private Speed(String name, Distance distance, Duration duration){
        	this.distance = distance;
        	this.duration = duration;
        	this.name = name;
        }
           
        public Distance distanceUnit(){
            return distance;
        }
        
        public Duration durationUnit(){
            return duration;
        } 
        
        public String name(){
        	return this.name;
        }
        
    	public String toString(){
            return name();
        }

		/**
		 * Unlike the Distance lookup, this match is case-sensitive. "KPH" gives KPH, but "kph"
		 * falls through to MPS, and so does null or any other string.
		 */
		public static Speed getSpeedUnitByName(String name) {
			if (null == name || name.equals(MPS.name())) {
				return MPS;
			} else if (name.equals(DM5PS.name())) {
				return DM5PS;
			} else if (name.equals(KPH.name())) {
				return KPH;
			} else if (name.equals(MPH.name())) {
				return MPH;
			}
			return MPS;
		}
	}

}
