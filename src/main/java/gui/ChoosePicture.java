package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Step 1: a dialog to choose the picture the mosaik is made of. On "open" the picture is shown in
 * the main window and the step 2 controls are enabled.
 */
public class ChoosePicture extends JDialog {

    public ChoosePicture(final MosaikApp parent, boolean modal) {
        super(parent, "Bild wählen", modal);
        final JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(new FileNameExtensionFilter("Bilder (*.jpg, *.jpeg, *.png, *.gif)", "jpg", "jpeg", "png", "gif"));
        jfc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel stores nothing and leaves step 2 disabled; the dialog only closes.
                if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
                    // On an IOException this chosen file stays stored in the main window, step 2
                    // stays disabled, and the dialog stays open for another choice.
                    parent.picturePathofTheOrinignalFile = jfc.getSelectedFile();
                    try {
                        parent.setPictureofJLabelPic();
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(ChoosePicture.this, e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    parent.enableComponents1(true);
                }
                dispose();
            }
        });
        getContentPane().add(jfc);
    }
}
