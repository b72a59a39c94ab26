package org.ixnotro.tf.util;

import android.location.Location;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.ixnotro.tf.model.LatLng;

public class LatLngUtils {
	//return distance in meters
	public static double distance(LatLng src, LatLng dst) {
		float [] results = new float[3];
		Location.distanceBetween( src.latitude, src.longitude, dst.latitude, dst.longitude, results);
		return results[0];
	}
	// Guess the position, according to given distance (in meters) from src to dst.
	public static LatLng interpolate(LatLng src, LatLng dst, double meters){
		// Equal points have no distance to divide by.
		if ( src.latitude == dst.latitude && src.longitude == dst.longitude ) return src ;
	    // Linear blend of coordinates: percentage 0 gives src, 1 gives dst, above 1 goes past dst.
	    double percentage = meters / distance(src, dst);
	    double inverted =  1 - percentage ;
        double lat = src.latitude * inverted + dst.latitude * percentage;
        double lng = src.longitude * inverted + dst.longitude * percentage;
	    return new LatLng(lat, lng);
	}
	/**
	 * First four decimal digits of the latitude as an int, e.g. 43.6 gives "6" padded to "6000",
	 * so 6000.
	 */
	public static int lat04 ( LatLng ll )
	{
		// The plain form keeps the decimals, where 1.0E-5 would yield the mantissa's digits.
		String s = BigDecimal.valueOf(ll.latitude).toPlainString() ;
		String parts[] = s.split(Pattern.quote(".")) ;
		String part = parts[1] ;
		if ( part.length() < 4 ) // pad to at least 4 decimals
			part += (part.length()==3)?"0":(part.length()==2)?"00":"000" ;
		String truncated = part.substring(0, 4) ;
		return new Integer(truncated).intValue();
	}
	public static int lng04 ( LatLng ll )
	{
		String s = BigDecimal.valueOf(ll.longitude).toPlainString() ;
		String parts[] = s.split(Pattern.quote(".")) ;
		String part = parts[1] ;
		if ( part.length() < 4 )// pad to at least 4 decimals
			part += (part.length()==3)?"0":(part.length()==2)?"00":"000" ;
		String truncated = part.substring(0, 4) ;
		return new Integer(truncated).intValue();
	}
}
