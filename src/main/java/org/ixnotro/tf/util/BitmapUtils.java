package org.ixnotro.tf.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks a color at a point of a bitmap, falling back to the neighbours when the pixel itself is
 * fully transparent (0).
 */
public class BitmapUtils {
	public static int getPixel( Bitmap bitmap, int x, int y)
	{
		int PixelColor = bitmap.getPixel(x, y);
		if ( PixelColor != 0 )
			return PixelColor ;
		
		ArrayList<Integer> list = new ArrayList<Integer>();
	    // récupère les couleurs voisines et les ajoute à une liste associative 
	    for (int i = -1; i <= 1; i++)
	        for (int j = -1; j <= 1; j++) {
	            // Neighbours are read at x±1 and y±1, so the point must lie at least one pixel
	            // inside every edge or getPixel throws.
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
	        // Sorting makes ties go to the smallest color value, since only a strictly higher
	        // count replaces the current pick.
	        Collections.sort(list) ;
	        for ( Integer i: list) {
	        	int c = i.intValue() ;
	            // frequency rescans the whole list for each entry; with at most 8 entries that
	            // costs little.
	            int count = Collections.frequency(list, c) ;
	            if (count > occurrences) {
	                occurrences = count;
	                color = c;
	            }
	        }
	        return color ;
	    }
	}

}
