package broadcaster;

import ij.ImagePlus;
import ij.plugin.ContrastEnhancer;
import ij.process.ImageProcessor;

import java.util.Observable;

/**
 * Sets the display range of images and tells the observers of its broadcaster after each change.
 * One broadcaster serves all adjusters.
 */
public class ObservableContrastAdjuster {
	/**
	 * The broadcaster shared by all adjusters.
	 */
	protected static Broadcaster broadcaster;
	/**
	 * The adjuster made last.
	 */
	protected static ObservableContrastAdjuster instance;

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
	 * Constructor - this adjuster becomes the instance.
	 */
	public ObservableContrastAdjuster() {
		instance = this;
	}

	/**
	 * Returns the adjuster made last, null before any.
	 */
	public static ObservableContrastAdjuster getInstance() {
		return instance;
	}

	/**
	 * Lazy accessor for the shared broadcaster.
	 */
	public Broadcaster getBroadcaster() {
		if (broadcaster == null) {
			broadcaster = new Broadcaster();
		}
		return broadcaster;
	}

	/**
	 * Sets the display range as ImageJ's Enhance Contrast does with 0.35% saturated pixels.
	 */
	public void autoAdjust(ImagePlus image, ImageProcessor ip) {
		new ContrastEnhancer().stretchHistogram(ip, 0.35);
		getBroadcaster().changed("contrast:changed");
	}

	/**
	 * Sets the display range to the given min and max.
	 */
	public void setMinAndMax(ImageProcessor ip, int min, int max) {
		ip.setMinAndMax(min, max);
		getBroadcaster().changed("contrast:changed");
	}
}
