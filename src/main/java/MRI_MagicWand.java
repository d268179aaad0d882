/*
 * Parses its plugin argument and either prints a setup message or prints the coordinates.
 */
import ij.plugin.PlugIn;

public class MRI_MagicWand implements PlugIn {

	public MRI_MagicWand() {
	}

	public MRI_MagicWand(String arg) {
		
	}

	public void run(String arg) {
		System.out.println("arg: "+arg);
		// An empty argument and "setup" both run setup.
		if(arg.equals(""))
			setup();
		else if(arg.equals("setup"))
			setup();
		else {
			// argument of the form "x:y"
			String[] coords = arg.split(":");
			// "12:34" gives doMagicWandAt(12, 34). A part that is not an integer throws
			// NumberFormatException, and an argument with no colon fails on coords[1].
			doMagicWandAt(Integer.parseInt(coords[0]),Integer.parseInt(coords[1]));
		}
	}

	/**
	 * Prints the given coordinates.
	 **/
	public void doMagicWandAt(int x, int y) {
		System.out.println("magic wand at: "+x+", "+y);
	}
	
	public static void setup() {
		System.out.println("setup");
	}
}
