package operations;

import static org.junit.Assert.assertEquals;

import analysisOperations.FindObjectsOperation;

import ij.ImagePlus;
import ij.Prefs;
import ij.measure.ResultsTable;
import ij.process.ByteProcessor;
import ij.process.ImageProcessor;

import org.junit.Test;

/**
 * Straight segments found through centroids; the objects of a binary image.
 */
public class FindStraightLinesOperationTest {
	/**
	 * Segments as centre x, centre y, angle in degrees and grey level; the last one is dim.
	 */
	public static final int[][] SEGMENTS = {{40, 40, -10, 200}, {100, 60, 0, 200}, {160, 80, 12, 200}, {100, 100, 5, 30}};

	@Test
	public void drawsEachBrightSegmentAtItsAngle() {
		ResultsTable centroids = new ResultsTable();
		FindStraightLinesOperation operation = new FindStraightLinesOperation();
		operation.setInputImage(makeSegments(centroids));
		operation.setCentroids(centroids);
		operation.execute();
		assertSegmentsDrawn(operation.getResult().getProcessor());
	}

	@Test
	public void findObjectsKeepsObjectsOfAtLeastMinSize() {
		Prefs.blackBackground = true;
		ByteProcessor binary = new ByteProcessor(60, 40);
		binary.setValue(255);
		binary.fillRect(10, 10, 10, 10);
		binary.fillRect(40, 20, 3, 3);
		FindObjectsOperation findObjects = new FindObjectsOperation();
		findObjects.setMinSize(50);
		findObjects.setInputImage(new ImagePlus("objects", binary));
		findObjects.execute();
		ResultsTable objects = findObjects.getMeasurements();
		assertEquals(1, objects.getCounter());
		assertEquals(100, objects.getValue(ResultsTable.AREA, 0), 0);
		assertEquals(15, objects.getValue(ResultsTable.X_CENTROID, 0), 0);
	}

	/**
	 * An image of the segments, 3 pixels wide and 40 long, with a row for each centre in centroids.
	 */
	public static ImagePlus makeSegments(ResultsTable centroids) {
		ByteProcessor image = new ByteProcessor(200, 120);
		image.setLineWidth(3);
		for (int[] segment : SEGMENTS) {
			double dx = 20 * Math.cos(Math.toRadians(segment[2])), dy = 20 * Math.sin(Math.toRadians(segment[2]));
			image.setValue(segment[3]);
			image.drawLine((int) Math.round(segment[0] - dx), (int) Math.round(segment[1] - dy),
					(int) Math.round(segment[0] + dx), (int) Math.round(segment[1] + dy));
			centroids.incrementCounter();
			centroids.addValue(ResultsTable.X_CENTROID, segment[0]);
			centroids.addValue(ResultsTable.Y_CENTROID, segment[1]);
		}
		return new ImagePlus("segments", image);
	}

	/**
	 * Asserts that the bright segments are drawn black at their angles, 30 long, on white, and
	 * nothing else.
	 */
	public static void assertSegmentsDrawn(ImageProcessor result) {
		int drawn = 0;
		for (int i = 0; i < result.getPixelCount(); i++) {
			if (result.get(i) != 255) drawn++;
		}
		assertEquals(0, result.get(100, 100), 255);
		for (int s = 0; s < 3; s++) {
			int[] segment = SEGMENTS[s];
			for (int t = -14; t <= 14; t += 7) {
				int x = (int) Math.round(segment[0] + t * Math.cos(Math.toRadians(segment[2])));
				int y = (int) Math.round(segment[1] + t * Math.sin(Math.toRadians(segment[2])));
				assertEquals(0, Math.min(result.get(x, y), Math.min(result.get(x, y - 1), result.get(x, y + 1))));
			}
		}
		assertEquals(93, drawn, 3);
	}
}
