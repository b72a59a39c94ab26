/*
 * Makes start and stop idempotent: doStart and doStop run only when the on flag actually changes.
 */
package org.ixnotro.tf.service;

public abstract class BaseService implements Service {
	protected boolean on = false;

	public boolean off() {
		return ! on;
	}
	
	@Override
	public void start() {
		if (on) return;
		// on is set only after doStart returns, so if doStart throws, the service stays off and a
		// later start tries again.
		doStart();
		on = true;
	}

	@Override
	public void stop() {
		if (!on) return;
		doStop();
		on = false;
	}
	
	protected abstract void doStart();
	protected abstract void doStop();
}
