package zallaVik;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The options view of the slide show: brightness, lookup table and which images are closed, each
 * taking effect on the next image shown.
 */
public class SlideShowControlOptionsView extends JFrame implements Observer, ActionListener, ChangeListener {
	private static final long serialVersionUID = 1L;
	protected SlideShowControl model;
	private JPanel ivjJFrameContentPane = null;
	private JCheckBox adjustBrightnessCheckBox = null;
	private JCheckBox autoCheckBox = null;
	private JSpinner minSpinner = null;
	private JSpinner maxSpinner = null;
	private JCheckBox applyLookupTableCheckBox = null;
	private JComboBox lookupTableComboBox = null;
	private JCheckBox closeAllImagesCheckBox = null;
	private JCheckBox closeLastImageCheckBox = null;
	private JCheckBox keepPositionCheckBox = null;

	/**
	 * Constructor - observes the model and builds the window from its options.
	 */
	public SlideShowControlOptionsView(SlideShowControl model) {
		this.model = model;
		model.addObserver(this);
		initialize();
	}

	/**
	 * Builds the window.
	 */
	private void initialize() {
		setContentPane(getJFrameContentPane());
		setTitle("Slide Show Options");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		setLocation(60, 250);
	}

	/**
	 * Lazy accessor for the content pane: one row a control.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			ivjJFrameContentPane = new JPanel(new GridLayout(0, 2));
			adjustBrightnessCheckBox = createCheckBox("adjust brightness", model.isAdjustBrightness());
			autoCheckBox = createCheckBox("auto", model.isAuto());
			minSpinner = createSpinner(model.getMin());
			maxSpinner = createSpinner(model.getMax());
			applyLookupTableCheckBox = createCheckBox("apply lookup table", model.isApplyLookupTable());
			lookupTableComboBox = new JComboBox();
			lookupTableComboBox.addActionListener(this);
			closeAllImagesCheckBox = createCheckBox("close all images", model.getCloseAllImages());
			closeLastImageCheckBox = createCheckBox("close last image", model.getCloseLastImage());
			keepPositionCheckBox = createCheckBox("keep position", model.isKeepPosition());
			ivjJFrameContentPane.add(adjustBrightnessCheckBox);
			ivjJFrameContentPane.add(autoCheckBox);
			ivjJFrameContentPane.add(new JLabel("min"));
			ivjJFrameContentPane.add(minSpinner);
			ivjJFrameContentPane.add(new JLabel("max"));
			ivjJFrameContentPane.add(maxSpinner);
			ivjJFrameContentPane.add(applyLookupTableCheckBox);
			ivjJFrameContentPane.add(lookupTableComboBox);
			ivjJFrameContentPane.add(closeAllImagesCheckBox);
			ivjJFrameContentPane.add(closeLastImageCheckBox);
			ivjJFrameContentPane.add(keepPositionCheckBox);
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Creates a check box that this view listens to.
	 */
	private JCheckBox createCheckBox(String text, boolean selected) {
		JCheckBox checkBox = new JCheckBox(text, selected);
		checkBox.addActionListener(this);
		return checkBox;
	}

	/**
	 * Creates an integer spinner that this view listens to.
	 */
	private JSpinner createSpinner(int value) {
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
		spinner.addChangeListener(this);
		return spinner;
	}

	/**
	 * Sets the model's options from the controls.
	 */
	protected void updateModel() {
		model.setAdjustBrightness(adjustBrightnessCheckBox.isSelected());
		model.setAuto(autoCheckBox.isSelected());
		model.setMin(((Integer) minSpinner.getValue()).intValue());
		model.setMax(((Integer) maxSpinner.getValue()).intValue());
		model.setApplyLookupTable(applyLookupTableCheckBox.isSelected());
		model.setLookupTable((String) lookupTableComboBox.getSelectedItem());
		model.setCloseAllImages(closeAllImagesCheckBox.isSelected());
		model.setCloseLastImage(closeLastImageCheckBox.isSelected());
		model.setKeepPosition(keepPositionCheckBox.isSelected());
	}

	/**
	 * A check box or the lookup table choice changed.
	 */
	public void actionPerformed(ActionEvent e) {
		updateModel();
	}

	/**
	 * A spinner changed.
	 */
	public void stateChanged(ChangeEvent e) {
		updateModel();
	}

	/**
	 * Refills the lookup table choice from the model on each "lookupTables" change.
	 */
	public void update(Observable sender, Object aspect) {
		if (!"lookupTables".equals(aspect) || model.getLookupTables() == null) return;
		String chosen = model.getLookupTable();
		lookupTableComboBox.removeAllItems();
		Vector tables = model.getLookupTables();
		for (int i = 0; i < tables.size(); i++) {
			lookupTableComboBox.addItem(tables.elementAt(i));
		}
		if (chosen != null) lookupTableComboBox.setSelectedItem(chosen);
	}
}
