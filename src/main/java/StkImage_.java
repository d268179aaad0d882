import ij.IJ;
import ij.plugin.PlugIn;

import java.io.File;
import java.util.regex.Pattern;

public class StkImage_ implements PlugIn {

	private String[] fichierstk;
	InVivoInterface view;
	
public void run(String arg) {
	view= new InVivoInterface(this);
	view.setVisible(true);
	} 

/**
 * Runs the native rectification, then opens the ".rect" stack it writes beside the input.
 */
public void rectification(String monFichier) {
	// Must finish before the output is opened, since it writes that file.
	Main.Tifftranslate(monFichier);		
	//appel fonction C rectification
	Pattern p=Pattern.compile("\\.(?=[^.]*$)");
	// items[0] is the text before the last dot, e.g. "C:\\in.1\\a.stk" gives "C:\\in.1\\a.rect.stk".
	String[] items=p.split(monFichier);
	String result=null;
	if (monFichier.indexOf(".stk")!=-1) result=items[0]+".rect.stk";
	else if (monFichier.indexOf(".STK")!=-1) result=items[0]+".rect.STK";
	else IJ.showMessage("problème d'ouverture de fichier de sortie");
	IJ.open(result);
}

public void ouvertureDossier(File mondossier) {
	String[] list= null;
	int j=0;
	list=mondossier.list();
	//fichierstk est une matrice adresses de strings et doit etre initialisée
	//à une taille max= taille max(list)
	fichierstk= new String[list.length];
	for (int i=0;i<list.length;i++) {
		if (list[i].endsWith(".stk") || list[i].endsWith(".STK")) {
			// The folder path and file name are joined with the platform's separator.
			fichierstk[j]=mondossier.getAbsolutePath()+File.separator+list[i];
			j=j+1;
			}
		}
	massLoad();
	}

private void massLoad() {
	// Each .stk file is rectified in turn; one message appears once all are done.
	for (int k=0;k<fichierstk.length;k++) {
		if(fichierstk[k]!=null) {
			Main.Tifftranslate(fichierstk[k]);
			}
		}
	IJ.showMessage("Traitements terminés!");
	}

public void sortir() {
	view.dispose();
	}

}
