/*
 * Shows an 8-bit ramp, opens the lookup table tool, and picks "ice" in its list by selecting it in
 * code; the selection listener then applies the table, which the check compares at one colour
 * index.
 */
import static org.junit.Assert.assertEquals;

import ij.IJ;
import ij.ImagePlus;
import ij.plugin.LutLoader;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * The lookup table tool applies the chosen table to the current image.
 */
public class MRI_LookupTableToolTest {

	@Test
	public void appliesTheChosenTableToTheCurrentImage() {
		ImagePlus image = IJ.createImage("cells", "8-bit ramp", 64, 48, 1);
		image.show();
		new MRI_LookupTableTool().run("");
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && "Lookup Tables".equals(frame.getTitle())) {
				JScrollPane pane = (JScrollPane) ((JFrame) frame).getContentPane();
				((JList) pane.getViewport().getView()).setSelectedValue("ice", false);
			}
		}
		// Index 100 lies inside the ramp's 0 to 255 range, so both colour models have an entry
		// there.
		assertEquals(LutLoader.getLut("ice").getRGB(100), image.getProcessor().getColorModel().getRGB(100));
	}
}
