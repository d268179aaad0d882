package zallaVik;

import broadcaster.ObservableContrastAdjuster;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.ImageWindow;
import ij.io.OpenDialog;
import ij.io.Opener;

import imagejProxies.ExtendedLutLoader;

import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JFileChooser;

import neuronJgui.ImageFilter;
import neuronJgui.NJ;

import utils.Zoom;

/**
 * Controller/model representing a slide-show like capability for opening files from a folder. This class knows things like what
 * file is current, and what the file list is.
 */
public class SlideShowControl extends Observable {
	/**
	 * The main view of the slide show
	 */
	protected SlideShowControlView view;
	/**
	 * The configuration view that launches from this one - need to keep a reference because of lookup tables
	 */
	protected SlideShowControlOptionsView optionsView;
	/**
	 * A string describing where the file we are concerned with comes from, and what the current status is (i.e. its a message for the user)
	 */
	protected String message;
	
	/**
	 * The current folder to be searched for files to open
	 */
	protected File currentFolder;
	/**
	 * The "current" file - the file that the GUI "thinks" has focus.  Might not actually equal the current-ImageJ file, of course.
	 */
	protected File currentFile;
	/**
	 * The list of "File" objects we have chosen from the current-folder as "acceptable" files to load (image files)
	 */
	protected Vector fileList;
	protected boolean loadUsingNeuronJ;
	
	protected boolean adjustBrightness;
	protected boolean auto;
	/**
	 * The display range is used only when adjustBrightness is on and auto is off.
	 */
	protected int min;
	protected int max;
	
	protected boolean applyLookupTable;
	protected String lookupTable;
	protected Vector lookupTables;
	private LookupTableSelector lookupTableSelector;
	private boolean closeAllImages;
	private boolean closeLastImage;
	/**
	 * Public because NeuronJ.update sets it when NeuronJ opens an image itself.
	 */
	public ImageWindow lastOpened;
	protected boolean keepPosition;
	private Rectangle lastBounds;
	private double lastZoom;

	/**
	 * This parameter tells me whether I should load files using NeuronJ or just the same way ImageJ
	 * opens files.
	 */
	public boolean isLoadUsingNeuronJ() {
		return loadUsingNeuronJ;
	}

	/**
	 * setter for <code>loadUsingNeuronJ</code>
	 * @param loadUsingNeuronJ
	 */
	public void setLoadUsingNeuronJ(boolean loadUsingNeuronJ) {
		this.loadUsingNeuronJ = loadUsingNeuronJ;
	}

	
	
	/**
	 * Constructor - sets up default directory and initializes the view.
	 */
	public SlideShowControl() {
		initialize();
	}
	/**
	 * Creates a new Image viewer model, assigns the default folder location based on ImageJ's default
	 * directory (or the user's home folder if there is none), and also loads the file-list with available
	 * files to open.
	 */
	private void initialize() {
		// With no running ImageJ, a hidden instance is created so the ImageJ calls below have one
		// to work against.
		if (IJ.getInstance() == null) {
			new ImageJ();
			IJ.getInstance().setVisible(false);
		}
		// make sure that the view is initialized.
		getView();
		// The view exists before setCurrentFolder below sends its first "message" change.
		String folderName = OpenDialog.getDefaultDirectory();
		if (folderName == null || folderName.equals("")) {
			folderName = System.getProperty("user.home");
		}
		this.setCurrentFolder(new File(folderName));
		setupLookupTables();
		setCloseLastImage(true);
		setKeepPosition(true);
	}


	/**
	 * Creates the lookup table selector and populates the vector of lookup table names from it.
	 */
	private void setupLookupTables() {
		this.lookupTableSelector = new LookupTableSelector();
		this.lookupTables = lookupTableSelector.getAllLutNames();
	}
	/**
	 * Lazy accessor for view
	 * @return
	 */
	public SlideShowControlView getView() {
		if (view == null) {
			view = new SlideShowControlView(this);
		}
		// Every call broadcasts "lookupTables", including calls after the view has been created.
		changed("lookupTables");
		return view;
	}

	/**
	 * <code>show()</code> instructs the <code>view</code> to 
	 * show itself.
	 */
	public void show() {
		this.getView().setVisible(true);
	}

	/**
	 * Changed is used whenever any of the important aspects of the model either change or are revealed for the first time - a 
	 * signal-mechanism for all of the other, listening MVC components that need to keep their views/ personal models up-todate.
	 * @param anAspect
	 */
	protected void changed(String anAspect) {
		// java.util.Observable's notifyObservers does nothing unless setChanged was called first.
		setChanged();
		notifyObservers(anAspect);
		clearChanged();
	}
	/**
	 * Accessor for the "current" file - the focused file object.
	 * @return
	 */
	public File getCurrentFile() {
		return currentFile;
	}
	/**
	 * Setter for the current file - the "focussed" file object.
	 */
	public void setCurrentFile(File currentFile) {
		this.currentFile = currentFile;
		setMessage(createMessage());
	}
	/**
	 * Accessor for the current folder
	 * @return
	 */
	public File getCurrentFolder() {
		return currentFolder;
	}
	/**
	 * Setter for the current-folder directory.  Sets the file to the directory, and also sets a filtered list of
	 * files into the <code>fileList</code> of files.  Creates the message to represent the change, and 
	 * makes the folder ImageJ's default directory.
	 * @param currentFolder
	 */
	public void setCurrentFolder(File currentFolder) {
		this.currentFolder = currentFolder;
		// The list is rebuilt before the message, because the message shows the list size.
		setFileList(createFileList());
		setMessage(createMessage());
		// Folder must be non-null here. The chosen folder also becomes ImageJ's default directory
		// for open dialogs.
		OpenDialog.setDefaultDirectory(currentFolder.getAbsolutePath());
	}
	/**
	 * Uses a file-filter to get the vector of image files in the currentFolder
	 * @return the vector of image files in the current-folder
	 */
	private Vector createFileList() {
		if (this.getCurrentFolder() == null) return new Vector();
		File[] list = getCurrentFolder().listFiles(new ImageFilter());
		Vector result = new Vector();
		// listFiles returns null when the folder is not a readable directory, which leaves the
		// list empty.
		if (list != null) {
			Arrays.sort(list);
			result.addAll(Arrays.asList(list));
		}
		return result;
	}

	/**
	 * Builds the status message - position of the current file in the list, list size and folder name
	 * @return
	 */
	private String createMessage() {
		String result = "";
		// dump out if there is no current-folder
		if (getCurrentFolder() == null) {
			result = "no folder selected";
			return result;
		}
		// print that out if there is no file
		if (this.getCurrentFile() == null) {
			result =  "-/"+getFileList().size()+" "+getCurrentFolder().getName();
			return result;
		}
		// otherwise print out what there is - folder and file
		int index = getFileList().indexOf(getCurrentFile()) + 1;
		// The current file is shown as its 1-based position, for example the third of 12 files in
		// "cells" gives "3/12 cells". A file not in the list gives "0/12 cells".
		result = index+"/"+getFileList().size()+" "+getCurrentFolder().getName();
		return result;
	}
	/**
	 * Accessor for file-list
	 * @return
	 */
	public Vector getFileList() {
		return fileList;
	}
	/**
	 * assign file list
	 */
	public void setFileList(Vector fileList) {
		this.fileList = fileList;
	}
	/**
	 * Accessor for message
	 * @return
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * Setter for message.  Calls changed with type "message" in order to notify the view that there is a new message to
	 * show to the user.
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
		changed("message");
	}
	
	/**
	 * Loads the next image from the current folder list of files.  If no file-list has been setup
	 * or the file is the last in the list, just does nothing.  
	 */
	public void showNextImage() {
		// fileList is never null after construction, because setCurrentFolder always sets it. An
		// empty list does nothing.
		if (this.fileList.size() == 0) return;
		if (this.currentFile == null) {
			this.currentFile = (File) fileList.elementAt(0);
		} else {
			int index = fileList.indexOf(currentFile);
			// At the last entry this stays put. A current file not in the list gives index -1, so
			// the step moves to the first file.
			if (index >= fileList.size() - 1) return;
			index++;
			currentFile = (File) fileList.elementAt(index);
		}
		this.loadAndShowCurrentFile();
		setMessage(createMessage());
	}
	
	/**
	 * Loads the previous image from the current folder list of files.  If no file-list has been setup
	 * or the file is the first in the list, just does nothing.
	 */
	public void showPreviousImage() {
		if (this.fileList.size() == 0) return;
		if (this.currentFile == null) {
			this.currentFile = (File) fileList.elementAt(0);
		} else {
			int index = this.getFileList().indexOf(this.getCurrentFile());
			// At the first entry, or for a file not in the list (index -1), nothing happens.
			if (index <= 0) return;
			index--;
			currentFile = (File) fileList.elementAt(index);
		}
		this.loadAndShowCurrentFile();
		setMessage(createMessage());
	}

	/**
	 * Loads the first image from the current folder list of files.  If no file-list has been setup
	 * or the file is the first in the list, just does nothing. :D
	 */
	public void showFirstImage() {
		if (this.fileList.size() == 0) return;
		if (this.getCurrentFile() != null) {
			int index = this.getFileList().indexOf(this.getCurrentFile());
			// Only an image already at the first position is left unreloaded.
			if (index == 0) return;
		}
		this.currentFile = (File) fileList.elementAt(0);
		this.loadAndShowCurrentFile();
		setMessage(createMessage());
	}

	/**
	 * Loads the last image from the current folder list of files.  If no file-list has been setup
	 * or the file is the last in the list, just does nothing. :D
	 */
	public void showLastImage() {
		if (this.fileList.size() == 0) return;
		if (this.getCurrentFile() != null) {
			int index = this.getFileList().indexOf(this.getCurrentFile());
			if (index == this.fileList.size() - 1) return;
		}
		this.currentFile = (File) fileList.elementAt(fileList.size() - 1);
		this.loadAndShowCurrentFile();
		setMessage(createMessage());
	}
	
	/**
	 * Probably the most important method in this class - loads the current file and shows it
	 */
	public void loadAndShowCurrentFile() {
		if (currentFile == null) return;
		// The previous window is closed before loading, so the current window afterwards is the
		// new image.
		handleOpenWindows();
		if (isLoadUsingNeuronJ()) {
			neuronJLoadFile();
		} else {
			standardLoadCurrentFile();
		}		
		// the current window is taken to be the image just opened; it is the one
		// closed when the next image is shown.
		lastOpened = WindowManager.getCurrentWindow();
		// The new window takes the previous window's bounds and zoom while hidden, then is shown
		// again.
		if (isKeepPosition() && lastBounds != null && lastOpened != null) {
			lastOpened.setVisible(false);
			lastOpened.setBounds(lastBounds);
			Zoom.zoomTo(lastOpened, lastZoom);
			lastOpened.setVisible(true);			
		}
		adjustImageDisplay();
	}
	private void handleOpenWindows() {
		// protect against lastOpened == null,
		if (closeLastImage && lastOpened != null) { // case last image is wholly owned by image-slide show.
			// Bounds and zoom are captured before closing, so the next window can reuse them.
			lastBounds = lastOpened.getBounds();
			lastZoom = lastOpened.getCanvas().getMagnification();
			// closing when loaded using neuronj commits changes, so the changes flag is
			// cleared just before closing.
			if (isLoadUsingNeuronJ()) {
				lastOpened.getImagePlus().changes = false;
			}
			lastOpened.close();
		}
		// This runs after the single-window close, so both options may act together.
		if (closeAllImages){
			// case all images are just flat out closed by image-slide show
			WindowManager.closeAllWindows();
		} // case no images are closed by image-slide show.
	}
	private void adjustImageDisplay() {
		if (isApplyLookupTable() ) {
			// The selected display name is mapped to the full table name the loader expects.
			String lut = lookupTableSelector.getFullLutNameFor(this.getLookupTable());
			ExtendedLutLoader loader = new ExtendedLutLoader();
			loader.run(lut);
		}
		if (this.isAdjustBrightness()) {
			this.adjustBrightness();
		}
	}
	private void adjustBrightness() {
		// Brightness is applied to the current image, which is the one just loaded; there is none
		// when the file failed to open after the last image was closed.
		ImagePlus image = WindowManager.getCurrentImage();
		if (image == null) return;
		// Auto mode lets the adjuster pick the range. Otherwise min and max are applied as stored.
		if (isAuto() ) {
			ObservableContrastAdjuster adjuster = new ObservableContrastAdjuster();
			adjuster.autoAdjust(image, image.getProcessor());
			image.updateAndDraw();
		} else {
			ObservableContrastAdjuster adjuster = new ObservableContrastAdjuster();
			System.out.println(this.getMin());
			System.out.println(this.getMax());
			adjuster.setMinAndMax(image.getProcessor(), getMin(), getMax());
			image.updateAndDraw();
		}
	}
	private void neuronJLoadFile() {
		// The NeuronJ toolbar may not exist yet, in which case the file is opened the
		// standard ImageJ way.
		if (NJ.ntb == null) {
			standardLoadCurrentFile();
			return;
		}
		// The file is passed to the NeuronJ toolbar as its parent folder path and its bare name.
		NJ.ntb.loadImage(currentFile.getParentFile().getAbsolutePath(), currentFile.getName());
		// force the tool-item back onto the NeuronJ-toolbar once the image has been loaded
		NJ.ntb.setTool(9);
	}
	/**
	 * This method does the alternative to loading the current file using NeuronJ - standard ImageJ file opening, 
	 * using the general purpose <code>Opener</code> class.
	 */
	private void standardLoadCurrentFile() {
		Opener opener = new Opener();
		opener.open(currentFile.getAbsolutePath());
	}
	
	/**
	 * Sets this viewer's current folder using a popup swing-file chooser.  Opens to the default location
	 * if there is one.
	 */
	public void browseForNewFolder() {
		JFileChooser fileChooser = new JFileChooser();
		// If there is already a default location in OpenDialog, then use that instead of JFileChooser
		// default
		if (OpenDialog.getDefaultDirectory() != null) {
			fileChooser.setCurrentDirectory(new File(OpenDialog.getDefaultDirectory()));
		}
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(false);
		int returnVal = fileChooser.showOpenDialog(getView());
		// Cancel or error leaves the current folder unchanged.
		if (returnVal != JFileChooser.APPROVE_OPTION) return;
		File newFolder = fileChooser.getSelectedFile();
		// A plain file selection means the chooser's current directory is used instead.
		if (! newFolder.isDirectory()) newFolder = fileChooser.getCurrentDirectory();
		if (newFolder == null) return;
		this.setCurrentFolder(newFolder);
	}
	
	/**
	 * Lazy accessor for the options-view
	 * @return
	 */
	public SlideShowControlOptionsView getOptionsView() {
		if (optionsView == null) {
			optionsView = new SlideShowControlOptionsView(this);
		}
		// Like getView, every call rebroadcasts "lookupTables".
		changed("lookupTables");
		return optionsView;
	}
	public Vector getLookupTables() {
		return this.lookupTables;
	}
	
	public String getLookupTable() {
		return this.lookupTable;
	}


	public void setLookupTable(String lookupTable) {
		this.lookupTable = lookupTable;
	}


	public boolean isAdjustBrightness() {
		return this.adjustBrightness;
	}
	public void setAdjustBrightness(boolean adjustBrightness) {
		this.adjustBrightness = adjustBrightness;
	}
	public boolean isAuto() {
		return this.auto;
	}
	public void setAuto(boolean auto) {
		this.auto = auto;
		
	}
	public boolean isApplyLookupTable() {
		return this.applyLookupTable;
	}
	public void setApplyLookupTable(boolean applyLookupTable) {
		this.applyLookupTable = applyLookupTable;
	}
	public int getMax() {
		return this.max;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public int getMin() {
		return this.min;
	}
	public void setMin(int min) {
		this.min = min;
	}

	public void setCloseAllImages(boolean b) {
		this.closeAllImages = b;
	}
	public void setCloseLastImage(boolean b) {
		this.closeLastImage = b;
	}
	public boolean getCloseAllImages() {
		return this.closeAllImages;
	}
	public boolean getCloseLastImage() {
		return this.closeLastImage;
	}
	public boolean isKeepPosition() {
		return keepPosition;
	}
	public void setKeepPosition(boolean keepPosition) {
		this.keepPosition = keepPosition;
	}
}
