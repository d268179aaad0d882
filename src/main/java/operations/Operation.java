package operations;

import gui.Options;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;

/**
 * An operation on an image: it names its parameters, options and results, runs on its input image
 * and leaves a result.
 */
public abstract class Operation {
	protected Class[] parameterTypes;
	protected String[] parameterNames;
	protected String[] optionsNames;
	protected Class[] resultTypes;
	protected String[] resultNames;
	protected ImagePlus inputImage;
	protected ImagePlus result;
	protected Options options;

	/**
	 * Constructor - runs <code>initialize()</code>, then builds the options.
	 */
	public Operation() {
		try {
			initialize();
		} catch (ClassNotFoundException e) {
			IJ.handleException(e);
		}
		setupOptions();
	}

	/**
	 * Sets the names and types of parameters, options and results; subclasses add their own.
	 */
	protected void initialize() throws ClassNotFoundException {
		parameterTypes = new Class[0];
		parameterNames = new String[0];
		optionsNames = new String[0];
		resultTypes = new Class[0];
		resultNames = new String[0];
	}

	/**
	 * Builds one option for each of the options names and connects them.
	 */
	protected void setupOptions() {
		options = new Options(optionsNames);
		connectOptions();
	}

	/**
	 * Takes the options into the fields of the operation.
	 */
	public abstract void connectOptions();

	/**
	 * Does the work of the operation.
	 */
	public abstract void doIt();

	/**
	 * Runs the operation, then clears its input.
	 */
	public void execute() {
		doIt();
		cleanUpInput();
	}

	/**
	 * Clears the input image.
	 */
	protected void cleanUpInput() {
		setInputImage(null);
	}

	/**
	 * Lazy accessor for the input image; with none set, ImageJ's current image.
	 */
	public ImagePlus getInputImage() {
		if (inputImage == null) {
			inputImage = WindowManager.getCurrentImage();
		}
		return inputImage;
	}

	/**
	 * Setter for the input image
	 */
	public void setInputImage(ImagePlus inputImage) {
		this.inputImage = inputImage;
	}

	/**
	 * Accessor for the result image
	 */
	public ImagePlus getResult() {
		return result;
	}

	/**
	 * Accessor for the options
	 */
	public Options getOptions() {
		return options;
	}
}
