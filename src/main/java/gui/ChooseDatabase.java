package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import mosaik.MosaikFunctions;

/**
 * Step 2: a dialog to choose an existing database (.db). On "open" it becomes the current database
 * and the step 3 to 5 controls are enabled. "chooseDatabase" is the only mode there is.
 */
public class ChooseDatabase extends JDialog {

    public ChooseDatabase(final MosaikApp parent, boolean modal, String mode) {
        super(parent, "Datenbank wählen", modal);
        final JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(new FileNameExtensionFilter("Datenbank (*.db)", "db"));
        jfc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The chooser fires its own action event for approve and for cancel; only approve
                // loads, and cancel goes straight to dispose.
                if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
                    File file = jfc.getSelectedFile();
                    try {
                        // Set before databaseFile and the step 3 to 5 controls. If the load fails,
                        // the old database, file and controls stay as they were, and the dialog
                        // stays open for another choice.
                        parent.currentdatabase = MosaikFunctions.loadDatabase(file);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(ChooseDatabase.this, e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    parent.databaseFile = file;
                    parent.enableComponents2(true);
                }
                dispose();
            }
        });
        getContentPane().add(jfc);
    }
}
