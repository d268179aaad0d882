/*
 * Sets the look-and-feel flag and shows the visual scripting view as an ImageJ plugin.
 */
import ij.IJ;
import ij.ImageJ;
import ij.plugin.PlugIn;

import imagejProxies.MRIJava2;

/** 
 * Plugin to launch the Visual Scripting components.
 */
public class MRI_VisualScripting implements PlugIn {

	protected MRIVisualScriptingView view;
	
	public MRI_VisualScripting() {
	}

	public void run(String arg) {
		MRIJava2.setLookAndFeelSet(true);
		view = new MRIVisualScriptingView();
		view.setVisible(true);
	}
	
	public static void main(String[] args) {
		// Starts an ImageJ instance first, so the plugin can run on its own.
		new ImageJ();
		IJ.getInstance().setVisible(true); 
		(new MRI_VisualScripting()).run("");
	}
}
