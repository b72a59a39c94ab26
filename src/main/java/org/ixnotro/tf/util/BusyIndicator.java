/*
 * Shows or hides a spinning drawable on a given view. The view changes are posted through a
 * handler tied to the thread that built the indicator. The flag shared by show and hide decides
 * what a posted show still applies. The constructor hides the view and prepares one endlessly
 * repeating rotation about the view's center.
 */
package org.ixnotro.tf.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import org.ixnotro.tf.R;

public class BusyIndicator  {
	private View view ;
	private RotateAnimation animation ;
	private Handler uiHandler ;
	private Drawable drawable ;
	private boolean visible = false ;
	public BusyIndicator(Context context, View view)
	{
		this.view = view ;
		view.setVisibility(View.INVISIBLE);
		uiHandler = new Handler() ;
		Resources res = context.getResources();
		drawable = res.getDrawable(R.drawable.spinner_blue_76) ;
		
		animation = new RotateAnimation(0.0f, 360.0f, 
		        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animation.setRepeatCount(Animation.INFINITE);
		// rotate in 12 discrete steps
		animation.setInterpolator(new Interpolator(){ public float getInterpolation(float value) 
		{ return (int) (value * 12) / 12f; }});
		// The interpolator rounds progress down to twelfths. Over 1800 ms the drawable jumps 30
		// degrees every 150 ms.
		animation.setDuration(1800);
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);
		animation.setStartOffset(0);		
	}
	public void show() {
		visible = true ;
		uiHandler.post(new Runnable() {
			public void run() {
				view.setVisibility(View.VISIBLE);
				// The flag is read when the runnable runs. If hide() is called after show() but
				// before this runs, the drawable and animation are skipped.
				if ( visible ) {
					view.setBackgroundDrawable( drawable );
					// Calling show() again while the rotation is running does not restart it.
					if ( view.getAnimation() == null )
						view.startAnimation(animation) ;
				}
			}}) ;
	}
	public void hide() {
		visible = false ;
		uiHandler.post(new Runnable() {
			public void run() {
				view.setVisibility(View.INVISIBLE);
				if ( view.getAnimation() != null )
					view.clearAnimation();
			}}) ;	
	}
}
