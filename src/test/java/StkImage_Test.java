/*
 * Checks the StkImage_ plug-in through stacks that makeStack saves, each holding three shifted
 * copies of one picture. Rectifying a single stack must write a 16-bit, three-plane ".rect" file
 * next to it, open that file, and bring planes 2 and 3 into line with plane 1. Rectifying a folder
 * must handle each stack whatever the case of its extension and leave other files alone. The
 * plug-in shows dialogs that wait for the user, so helper threads close them while the test goes
 * on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.WindowManager;
import ij.gui.MessageDialog;
import ij.io.FileSaver;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The InVivo plug-in rectifies a .stk stack, and every .stk of a folder.
 */
public class StkImage_Test {
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	@Test
	public void rectifiesAStackAndOpensTheResult() throws Exception {
		File stk = makeStack(temporary.newFolder("run.1"), "cells.1.stk");
		new StkImage_().rectification(stk.getPath());
		File rect = new File(stk.getParentFile(), "cells.1.rect.stk");
		assertTrue(rect.exists());
		assertEquals("cells.1.rect.stk", WindowManager.getCurrentImage().getTitle());
		ImageStack planes = IJ.openImage(rect.getPath()).getStack();
		assertEquals(3, planes.getSize());
		assertEquals(16, planes.getBitDepth());
		// Only the inner area, 10 pixels in from each edge, is compared; the shifts are at most 5
		// pixels, so pixels near the border have no match.
		for (int plane = 2; plane <= 3; plane++) {
			for (int y = 10; y < 70; y++) {
				for (int x = 10; x < 86; x++) {
					assertEquals(planes.getProcessor(1).get(x, y), planes.getProcessor(plane).get(x, y));
				}
			}
		}
	}

	@Test
	public void rectifiesEachStackOfAFolder() throws Exception {
		if (IJ.getInstance() == null) new ImageJ();
		File folder = temporary.getRoot();
		makeStack(folder, "a.stk");
		makeStack(folder, "b.STK");
		new FileWriter(new File(folder, "notes.txt")).close();
		// The folder run happens on another thread because the dialog at its end blocks until
		// someone closes it.
		Thread run = new Thread(() -> new StkImage_().ouvertureDossier(folder));
		run.start();
		// "Traitements terminés!" waits for the user: it is closed once it shows.
		boolean told = false;
		// Polls every 50 ms, 200 times at most, about 10 seconds, for the dialog to appear.
		for (int i = 0; i < 200 && !told; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof MessageDialog && window.isShowing()) {
					window.dispose();
					told = true;
				}
			}
		}
		// The join is bounded, so a run that never ends still lets the assertions report.
		run.join(5000);
		assertTrue(told);
		assertTrue(new File(folder, "a.rect.stk").exists());
		assertTrue(new File(folder, "b.rect.STK").exists());
		assertFalse(new File(folder, "notes.rect.txt").exists());
		// Five entries: a.stk, b.STK, notes.txt, a.rect.stk and b.rect.STK, so nothing else was
		// written.
		assertEquals(5, folder.list().length);
	}

	@Test
	public void cancellingTheChoosersOpensAndRectifiesNothing() throws Exception {
		StkImage_ plugin = new StkImage_();
		plugin.run("");
		JMenuBar menus = plugin.view.getJMenuBar();
		// Until the view is no longer displayable, this loop cancels each Swing file chooser and
		// disposes each AWT file dialog that shows.
		Thread cancelling = new Thread(() -> {
			while (plugin.view.isDisplayable()) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						((JFileChooser) ((JDialog) window).getContentPane().getComponent(0)).cancelSelection();
					} else if (window instanceof FileDialog && window.isShowing()) window.dispose();
				}
				IJ.wait(50);
			}
		});
		cancelling.start();
		try {
			menus.getMenu(0).getItem(0).doClick();
			// Nothing was opened, so the first item of the second menu must stay disabled.
			assertFalse(menus.getMenu(1).getItem(0).isEnabled());
			menus.getMenu(0).getItem(1).doClick();
		} finally {
			plugin.sortir();
		}
	}

	/**
	 * Saves a stack of three planes, each the same picture shifted.
	 */
	private File makeStack(File folder, String name) {
		// Planes 2 and 3 show the picture of plane 1 shifted by (3, -2) and (-4, 5).
		int[][] shifts = {{0, 0}, {3, -2}, {-4, 5}};
		ImageStack stack = new ImageStack(96, 80);
		for (int[] shift : shifts) {
			ImageProcessor plane = new ShortProcessor(96, 80);
			for (int y = 0; y < 80; y++) {
				for (int x = 0; x < 96; x++) {
					int u = x + shift[0], v = y + shift[1];
					// At u = v = 0 the value is 1000 + 0 + 2000 = 3000; values stay between 500
					// and 3500, within 16 bits.
					plane.set(x, y, (int) (1000 + 500 * Math.sin(u / 7.0) * Math.cos(v / 5.0) + (u * u + v * v < 900 ? 2000 : 0)));
				}
			}
			stack.addSlice(plane);
		}
		File file = new File(folder, name);
		new FileSaver(new ImagePlus(name, stack)).saveAsTiffStack(file.getPath());
		return file;
	}
}
