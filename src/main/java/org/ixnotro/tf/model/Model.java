/*
 * Holds the one shared Model and its Country, creating it on the first call to model().
 */
package org.ixnotro.tf.model;

public class Model {

private static Model _instance = null;
	public Country country = new Country();

	public static Model model() {
		if (_instance == null) {
			_instance = new Model();
		}

		return _instance;
	}

}
