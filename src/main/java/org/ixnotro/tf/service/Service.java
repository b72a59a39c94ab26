/*
 * Something that is switched on with start and off with stop.
 */
package org.ixnotro.tf.service;

public interface Service {
	public void start();
	
	public void stop();
}
