package gui;

import java.util.Vector;

/**
 * The options of an operation, in the order of their names.
 */
public class Options {
	protected Vector options = new Vector();

	/**
	 * Constructor - one option for each name.
	 */
	public Options(String[] names) {
		for (int i = 0; i < names.length; i++) {
			options.add(new Option(names[i]));
		}
	}

	/**
	 * Accessor for the vector of options
	 */
	public Vector getOptions() {
		return options;
	}
}
