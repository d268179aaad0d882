/*
 * Builds the Swing window that drives the StkImage_ plugin, with a Fichier and an Image menu plus
 * a toolbar that offer the same actions. Opening an image stores its path in monfichier, shows it
 * with IJ.open and enables the two rectify controls. Opening a folder stores it in mondossier and
 * hands it to plugin.ouvertureDossier. Rectify passes monfichier to plugin.rectification, and
 * Fermer calls plugin.sortir. Every component is built lazily by its getter and cached in a field,
 * and initialisation builds them all before the window can fire any event.
 */
import ij.IJ;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class InVivoInterface extends JFrame {

	private static final long serialVersionUID = -1174306390680402404L;
	/**
	 * Receives the folder, rectify and close actions; it is set once, in the constructor.
	 */
	StkImage_ plugin;
	/**
	 * Each component field stays null until its getter first runs, and every later call returns
	 * the same instance.
	 */
	private JPanel jPanel = null;
	private JMenuBar jMenuBar = null;
	private JMenu jMenu = null;
	private JMenu jMenu2 = null;
	private JMenuItem jMenuItem1 = null;
	private JMenuItem jMenuItem2 = null;
	private JMenuItem jMenuItem3 = null;
	private JMenuItem jMenuItem4 = null;
	private JToolBar jToolBar = null;
	private JButton jButton = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	/**
	 * Last folder approved in the folder chooser; passed to plugin.ouvertureDossier.
	 */
	File mondossier = null;
	/**
	 * Path of the last approved image; the rectify item and button both pass it to
	 * plugin.rectification.
	 */
	String monfichier = null;
	/**
	 * Builds the window for the given plugin
	 */
	public InVivoInterface(StkImage_ plugin) {
        this.plugin= plugin;
		// Building every component here means jMenuItem4 and jButton4 already exist before any
		// open handler tries to enable them.
		initialisation();
		}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialisation() {
		this.setTitle("InVivo Plugin");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/inVivo/brain.gif")));
		// Closing the window only disposes it and does not exit the Java process, which is what
		// the Fermer item also does through plugin.sortir.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The window opens at x=85, y=150 and is 200 wide by 104 high.
		this.setBounds(85, 150, 200, 104);
		this.setJMenuBar(getJMenuBar());
		this.setName("JFrame2");
		this.setContentPane(getJPanel());

	}
     /**
      * This method initializes jMenuBar
      * @return javax.swing.JMenuBar
      */  
	public JMenuBar getJMenuBar() {
		if (jMenuBar == null)
		{
			jMenuBar = new JMenuBar();
			jMenuBar.add(getJMenu());
			jMenuBar.add(getJMenu2());
			}
		return jMenuBar;
		}
	
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setMinimumSize(new Dimension(400, 31));
			jPanel.setMaximumSize(new Dimension(800, 31));
			// With no constraint, BorderLayout puts the toolbar in its centre region, so the
			// toolbar fills the panel.
			jPanel.add(getJToolBar());
			}
		return jPanel;
		}

	/**
	 * This method initializes jMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu() {
		if (jMenu == null) {
			jMenu = new JMenu();
			jMenu.setText("Fichier");
			jMenu.setToolTipText("ouverture ...");
			// Menu order is open image, open folder, a separator, then close.
			jMenu.add(getJMenuItem1());
			jMenu.add(getJMenuItem2());
			jMenu.addSeparator();
			jMenu.add(getJMenuItem3());
			}
		return jMenu;
		}

	/**
	 * This method initializes jMenuItem1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1() {
		if (jMenuItem1 == null) {
			jMenuItem1 = new JMenuItem();
			jMenuItem1.setText("Ouvrir une image...");
			jMenuItem1.setToolTipText("Ouvre une image au format stk et son aperçu");
			jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser filechoose = new JFileChooser();
					// The chooser starts in the working directory of the running process.
					filechoose.setCurrentDirectory(new File("."));
					String approve= "Ouvrir";
					// The dialog blocks until it is closed, and its approve button reads "Ouvrir".
					int resultatChoix = filechoose.showDialog(filechoose,approve);
					// Only an approved choice replaces monfichier; with no image chosen yet, nothing is opened.
					if(resultatChoix==JFileChooser.APPROVE_OPTION){
					monfichier = filechoose.getSelectedFile().toString();
					}
					// A cancel after an earlier approval keeps the old path, so that image is
					// opened again.
					if (monfichier==null) return;
					IJ.open(monfichier);
					// Once an image has been opened, rectification is enabled on both the menu and
					// the toolbar, and nothing in this class disables it again.
					jMenuItem4.setEnabled(true);
					jButton4.setEnabled(true);
					}
				});
			}
		return jMenuItem1;
		}

	/**
	 * This method initializes jMenuItem2	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem2() {
		if (jMenuItem2 == null) {
			jMenuItem2 = new JMenuItem();
			jMenuItem2.setText("Ouvrir un dossier...");
			jMenuItem2.setToolTipText("Ouvre un dossier de fichiers stk et les rectifie");
			jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser directorychoose = new JFileChooser();
					directorychoose.setCurrentDirectory(new File("."));
					// Only folders can be picked, so mondossier is always a directory chosen in
					// this dialog.
					directorychoose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					String approve= "Charger";
					int resultatChoix= directorychoose.showDialog(directorychoose,approve);
					// Only an approved choice replaces mondossier; with no folder chosen yet, nothing is done.
					if (resultatChoix==JFileChooser.APPROVE_OPTION) mondossier = directorychoose.getSelectedFile();
					// ouvertureDossier collects the .stk and .STK names in the folder, runs
					// Tifftranslate on each and then shows a completion message.
					if (mondossier!=null) plugin.ouvertureDossier(mondossier);
					} 
				});
			}
		return jMenuItem2;
		}

	/**
	 * This method initializes jMenuItem3	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem3() {
		if (jMenuItem3 == null) {
			jMenuItem3 = new JMenuItem();
			jMenuItem3.setText("Fermer");
			jMenuItem3.setToolTipText("Fermer le plugin InVivo");
			jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// sortir disposes this window.
					plugin.sortir();
				}
			});
		}
		return jMenuItem3;
	}
    /**
     * This method initializes jMenu2	
     * 	
     * @return javax.swing.JMenu	
     */
    private JMenu getJMenu2() {
    	if (jMenu2 == null) {
    		jMenu2 = new JMenu();
    		jMenu2.setText("Image");
    		jMenu2.setToolTipText("Traitements et travail sur l'image");
    		// The Image menu holds only the rectify item.
    		jMenu2.add(getJMenuItem4());
    	}
    	return jMenu2;
    }

	/**
	 * This method initializes jMenuItem4	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem4() {
		if (jMenuItem4 == null) {
			jMenuItem4 = new JMenuItem();
			jMenuItem4.setText("Rectification");
			jMenuItem4.setToolTipText("Rectifier le stack d'images (problèmes de translations)");
			// Disabled at start because monfichier is null until an image is opened.
			jMenuItem4.setEnabled(false);
			jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Sends the last approved image path; rectification runs Tifftranslate on it
					// and then opens the file with ".rect" inserted before the extension.
					plugin.rectification(monfichier);
				}
			});
		}
		return jMenuItem4;
	}

	/**
     * This method initializes jToolBar	
     * 	
     * @return javax.swing.JToolBar	
     */
    private JToolBar getJToolBar() {
    	if (jToolBar == null) {
    		jToolBar = new JToolBar();
    		// The toolbar prefers 360 by 40 and is capped at 1000 by 29.
    		jToolBar.setPreferredSize(new Dimension(360, 40));
    		jToolBar.setAlignmentX(JToolBar.LEFT_ALIGNMENT);
    		jToolBar.setDoubleBuffered(false);
    		jToolBar.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
    		jToolBar.setAutoscrolls(false);
    		jToolBar.setMaximumSize(new Dimension(1000, 29));
    		// Buttons appear in the order open image, open folder, blank spacer, rectify.
    		jToolBar.add(getJButton());
    		jToolBar.add(getJButton2());
    		jToolBar.add(getJButton3());
    		jToolBar.add(getJButton4());
    	}
    	return jToolBar;
    }

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setPreferredSize(new Dimension(20, 20));
			jButton.setIcon(new ImageIcon(getClass().getResource("/inVivo/ouvrirfichier.jpg")));
			jButton.setToolTipText("Ouvrir une image stk");
			// Same handler as the Ouvrir une image menu item, and it shares monfichier with it.
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser filechoose = new JFileChooser();
					filechoose.setCurrentDirectory(new File("."));
					String approve= "Ouvrir";
					int resultatChoix = filechoose.showDialog(filechoose,approve);
					if(resultatChoix==JFileChooser.APPROVE_OPTION){
					monfichier = filechoose.getSelectedFile().toString();
					}
					if (monfichier==null) return;
					IJ.open(monfichier);
					jMenuItem4.setEnabled(true);
					jButton4.setEnabled(true);
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setPreferredSize(new Dimension(20, 20));
			jButton2.setIcon(new ImageIcon(getClass().getResource("/inVivo/ouvrirdossier.jpg")));
			jButton2.setToolTipText("Ouvrir et traiter (rectification) un dossier contenant des .stk");
			// Same handler as the Ouvrir un dossier menu item, and it shares mondossier with it.
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser directorychoose = new JFileChooser();
					directorychoose.setCurrentDirectory(new File("."));
					directorychoose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					String approve= "Charger";
					int resultatChoix= directorychoose.showDialog(directorychoose,approve);
					if (resultatChoix==JFileChooser.APPROVE_OPTION) mondossier = directorychoose.getSelectedFile();
					if (mondossier!=null) plugin.ouvertureDossier(mondossier);
					} 
			});
		}
		return jButton2;
		}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		// The button has no icon and no listener, is disabled and has an empty border, so it only
		// takes 16 by 16 pixels between the open buttons and the rectify button.
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setMaximumSize(new Dimension(16, 16));
			jButton3.setMinimumSize(new Dimension(16, 16));
			jButton3.setPreferredSize(new Dimension(16, 16));
			jButton3.setOpaque(false);
			jButton3.setEnabled(false);
			jButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return jButton3;
	}
	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setPreferredSize(new Dimension(20, 20));
			jButton4.setIcon(new ImageIcon(getClass().getResource("/inVivo/rectification.jpg")));
			jButton4.setToolTipText("Rectifier le stack d'images (problèmes de translations) et enregistrer le stack rectifié dans le même dossier");
			// Disabled at start, like jMenuItem4, until one of the open-image handlers enables
			// both.
			jButton4.setEnabled(false);
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same call as the Rectification menu item.
					plugin.rectification(monfichier);
					}
				});
		}
		return jButton4;
	}
	
}
