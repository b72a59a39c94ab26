/*
 * Keeps an ordered list of networks and looks them up by position, name or code. The public field
 * and networks() expose the live list, so changes made through them show up here, while
 * networkArray returns a separate array.
 */
package org.ixnotro.tf.model;

import java.util.ArrayList;
import java.util.List;

public class Country {
	public List<Network> _networks = new ArrayList<Network>();

	public Country add(Network network) {
		_networks.add(network);
		return this;
	}

	public void clear() {
		_networks.clear();
	}

	public Network network(int index) {
		return _networks.get(index);
	}

	public List<Network> networks() {
		return _networks;
	}

	public Network[] networkArray() {
		return _networks.toArray(new Network[0]);
	}

	public String toString() {
		String result = "";
		for (Network network : networks())
			result += network + "\n";
		return result;
	}

	/**
	 * Returns the first network with an equal name in list order, or null if none matches. A
	 * network with a null name throws NullPointerException when it is checked.
	 */
	public Network find(String name) {
		for (Network network : _networks)
			if (network.name.equals(name))
				return network;
		return null;
	}

	/**
	 * Same as network(index): an index outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public Network find(int index) {
		return _networks.get(index);
	}

	public Network findByCode(int code) {
		for (Network network : _networks)
			if (network.code == code)
				return network;
		return null;
	}
}
