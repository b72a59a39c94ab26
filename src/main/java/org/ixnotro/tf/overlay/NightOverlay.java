/*
 * A frame layout that covers its whole area with translucent black while the shared preference
 * night-mode is true. The preference is read again on every draw, so a change takes effect at the
 * next redraw without recreating the view.
 */
package org.ixnotro.tf.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NightOverlay extends FrameLayout {

	public static final String KEY = "night-mode";
	
	private SharedPreferences prefs;
	private Paint paint;

	public static final int ALPHA = 170;

	public NightOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		// Integer division gives 170 / 2 = 85, which is about a third of the full 255.
		paint.setAlpha(ALPHA / 2);
		// Tells the view system that this layout draws content of its own, so its drawing pass is
		// not skipped.
		setWillNotDraw(false); // required
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isNight()) return;
		
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
	
	private boolean isNight() {
		return prefs.getBoolean(KEY, false);
	}
}
