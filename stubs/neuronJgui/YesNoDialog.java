/*
 * Stand-in for NeuronJ's yes/no dialog (outside code that no registry serves), on ImageJ's
 * YesNoCancelDialog.
 */
package neuronJgui;

import ij.IJ;
import ij.gui.YesNoCancelDialog;

/**
 * A modal dialog asking a question; <code>yesPressed()</code> tells the answer.
 */
public class YesNoDialog extends YesNoCancelDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Shows the question and waits for the answer.
	 */
	public YesNoDialog(String title, String message) {
		super(IJ.getInstance(), title, message);
	}
}
