/*
 * Checks that a NeuronJ window keeps its slide show on the image NeuronJ loads, and that quitting
 * NeuronJ, directly or by closing the window and answering Yes, gives ImageJ back its toolbar and
 * status bar and disposes the window. setUp records the status bar before the plug-in swaps in
 * NeuronJ's toolbar, then shows the window; close answers the modal question from a second thread.
 */
package zallaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImageJ;
import ij.WindowManager;
import ij.gui.Toolbar;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import neuronJgui.NJ;
import neuronJgui.YesNoDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The NeuronJ window, its slide show following NeuronJ, and ImageJ's bars given back.
 */
public class NeuronJTest {
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();
	protected ImageJ imageJ;
	protected Component statusBar;
	protected NeuronJ neuronJ;

	@Before
	public void setUp() {
		// IJ keeps one ImageJ instance, so one left by an earlier test is reused.
		if (IJ.getInstance() == null) new ImageJ();
		imageJ = IJ.getInstance();
		// Taken before NeuronJ changes ImageJ's window, so assertBarsBack can check that this same
		// component returns.
		statusBar = imageJ.getStatusBar();
		// as MRI_NeuronJ starts it
		IJ.runPlugIn("NeuronJ_", "");
		neuronJ = new NeuronJ();
		neuronJ.show();
	}

	@Test
	public void slideShowFollowsNeuronJUntilNeuronJQuits() throws Exception {
		File folder = SlideShowControlTest.makeFolder(temporary);
		Vector sent = new Vector();
		// Collects every aspect sent from here on; two are expected after the load and one step of
		// the slide show.
		NJ.changeBroadcaster.addObserver((sender, aspect) -> sent.add(aspect));
		NJ.ntb.loadImage(folder.getPath(), "d.tif");
		SlideShowControl slideShow = neuronJ.slideShowControl;
		assertEquals(new File(folder, "d.tif"), slideShow.getCurrentFile());
		// d.tif is second of a, d and g in name order, and cells is the folder's name.
		assertEquals("2/3 cells", slideShow.getMessage());
		assertTrue(slideShow.getView().isShowing());
		slideShow.showNextImage();
		assertEquals("g.tif", WindowManager.getCurrentImage().getTitle());
		// Stepping to g.tif closed d.tif.
		assertEquals(1, WindowManager.getImageCount());
		assertEquals(2, sent.size());
		NJ.quit();
		assertBarsBack();
		assertFalse(neuronJ.getView().isDisplayable());
	}

	@Test
	public void closingTheWindowQuitsNeuronJOnlyOnYes() throws Exception {
		close("No");
		assertTrue(neuronJ.getView().isShowing());
		assertNotNull(NJ.ntb);
		close("Yes");
		assertBarsBack();
		assertNull(NJ.ntb);
		assertFalse(neuronJ.getView().isDisplayable());
	}

	/**
	 * Closes the NeuronJ window as its close box does, and gives the given answer to the question asked.
	 */
	private void close(String answer) throws Exception {
		// Polls up to 200 times, 50 ms apart (about 10 s), for a showing YesNoDialog that holds
		// the answer's button, and presses it once.
		Thread answering = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					Button button = window instanceof YesNoDialog && window.isShowing() ? find((Container) window, answer) : null;
					if (button != null) {
						((YesNoDialog) window).actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, answer));
						return;
					}
				}
				IJ.wait(50);
			}
		});
		answering.start();
		// Delivered on this thread as the close box would, so this call can wait on the question
		// while the answering thread replies.
		neuronJ.getView().dispatchEvent(new WindowEvent(neuronJ.getView(), WindowEvent.WINDOW_CLOSING));
		// The wait is bounded, so a question that never appears does not hang the test.
		answering.join(10000);
	}

	/**
	 * Returns the button with the given label within the container, or null.
	 */
	private Button find(Container container, String label) {
		// Depth first through nested containers; labels are trimmed before comparing.
		for (Component component : container.getComponents()) {
			if (component instanceof Button && label.equals(((Button) component).getLabel().trim())) return (Button) component;
			Button button = component instanceof Container ? find((Container) component, label) : null;
			if (button != null) return button;
		}
		return null;
	}

	/**
	 * Asserts that ImageJ's toolbar and status bar are back in their places in ImageJ's window.
	 */
	private void assertBarsBack() {
		BorderLayout layout = (BorderLayout) imageJ.getLayout();
		// NeuronJ's toolbar sits in CENTER while it runs, so ImageJ's own toolbar must be there
		// again.
		assertSame(Toolbar.getInstance(), layout.getLayoutComponent(BorderLayout.CENTER));
		assertSame(statusBar, layout.getLayoutComponent(BorderLayout.SOUTH));
		assertSame(imageJ, statusBar.getParent());
	}
}
