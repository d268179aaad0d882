package zallaVik;

import ij.IJ;

import imagejProxies.ExtendedLutLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists ImageJ's built-in lookup tables and the .lut files of ImageJ's luts folder; choosing one
 * applies it to the current image.
 */
public class LookupTableSelector extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * The names of the lookup tables built into ImageJ's LutLoader
	 */
	protected static final String[] BUILT_IN_LUTS = {"fire", "grays", "ice", "spectrum", "3-3-2 RGB",
		"red", "green", "blue", "cyan", "magenta", "yellow", "redgreen"};
	private JList jList = null;
	protected Vector allLutNames;

	/**
	 * constructor, calls <code>initialize()</code>
	 */
	public LookupTableSelector() {
		initialize();
	}

	/**
	 * Builds the window: the list of lookup tables.
	 */
	private void initialize() {
		setTitle("Lookup Tables");
		setContentPane(new JScrollPane(getJList()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(120, 120, 200, 300);
	}

	/**
	 * Lazy accessor for the list; a selection applies the chosen table.
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList(getAllLutNames());
			jList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting() && jList.getSelectedValue() != null) {
						applyLut((String) jList.getSelectedValue());
					}
				}
			});
		}
		return jList;
	}

	/**
	 * Lazy accessor for the display names: the built-in tables, then the .lut files of the luts
	 * folder without their extension.
	 */
	public Vector getAllLutNames() {
		if (allLutNames == null) {
			allLutNames = new Vector(Arrays.asList(BUILT_IN_LUTS));
			String folder = getLutsFolder();
			String[] files = folder == null ? null : new File(folder).list();
			if (files != null) {
				Arrays.sort(files);
				for (int i = 0; i < files.length; i++) {
					if (files[i].endsWith(".lut")) {
						allLutNames.add(files[i].substring(0, files[i].length() - 4));
					}
				}
			}
		}
		return allLutNames;
	}

	/**
	 * The name the lut loader takes for a display name: a built-in name, else the .lut file's path.
	 */
	public String getFullLutNameFor(String name) {
		if (Arrays.asList(BUILT_IN_LUTS).contains(name)) return name;
		return getLutsFolder() + name + ".lut";
	}

	/**
	 * Applies the named lookup table to the current image.
	 */
	public void applyLut(String name) {
		new ExtendedLutLoader().run(getFullLutNameFor(name));
	}

	/**
	 * ImageJ's luts folder, null when ImageJ's folder is not known.
	 */
	private String getLutsFolder() {
		return IJ.getDir("luts");
	}
}
