import gui.Option;

import ij.IJ;
import ij.ImageJ;
import ij.WindowManager;
import ij.gui.GenericDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import operations.FindStraightLinesOperation;
import operations.Operation;

/**
 * The visual scripting window: lists the operations, sets the options of the chosen one and runs
 * it on the current image, showing its result image.
 */
public class MRIVisualScriptingView extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel ivjJFrameContentPane = null;
	private JList operationsList = null;
	protected Vector operations;

	/**
	 * constructor, calls <code>initialize()</code>
	 */
	public MRIVisualScriptingView() {
		initialize();
	}

	/**
	 * Builds the window, placed beside ImageJ's window.
	 */
	private void initialize() {
		setContentPane(getJFrameContentPane());
		setTitle("MRI Visual Scripting");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(260, 200);
		ImageJ imageJ = IJ.getInstance();
		if (imageJ != null) setLocation(imageJ.getX() + imageJ.getWidth(), imageJ.getY());
	}

	/**
	 * Lazy accessor for the operations.
	 */
	public Vector getOperations() {
		if (operations == null) {
			operations = new Vector();
			operations.add(new FindStraightLinesOperation());
		}
		return operations;
	}

	/**
	 * Lazy accessor for the content pane: the list of operations above the options and run buttons.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			ivjJFrameContentPane = new JPanel(new BorderLayout());
			ivjJFrameContentPane.add(new JScrollPane(getOperationsList()), BorderLayout.CENTER);
			JPanel buttons = new JPanel();
			JButton optionsButton = new JButton("Options...");
			optionsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { editOptions(getSelectedOperation()); }
			});
			JButton runButton = new JButton("Run");
			runButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { run(getSelectedOperation()); }
			});
			buttons.add(optionsButton);
			buttons.add(runButton);
			ivjJFrameContentPane.add(buttons, BorderLayout.SOUTH);
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Lazy accessor for the list showing the operations by name, "Find Straight Lines" for
	 * FindStraightLinesOperation.
	 */
	private JList getOperationsList() {
		if (operationsList == null) {
			Vector names = new Vector();
			for (int i = 0; i < getOperations().size(); i++) {
				String name = getOperations().elementAt(i).getClass().getSimpleName().replaceAll("Operation$", "");
				names.add(name.replaceAll("([a-z])([A-Z])", "$1 $2"));
			}
			operationsList = new JList(names);
			operationsList.setSelectedIndex(0);
		}
		return operationsList;
	}

	/**
	 * The operation chosen in the list.
	 */
	protected Operation getSelectedOperation() {
		return (Operation) getOperations().elementAt(Math.max(0, getOperationsList().getSelectedIndex()));
	}

	/**
	 * Shows a dialog holding the operation's options by name and sets the values entered.
	 */
	protected void editOptions(Operation operation) {
		Vector options = operation.getOptions().getOptions();
		GenericDialog dialog = new GenericDialog("Options");
		for (int i = 0; i < options.size(); i++) {
			Option option = (Option) options.elementAt(i);
			dialog.addStringField(option.getName(), option.getValue());
		}
		dialog.showDialog();
		if (dialog.wasCanceled()) return;
		for (int i = 0; i < options.size(); i++) {
			((Option) options.elementAt(i)).setValue(dialog.getNextString());
		}
	}

	/**
	 * Runs the operation on the current image and shows its result image.
	 */
	protected void run(Operation operation) {
		if (WindowManager.getCurrentImage() == null) {
			IJ.noImage();
			return;
		}
		operation.execute();
		operation.getResult().show();
	}
}
