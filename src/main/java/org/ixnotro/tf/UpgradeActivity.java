/*
 * Asks the user about upgrading: the yes button opens the pro app's market page and closes this
 * screen, while later and no just close it. bind() attaches each Command through a CommandListener
 * and skips any id the layout lacks.
 */
package org.ixnotro.tf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.ixnotro.tf.command.Command;
import org.ixnotro.tf.command.CommandListener;

public class UpgradeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);				
		bind(R.id.yes, new Upgrade()) ;
		bind(R.id.later, new Finish()) ;
		bind(R.id.no, new Finish()) ;				
	}
	
	protected void bind(int id, Command c) {
		View v = findViewById(id) ;
		if (v == null)
			return ;
		v.setOnClickListener(new CommandListener(c)) ;		
	}
		
	private class Finish implements Command {
		public void execute() {
			finish();
		}
	}
	
	private class Upgrade implements Command {
		public void execute() {
			Intent intent = new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=org.ixnotro.tfpro"));
			startActivity( intent) ;
			finish() ;
		}
	}

}
