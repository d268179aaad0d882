package gui;

/**
 * A named option of an operation, holding its value as text.
 */
public class Option {
	protected String name;
	protected String value;

	/**
	 * Constructor - an option of the given name, with no value yet.
	 */
	public Option(String name) {
		this.name = name;
	}

	/**
	 * Accessor for the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Accessor for the value as text
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Setter for the value as text
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The value as an integer; the text may read "30.0".
	 */
	public int getIntegerValue() {
		return (int) getDoubleValue();
	}

	/**
	 * The value as a double.
	 */
	public double getDoubleValue() {
		return Double.parseDouble(value);
	}
}
