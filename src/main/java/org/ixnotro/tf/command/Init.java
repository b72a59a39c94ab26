/*
 * Refills the shared Country, taken from the Model singleton, with a fixed list of networks, each
 * given as a name, a zoom level and a map center. The constructor keeps a reference to that
 * Country, so execute always fills the same object even if Model.model().country is later
 * replaced. execute clears the list first, so running it twice leaves one copy of the list rather
 * than two.
 */
package org.ixnotro.tf.command;

import android.util.Log;

import org.ixnotro.tf.model.Country;
import org.ixnotro.tf.model.Model;
import org.ixnotro.tf.model.Network;

public class Init implements Command {
	private static final String tag = "command";

	Country country;

	public Init() {
		this.country = Model.model().country;
	}

	@Override
	public void execute() {
		Log.d(tag, "init Country...");
		country.clear();
		// This constructor stores zoom as level minus one, so 7 becomes zoom 6 and 12 becomes zoom
		// 11. It sets no code, so every entry here has code 0 and findByCode(0) returns this first
		// entry.
		country.add(new Network("Autres...", 7, 46.7, 2.3));
		country.add(new Network("Angers", 12, 47.48, -0.56));
		country.add(new Network("Avignon", 12, 44, 4.81));
		country.add(new Network("Bordeaux", 13, 44.8375, -0.5795));
		country.add(new Network("Caen", 13, 49.1718, -0.386));
		country.add(new Network("Clermont-Ferrand", 12, 45.78, 3.15));
		country.add(new Network("Dijon", 12, 47.33, 5.04));
		country.add(new Network("Douai/Lens", 11, 50.4, 2.94));
		country.add(new Network("Grenoble", 13, 45.1794, 5.7316));
		country.add(new Network("Marseille", 13, 43.3482, 5.3673));
		country.add(new Network("Montpellier", 12, 43.6, 3.87));
		country.add(new Network("Le Mans", 12, 48.01, 0.2));
		country.add(new Network("Lille", 12, 50.6434, 3.044));
		country.add(new Network("Lyon", 12, 45.763, 4.86));
		country.add(new Network("Metz", 12, 49.11, 6.2));
		country.add(new Network("Nancy", 12, 48.69, 6.18));
		country.add(new Network("Nantes", 13, 47.213971, -1.553593));
		country.add(new Network("Nice", 13, 43.7, 7.24));
		country.add(new Network("Orléans", 12, 47.91, 1.86));
		country.add(new Network("Paris, IdF", 12, 48.855, 2.33));
		country.add(new Network("Rennes", 13, 48.1086, -1.663));
		country.add(new Network("Reims", 12, 49.26, 4.03));
		country.add(new Network("Rouen", 12, 49.45, 1.1));
		country.add(new Network("Saint-Etienne", 13, 45.45, 4.38));
		country.add(new Network("Strasbourg", 13, 48.567, 7.746));
		country.add(new Network("Toulon", 12, 43.13, 5.92));
		country.add(new Network("Toulouse", 13, 43.604, 1.447));
		country.add(new Network("Tours", 12, 47.39, 0.68));
		country.add(new Network("Valenciennes", 13, 50.35, 3.52));
		// The list begins and ends with the same name, so find("Autres...") returns the entry at
		// index 0, while the last index holds a separate Network object.
		country.add(new Network("Autres...", 7, 46.7, 2.3));
	}
}
