import static org.junit.Assert.assertEquals;

import ij.IJ;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * ImageJ makes the magic wand and runs it.
 */
public class MRI_MagicWandTest {

	@Test
	public void reportsThePositionOrRunsSetup() {
		assertEquals("arg: 12:34\nmagic wand at: 12, 34\n", run("12:34"));
		assertEquals("arg: \nsetup\n", run(""));
		assertEquals("arg: setup\nsetup\n", run("setup"));
	}

	/**
	 * Runs the plug-in as ImageJ does and returns what it printed.
	 */
	private String run(String arg) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			IJ.runPlugIn("MRI_MagicWand", arg);
		} finally {
			System.setOut(out);
		}
		return printed.toString().replace("\r", "");
	}
}
