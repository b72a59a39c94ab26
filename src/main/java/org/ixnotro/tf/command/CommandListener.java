/*
 * Adapts a Command to an Android click listener, so that each click on the view runs that command
 * once.
 */
package org.ixnotro.tf.command;

import android.view.View;

public class CommandListener implements View.OnClickListener {
	private Command command;

	public CommandListener(Command command) {
		this.command = command;
	}

	@Override
	public void onClick(View view) {
		command.execute();
	}
}
