/*
 * A single action that takes no arguments and returns nothing, run through execute.
 */
package org.ixnotro.tf.command;

public interface Command {
	public void execute();
}
