/*
 * Holds a fixed table of traffic webcams, where each row is an id followed by latitude and
 * longitude in millionths of a degree. webcams() turns the rows into Webcam objects with
 * coordinates in degrees, and isTraffic() checks an id against the same table.
 */
package org.ixnotro.tf;

import java.util.ArrayList;
import java.util.List;

import org.ixnotro.tf.model.Location;
import org.ixnotro.tf.model.Webcam;

public class TrafficWebcamDb {
	


	/**
	 * Row layout is {id, latitude*1e6, longitude*1e6}; for example, the first row is at 45.277113,
	 * 5.623907. Negative longitudes lie west of the prime meridian.
	 */
	public static final int[][] webcams = {
		    {1351011350,45277113,5623907},
		    {1351011346,45202577,5768774}, {1332799961,45209738,5805416},
		    {1351011355,45567213,5343307}, {1351009987,45671571,4939008},
		    {1262571335,45690833,4967022}, {1351009989,45699466,4967194}, {1351011352,45698122,4976405},
		    {1351010016,45809722,4916111}, {1351009993,45481033,4833590}, {1263031986,44904037,4875910},
		    {1262569499,44479759,4765620}, {1449352691,43973333,4895556}, {1351011367,48901191,2372572},
		    {1351011357,48867711,2414787}, {1351011372,48879939,2283954}, {1351011379,48823694,2306887},
		    {1351011404,48665117,2191086}, {1351011421,48661036,2186279}, {1351011387,48544342,1910248}, 
		    {1351011391,48550024,1918831}, {1351009970,48589452,2659377}, {1351009969,48590833,2647778}, 
		    {1332443964,48593413,2627964}, {1351011522,48853739,2839084}, {1263034423,48983994,1681557},
		    {1263034141,48981361,1678920}, {1351011404,48665117,2191086}, {1351011421,48661036,2186279},
		    {1351010003,43546074,1499806}, {1449352693,42742778,2889444}, {1332542046,44693827,-496135},
		    {1449352702,44990420,-427522}, {1351011396,47291339,-1474915}, {1351010081,49306383,172320},
		    {1351010087,49338092,364818}, {1429566200,49504124,77972}, {1468015258,50480000,1620000}, 
		    {1351010025,47508611,6839722}, {1351009948,46142152,5622888}, {1351009950,46145665,5632679},
		    {1351010013,46147155,5291569}, {1351011472,43709040,7194765}, {1457201866,43996565,3169212},
		    {1351011383,44086604,3021605}, {1460916739,44229710,3065529},
		    {1460916786,44383980,3156730}, {1351011412,47359293,708618}, {1351011408,47402067,711365},
		    {1351011401,47416937,730591} } ;
	
	public static int toE6(double d) {
		// intValue() truncates toward zero: 45.2771135 gives 45277113, and -0.4961359 gives
		// -496135.
		return Double.valueOf(1000000 * d).intValue() ;
	}
	
	public static double fromE6(int e6) {
		// Dividing by a double literal avoids integer division: -496135 gives -0.496135.
		return e6 / 1000000.0 ;
	}
	
	public static List<Webcam> webcams() {
		// A new list is built on each call, in table order, with the integer id turned into its
		// decimal string.
		List<Webcam> l = new ArrayList<Webcam>() ;
		for (int i = 0 ; i < webcams.length ; i++) {
			String id = "" + webcams[i][0] ;
			double la = fromE6(webcams[i][1]) ;
			double lo = fromE6(webcams[i][2]) ;	
			Location p = new Location(la,lo) ;
			l.add(new Webcam(id, p)) ;
		}
		return l ;		
	}

	public static boolean isTraffic(int id) {
		// Linear scan over the first column that returns on the first matching id.
		for (int i = 0 ; i < webcams.length ; i++)
			if (webcams[i][0] == id)
				return true ;
		return false ;
	}
	

}
