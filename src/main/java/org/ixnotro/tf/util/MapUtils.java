package org.ixnotro.tf.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public class MapUtils {

	// given p1 and p2 and a length, return an offset of that length, perpendicular to p1-p2.
	public static Point offset(Point p1, Point p2, double desiredLength ) {
		double dx = p2.x - p1.x ;
		double dy = p2.y - p1.y ;
		// Segments shorter than 5 pixels give null, which also keeps the division below from using
		// zero.
		if ( dx*dx + dy*dy < 25 ) // too short
			return null ; // no offset
		// the offset will be perpendicular to p1-p2, and of lenght "delta".
		// its horizontal component will be dy * factor
		// its vertical component will dx * factor.
		// According to pythagore: dy * factor ^ 2 + dx * factor ^ 2= delta ^ 2
		// factor ^ 2  = delta ^ 2 / (dy * dy + dx * dx)
		double factor = Math.sqrt ( (desiredLength*desiredLength) / (dy*dy + dx*dx));
		Point p = new Point() ;
		p.x = -Double.valueOf(dy * factor).intValue() ;
		p.y = Double.valueOf(dx * factor).intValue() ;
		return p ;
	}
	public static int toE6(double latOrLng )
	{
		// Degrees in millionths, truncated toward zero, e.g. 2.3456789 gives 2345678.
		return Double.valueOf(latOrLng * 1e6).intValue() ;
	}
	/**
	 * Rectangle in E6 units with the visible region's centre and twice its width and height; y
	 * grows northward here, not downward as on screen.
	 */
	public static Rect toRectx2(Projection projection)
	{
		VisibleRegion vr = projection.getVisibleRegion() ;
		LatLng topLeft = vr.farLeft ;
		LatLng downRight = vr.nearRight ;
		int _width = toE6(downRight.longitude) - toE6(topLeft.longitude) ;
		// Negated so height is positive, the far (top) latitude being greater than the near one.
		int _height = - (toE6(downRight.latitude) - toE6(topLeft.latitude)) ;

		int _center_x = (toE6(topLeft.longitude) + toE6(downRight.longitude))/2; // center longitude
		int _center_y = (toE6(topLeft.latitude) + toE6(downRight.latitude))/2; // center latitude

		return new Rect( _center_x-_width, _center_y-_height, _center_x+_width, _center_y+_height  );
	}

	public static Rect toHalfRect(Projection projection)
	{
		VisibleRegion vr = projection.getVisibleRegion() ;
		LatLng topLeft = vr.farLeft ;
		LatLng downRight = vr.nearRight ;
		int _width = toE6(downRight.longitude) - toE6(topLeft.longitude) ;
		int _height = - (toE6(downRight.latitude) - toE6(topLeft.latitude)) ;

		int _center_x = (toE6(topLeft.longitude) + toE6(downRight.longitude))/2; // center longitude
		int _center_y = (toE6(topLeft.latitude) + toE6(downRight.latitude))/2; // center latitude

		// A quarter of the full span on each side from the centre, i.e. the middle half of the
		// visible width and height.
		return new Rect( _center_x-_width/4, _center_y-_height/4, _center_x+_width/4, _center_y+_height/4  );
	}

	public static boolean insideHalfRect(LatLng supposeInside, Projection projection)
	{
		if ( supposeInside == null )
			return false ;
		Rect destination = toHalfRect(projection);
		Log.d("map", "point : " + toE6(supposeInside.longitude)+ ", "+toE6(supposeInside.latitude)+ ". Rect is : " + destination) ;
		// contains excludes the right and bottom edges, so points on those borders count as
		// outside.
		return destination.contains(toE6(supposeInside.longitude), toE6(supposeInside.latitude));
	}
	public static boolean insideHalfRect(Location supposeInside, Projection projection)
	{
		if ( supposeInside == null )
			return false ;
		return insideHalfRect(new LatLng(supposeInside.getLatitude(), supposeInside.getLongitude()), projection);
	}

}
