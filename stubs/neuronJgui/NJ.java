/*
 * Stand-in for NeuronJ's NJ class (outside code that no registry serves): only the members that the
 * MRI plug-ins use. It does not trace neurites.
 */
package neuronJgui;

import ij.IJ;
import ij.ImageJ;
import ij.gui.Toolbar;

import java.awt.BorderLayout;
import java.util.Observable;

/**
 * NeuronJ's shared state: its change broadcaster, its toolbar, its settings and its quitting.
 */
public class NJ {
	/**
	 * Sends "image:loaded" after NeuronJ loads an image and "application:closed" when it quits.
	 */
	public static final Broadcaster changeBroadcaster = new Broadcaster();
	/**
	 * NeuronJ's toolbar, in ImageJ's window in place of ImageJ's toolbar while NeuronJ runs.
	 */
	public static NeuronJToolbar ntb;
	public static boolean autosave;
	/**
	 * The folder of the image NeuronJ loaded last.
	 */
	public static String workdir;

	/**
	 * An Observable that notifies its observers on each call of <code>changed</code>.
	 */
	public static class Broadcaster extends Observable {
		/**
		 * Notifies the observers of the given aspect.
		 */
		public void changed(String anAspect) {
			setChanged();
			notifyObservers(anAspect);
		}
	}

	/**
	 * Quits NeuronJ: sends "application:closed", then puts ImageJ's own toolbar back in place of ntb.
	 */
	public static void quit() {
		changeBroadcaster.changed("application:closed");
		ImageJ imageJ = IJ.getInstance();
		if (imageJ != null && ntb != null) {
			imageJ.remove(ntb);
			imageJ.add(Toolbar.getInstance(), BorderLayout.CENTER);
			imageJ.validate();
		}
		ntb = null;
	}
}
