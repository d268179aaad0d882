package zallaVik;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import neuronJgui.YesNoDialog;

/**
 * Instances of this class represent the view component of the NeuronJ application.
 */
public class NeuronJView extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel ivjJFrameContentPane = null;
    protected NeuronJ model;
    private JPanel jPanel1 = null;
    /**
     * constructor, calls <code>initialize()</code>
     */
    public NeuronJView() {
    	initialize();
    }
	/**
	 * The model must be set before initialize(), because building the panel asks it for the
	 * toolbar and the status bar.
	 */
	public NeuronJView(NeuronJ neuronJ) {
		this.model = neuronJ;
		initialize();
	}
    /**
     * Lazy accessor - returns the main content pane for this application.
     * @return javax.swing.JPanel
     */
    private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new BorderLayout());
			ivjJFrameContentPane.add(getJPanel1(), BorderLayout.NORTH);
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Initializes the basic layout of the GUI, and sets up a WindowAdapter to "handle" window closing events
	 */
	private void initialize() {
		setContentPane(getJFrameContentPane());
		setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/neuronJIcon.gif")));
		setResizable(false);
		setName("JFrame1");
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// The size is fixed, since the frame is not resizable.
		setBounds(45, 25, 339, 76);
		setTitle("NeuronJ");
		addWindowListener(
			new WindowAdapter() {
				// Only on Yes does the model put ImageJ's bars back and quit NeuronJ before this
				// frame is disposed.
				public void windowClosing(WindowEvent e) {
					YesNoDialog ynd = new YesNoDialog("Quit", "Do you really want to quit NeuronJ?");
					if (ynd.yesPressed()) {
						model.exit();
						dispose();
					}
				}
			}
		);
	}
	/**
	 * Lazily builds the panel holding the toolbar and the status bar taken from the model.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			// Adding these components moves them out of the ImageJ frame and into this panel.
			jPanel1.add(model.getToolbar(), BorderLayout.NORTH);
			jPanel1.add(model.getStatusBar(), BorderLayout.SOUTH);
		}
		return jPanel1;
	}

}
