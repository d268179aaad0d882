/*
 * Checks SlideShowControl on a folder from makeFolder holding three images, g, a and d, and a text
 * file. Each step opens one file in name order and closes the image shown before, the new window
 * taking the old one's magnification and bounds. Steps past either end leave the window as it is.
 * The options window, reached by component index, sets the display range and lookup table of the
 * next image opened.
 */
package zallaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.ImageWindow;
import ij.plugin.LutLoader;
import ij.plugin.Zoom;
import ij.process.ByteProcessor;

import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The slide show steps through a folder's images in name order, with its options.
 */
public class SlideShowControlTest {
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();
	protected File folder;
	protected SlideShowControl control;

	@Before
	public void setUp() throws IOException {
		folder = makeFolder(temporary);
		control = new SlideShowControl();
		control.setCurrentFolder(folder);
	}

	@Test
	public void stepsInNameOrderClosingTheImageShownBefore() {
		// No file is current yet, so the position reads "-"; the text file is not counted.
		assertEquals("-/3 " + folder.getName(), control.getMessage());
		control.showNextImage();
		assertShown("a.tif");
		ImageWindow first = WindowManager.getCurrentWindow();
		Zoom.set(first.getImagePlus(), 2.0);
		first.setLocation(300, 200);
		// Zoomed and moved so the next step can be checked to keep both.
		Rectangle bounds = first.getBounds();
		control.showPreviousImage();
		// Nothing comes before a.tif, so the window stays.
		assertSame(first, WindowManager.getCurrentWindow());
		control.showNextImage();
		assertShown("d.tif");
		assertEquals(2.0, WindowManager.getCurrentWindow().getCanvas().getMagnification(), 0);
		assertEquals(bounds, WindowManager.getCurrentWindow().getBounds());
		control.showLastImage();
		assertShown("g.tif");
		ImageWindow last = WindowManager.getCurrentWindow();
		control.showNextImage();
		assertSame(last, WindowManager.getCurrentWindow());
		control.showPreviousImage();
		assertShown("d.tif");
		control.showFirstImage();
		assertShown("a.tif");
		// Positions count from 1.
		assertEquals("1/3 " + folder.getName(), control.getMessage());
	}

	@Test
	public void optionsSetBrightnessAndLookupTableOfTheNextImage() throws IOException {
		// b.tif has an image name but text inside: it is counted, but fails to open.
		FileWriter text = new FileWriter(new File(folder, "b.tif"));
		text.write("not an image");
		text.close();
		// Reads the folder again so b.tif joins the list, making four files.
		control.setCurrentFolder(folder);
		Container options = control.getOptionsView().getContentPane();
		((JCheckBox) options.getComponent(0)).doClick();
		((JSpinner) options.getComponent(3)).setValue(Integer.valueOf(10));
		((JSpinner) options.getComponent(5)).setValue(Integer.valueOf(100));
		// The test expects checkbox 0 with spinners 3 and 5 to fix the range at 10 to 100.
		control.showNextImage();
		ImagePlus image = WindowManager.getCurrentImage();
		assertEquals(10, image.getDisplayRangeMin(), 0);
		assertEquals(100, image.getDisplayRangeMax(), 0);
		// b.tif opens as no image, after a.tif was closed
		control.showNextImage();
		// a.tif was closed and b.tif opened nothing, yet the position still moves to 2 of 4.
		assertNull(WindowManager.getCurrentImage());
		assertEquals("2/4 " + folder.getName(), control.getMessage());
		((JCheckBox) options.getComponent(1)).doClick();
		control.showNextImage();
		image = WindowManager.getCurrentImage();
		// Checkbox 1 is expected to take the range from the pixels, which span 50 to 150.
		assertTrue(image.getDisplayRangeMin() >= 50 && image.getDisplayRangeMax() <= 150);
		((JCheckBox) options.getComponent(6)).doClick();
		((JComboBox) options.getComponent(7)).setSelectedItem("fire");
		control.showNextImage();
		// Entry 200 of the image's color model must match the fire table.
		assertEquals(LutLoader.getLut("fire").getRGB(200), WindowManager.getCurrentImage().getProcessor().getColorModel().getRGB(200));
	}

	/**
	 * Asserts that the named image is the only image shown, as the slide show's current file.
	 */
	private void assertShown(String name) {
		assertEquals(name, WindowManager.getCurrentImage().getTitle());
		assertEquals(1, WindowManager.getImageCount());
		assertEquals(new File(folder, name), control.getCurrentFile());
	}

	/**
	 * Makes a folder of three images, ramps from 50 to 150, written out of name order, and one
	 * other file; closes the images shown before.
	 */
	public static File makeFolder(TemporaryFolder temporary) throws IOException {
		while (WindowManager.getCurrentImage() != null) {
			// Cleared so closing does not ask to save.
			WindowManager.getCurrentImage().changes = false;
			WindowManager.getCurrentImage().close();
		}
		File folder = temporary.newFolder("cells");
		// Written out of name order, so sorting by the slide show is what puts a, d, g in order.
		String[] names = {"g.tif", "a.tif", "d.tif"};
		for (String name : names) {
			ByteProcessor ramp = new ByteProcessor(64, 48);
			for (int x = 0; x < 64; x++) {
				// Integer ramp across x: x = 0 gives 50, x = 32 gives 50 + 3200 / 63 = 100, x = 63
				// gives 150.
				for (int y = 0; y < 48; y++) ramp.set(x, y, 50 + x * 100 / 63);
			}
			IJ.saveAs(new ImagePlus(name, ramp), "tif", new File(folder, name).getPath());
		}
		new FileWriter(new File(folder, "notes.txt")).close();
		return folder;
	}
}
