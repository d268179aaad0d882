/*
 * Stand-in for NeuronJ's toolbar (outside code that no registry serves): loads an image and quits;
 * its tools are only numbered.
 */
package neuronJgui;

import ij.IJ;
import ij.io.OpenDialog;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * NeuronJ's toolbar: a button to load an image, one to quit, and the number of the selected tool.
 */
public class NeuronJToolbar extends Panel implements Observer, ActionListener {
	private static final long serialVersionUID = 1L;
	protected Button loadButton = new Button("Load image...");
	protected Button quitButton = new Button("Quit");
	protected Label toolLabel = new Label("tool 0");
	protected int tool;

	/**
	 * Constructor - lays out the controls.
	 */
	public NeuronJToolbar() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		loadButton.addActionListener(this);
		quitButton.addActionListener(this);
		add(loadButton);
		add(quitButton);
		add(toolLabel);
	}

	/**
	 * Opens the image in ImageJ, makes its folder the working folder and sends "image:loaded".
	 */
	public void loadImage(String folder, String name) {
		IJ.open(new File(folder, name).getPath());
		NJ.workdir = folder;
		NJ.changeBroadcaster.changed("image:loaded");
	}

	/**
	 * Selects the numbered tool.
	 */
	public void setTool(int tool) {
		this.tool = tool;
		toolLabel.setText("tool " + tool);
	}

	/**
	 * Load asks for an image with a file dialog; Quit quits NeuronJ.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == quitButton) {
			NJ.quit();
			return;
		}
		OpenDialog dialog = new OpenDialog("Load image", "");
		if (dialog.getFileName() != null) loadImage(dialog.getDirectory(), dialog.getFileName());
	}

	/**
	 * A change of the display range: the toolbar repaints.
	 */
	public void update(Observable sender, Object aspect) {
		repaint();
	}
}
