package analysisOperations;

import gui.Option;

import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.ParticleAnalyzer;

import operations.Operation;

/**
 * Finds the objects of a binary image of at least a minimum size: one row each, with area and
 * centroid.
 */
public class FindObjectsOperation extends Operation {
	protected Option minSize;
	protected ResultsTable measurements;

	/**
	 * Names the option "min size".
	 */
	protected void initialize() throws ClassNotFoundException {
		super.initialize();
		optionsNames = new String[1];
		optionsNames[0] = "min size";
	}

	/**
	 * Takes the option into minSize.
	 */
	public void connectOptions() {
		minSize = (Option) options.getOptions().elementAt(0);
	}

	/**
	 * Builds the option; min size starts at 0.
	 */
	protected void setupOptions() {
		super.setupOptions();
		setMinSize(0);
	}

	/**
	 * Analyzes the particles of the input image as ImageJ treats a binary image.
	 */
	public void doIt() {
		measurements = new ResultsTable();
		ParticleAnalyzer analyzer = new ParticleAnalyzer(ParticleAnalyzer.SHOW_NONE,
				Measurements.AREA | Measurements.CENTROID, measurements, getMinSize(), Double.POSITIVE_INFINITY);
		analyzer.analyze(getInputImage());
	}

	/**
	 * Accessor for the table of the objects found last
	 */
	public ResultsTable getMeasurements() {
		return measurements;
	}

	/**
	 * The min size in pixels
	 */
	public int getMinSize() {
		return minSize.getIntegerValue();
	}

	/**
	 * Setter for the min size in pixels
	 */
	public void setMinSize(int minSize) {
		this.minSize.setValue(Integer.toString(minSize));
	}
}
