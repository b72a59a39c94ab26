package org.ixnotro.tf.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Debug;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.Collections;

public class NewBitmapUtils {
	/**
	 * Memory kept free when deciding whether a bitmap fits, in MB.
	 */
	public static final long SAFETY_MEMORY_BUFFER = 10 ; // in MB
    private static final boolean D = false ;

	/**
	 * Same transparent-pixel fallback as in BitmapUtils; the point must lie at least one pixel
	 * inside every edge.
	 */
	public static int getPixel( Bitmap bitmap, int x, int y)
	{
		int PixelColor = bitmap.getPixel(x, y);
		if ( PixelColor != 0 )
			return PixelColor ;
		
		ArrayList<Integer> list = new ArrayList<Integer>();
	    // récupère les couleurs voisines et les ajoute à une liste associative 
	    for (int i = -1; i <= 1; i++)
	        for (int j = -1; j <= 1; j++) {
	            int col = bitmap.getPixel(x + i, y + j);
	            if (col != 0) {
	                list.add( col );
	            }
	        }

	    if (list.size() == 0) {
	        // si aucune couleur n'est trouvée, renvoyer du noir
	        return Color.BLACK ;
	    } else {
	        // s'il y a une ou plusieurs couleurs dans la liste, renvoyer la plus fréquente
	        int occurrences = 0;
	        int color = PixelColor;
	        Collections.sort(list) ;
	        for ( Integer i: list) {
	        	int c = i.intValue() ;
	            int count = Collections.frequency(list, c) ;
	            if (count > occurrences) {
	                occurrences = count;
	                color = c;
	            }
	        }
	        return color ;
	    }
	}
	/**
	 * The id and scale arguments are not used to size the result; the bitmap is always decoded at
	 * half width and height.
	 */
	public static BitmapDescriptor descriptorBis(Resources res, int id, int scale)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2 ;
		Bitmap bm = BitmapFactory.decodeResource(res, id, options);
		return BitmapDescriptorFactory.fromBitmap(bm);
	}
	
	public static BitmapDescriptor descriptor(Resources res, int id, int scale )
	{
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(res,id);
			// Integer division: a 100-pixel-wide image with scale 3 gives 33 pixels; a scale
			// larger than the image gives 0 and createScaledBitmap throws.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/scale, bitmap.getHeight()/scale, false);
			return BitmapDescriptorFactory.fromBitmap(scaled);
		} catch ( OutOfMemoryError e ) {
			// release memory
			System.gc();
			// let's try again
			Bitmap bitmap = BitmapFactory.decodeResource(res,id);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/scale, bitmap.getHeight()/scale, false);
			return BitmapDescriptorFactory.fromBitmap(scaled);
		}
	}
	
	/**
	 * Read Bitmap options without actually decoding the image.
	 * Allows for prior checking for memory early throwing OutOfMemoeyException 
	 */
	public static BitmapFactory.Options getBitmapOptionsWithoutDecoding(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the outWidth/outHeight fields are filled; no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName,options);
		return options;				
	}

	public static int getBitmapSizeWithoutDecoding(String pathName) {
		BitmapFactory.Options options=getBitmapOptionsWithoutDecoding(pathName); 
        // 32 bits per pixel expressed in MB, truncated: e.g. 2048x1024 gives 2048*1024*32/8388608
        // = 8 MB.
        int sizeOfImage = (int) ((long) options.outHeight*options.outWidth*32/(8*1024*1024));
        return sizeOfImage ;
	}
	
	public static double availableMemoryMB() {
		// Max heap in KB; total PSS below is also in KB, so the result is in MB.
		double maxMemory = Runtime.getRuntime().maxMemory() / 1024; //DalvikHeap in KB
		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);
		double usedMemory = memoryInfo.getTotalPss(); // Activity Manager memory in KB
		return (maxMemory - usedMemory) / 1024 ;
	}
	/**
	 * memory check to avoid OutOfMemoryException
	 * Threshold is calculated using max heap size 
	 */
	public static boolean canBitmapFitInMemory(String pathName) {
        long sizeOfImage = getBitmapSizeWithoutDecoding(pathName);
        Log.d("memory", "image MB:" + sizeOfImage);
        // E.g. 50 MB available, less the 10 MB buffer, leaves room for an image of at most 40 MB.
        return  ((availableMemoryMB() - SAFETY_MEMORY_BUFFER) >= sizeOfImage);
	}
  	/**
  	 * Simple check for low memory
  	 */
  	public static boolean littleMemoryLeft () {
        return availableMemoryMB() < SAFETY_MEMORY_BUFFER ;
  	}

}
