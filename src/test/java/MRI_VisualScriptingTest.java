import static org.junit.Assert.assertNotSame;

import ij.ImagePlus;
import ij.WindowManager;
import ij.measure.ResultsTable;

import operations.FindStraightLinesOperationTest;

import org.junit.Test;

/**
 * The visual scripting window runs Find Straight Lines on the current image and the shared
 * results table, and shows the result image.
 */
public class MRI_VisualScriptingTest {

	@Test
	public void runsTheChosenOperationOnTheCurrentImage() {
		ResultsTable shared = ResultsTable.getResultsTable();
		shared.reset();
		ImagePlus input = FindStraightLinesOperationTest.makeSegments(shared);
		input.show();
		MRI_VisualScripting plugin = new MRI_VisualScripting();
		plugin.run("");
		plugin.view.run(plugin.view.getSelectedOperation());
		ImagePlus shown = WindowManager.getCurrentImage();
		assertNotSame(input, shown);
		FindStraightLinesOperationTest.assertSegmentsDrawn(shown.getProcessor());
	}
}
