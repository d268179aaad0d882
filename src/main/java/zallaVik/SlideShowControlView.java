package zallaVik;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main view of the slide show: shows the model's message, and holds the controls to choose a
 * folder, step through its images and open the options.
 */
public class SlideShowControlView extends JFrame implements Observer {
	private static final long serialVersionUID = 1L;
	protected SlideShowControl model;
	private JPanel ivjJFrameContentPane = null;
	private JLabel messageLabel = null;
	private JPanel buttonPanel = null;

	/**
	 * Constructor - observes the model and builds the window.
	 */
	public SlideShowControlView(SlideShowControl model) {
		this.model = model;
		model.addObserver(this);
		initialize();
	}

	/**
	 * Builds the window.
	 */
	private void initialize() {
		setContentPane(getJFrameContentPane());
		setTitle("Slide Show");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setBounds(60, 130, 480, 100);
	}

	/**
	 * Lazy accessor for the content pane: the message above the controls.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setLayout(new BorderLayout());
			ivjJFrameContentPane.add(getMessageLabel(), BorderLayout.NORTH);
			ivjJFrameContentPane.add(getButtonPanel(), BorderLayout.CENTER);
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Lazy accessor for the label showing the model's message.
	 */
	private JLabel getMessageLabel() {
		if (messageLabel == null) {
			messageLabel = new JLabel(model.getMessage(), JLabel.CENTER);
		}
		return messageLabel;
	}

	/**
	 * Lazy accessor for the panel of controls.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout());
			buttonPanel.add(createButton("folder...", "choose the folder", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.browseForNewFolder(); }
			}));
			buttonPanel.add(createButton("|<", "first image", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.showFirstImage(); }
			}));
			buttonPanel.add(createButton("<", "previous image", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.showPreviousImage(); }
			}));
			buttonPanel.add(createButton(">", "next image", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.showNextImage(); }
			}));
			buttonPanel.add(createButton(">|", "last image", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.showLastImage(); }
			}));
			buttonPanel.add(createButton("options...", "slide show options", new ActionListener() {
				public void actionPerformed(ActionEvent e) { model.getOptionsView().setVisible(true); }
			}));
		}
		return buttonPanel;
	}

	/**
	 * Creates a button with the given text, tool tip and action.
	 */
	private JButton createButton(String text, String toolTip, ActionListener action) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		button.addActionListener(action);
		return button;
	}

	/**
	 * Shows the model's message on each "message" change.
	 */
	public void update(Observable sender, Object aspect) {
		if ("message".equals(aspect)) {
			getMessageLabel().setText(model.getMessage());
		}
	}
}
