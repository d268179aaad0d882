package zallaVik;

import broadcaster.ObservableContrastAdjuster;

import ij.IJ;
import ij.WindowManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import neuronJgui.NJ;

/**
 * NeuronJ itself is really a VERY tiny model - it just has some references to the toolbar and status bar components
 * within ImageJ in its state, and an instance of a JFrame to display the NeuronJ main menu buttons, which aren't
 * otherwise "owned" by the NeuronJ framework but come from user interaction with the NeuronJ toolbar in ImageJ.
 */
public class NeuronJ implements Observer {
	/**
	 * This is just a JFrame, holding onto the toolbar and status bar of NJ, now displayed on an alternative GUI
	 */
	protected NeuronJView view;
	/**
	 * A Component - ie the actual status bar within the ImageJ GUI.
	 */
	protected Component statusBar;
	/**
	 * A Component - ie the NeuronJ toolbar
	 */
	protected Component toolbar;
	
	
	protected SlideShowControl slideShowControl;

	/**
	 * Sets up the slide show control and registers with the NeuronJ and contrast adjuster broadcasters.
	 */
	public NeuronJ() {
		initialize();
		NJ.changeBroadcaster.addObserver(this);
		ObservableContrastAdjuster adjuster = ObservableContrastAdjuster.getInstance();
		if (adjuster != null) {
			// The NeuronJ toolbar, not this object, observes the contrast adjuster. This is
			// skipped when no adjuster instance exists.
			adjuster.getBroadcaster().addObserver(NJ.ntb);
		}
	}
	private void initialize() {
		slideShowControl = new SlideShowControl();
		slideShowControl.setLoadUsingNeuronJ(true);
		NJ.autosave = true;
	}
	/**
	 * Do whatever it takes to make the view visible
	 */
	public void show() {
		this.getView().setVisible(true);
	}
	/**
	 * Lazy accessor for the view
	 * @return
	 */
	public NeuronJView getView() {
		if (view == null) {
			view = new NeuronJView(this);
		}
		return view;
	}

	/**
	 * View setter
	 * @param view
	 */
	public void setView(NeuronJView view) {
		this.view = view;
	}

	/**
	 * Accessor for the toolbar (the NeuronJ toolbar component)
	 * @return
	 */
	public Component getToolbar() {
		if (toolbar == null) {
			toolbar = NJ.ntb;
		}
		return toolbar;
	}
	/**
	 * Accessor for the statusBar (a Component JPanel or whatever) from ImageJ
	 * @return
	 */
	public Component getStatusBar() {
		if (statusBar == null) {
			// The first child of the ImageJ frame is taken as the status bar.
			statusBar = IJ.getInstance().getComponent(0);
		}
		return statusBar;
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable sender, Object aspect) {
		// The aspect must be a String of the form "aspect:value", for example "image:loaded". A
		// non-String aspect throws ClassCastException, and one without a colon throws
		// ArrayIndexOutOfBoundsException.
		String[] aspectDescription = ((String) aspect).split(":");
		String theAspect = aspectDescription[0];
		String newValue = aspectDescription[1];
		if (theAspect.equals("application") && newValue.equals("closed")) {
			// A null status bar means the bars were never taken into the view or have already been
			// put back, so there is nothing to restore.
			if (statusBar == null) return;
			restoreImageJ();
			slideShowControl.setLoadUsingNeuronJ(false);
			getView().dispose();
		}
		if (theAspect.equals("image") && newValue.equals("loaded")) {
			slideShowControl.setCurrentFolder(new File(NJ.workdir));
			// The file is rebuilt from NJ.workdir and the current ImageJ image's original file
			// name, so an image with original file info must be open.
			File inFile = new File(NJ.workdir+File.separator+IJ.getImage().getOriginalFileInfo().fileName);
			slideShowControl.setCurrentFile(inFile);
			// this line is required to keep track of OTHER images that might be being opened by
			// NeuronJ or a plugin, so the slide show closes the right window next time.
			slideShowControl.lastOpened = WindowManager.getCurrentWindow();
			if (! slideShowControl.getView().isShowing()) slideShowControl.show();
		}
	}
	/**
	 * Restores ImageJ's toolbar and status bar, stops loading through NeuronJ and quits NeuronJ.
	 */
	public void exit() {
		restoreImageJ();
		slideShowControl.setLoadUsingNeuronJ(false);
		NJ.quit();
	}
	private void restoreImageJ() {
		// Deregister first, so broadcasts sent while restoring no longer reach this instance.
		NJ.changeBroadcaster.deleteObserver(this);
		System.out.println("restoring imageJ");
		// Adding the components back to the ImageJ frame takes them out of the NeuronJ view panel,
		// because an AWT component has only one parent.
		IJ.getInstance().add(getToolbar(), BorderLayout.CENTER);
		IJ.getInstance().add(getStatusBar(), BorderLayout.SOUTH);
		IJ.getInstance().validate();
		// Clearing both makes the next getter fetch them afresh.
		statusBar = null;
		toolbar = null;
	}
}
