/*
 * A dialog that shows the main window's title in bold above the logo image, with a button below
 * that disposes the dialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows the program's name, taken from the main window's title, and the logo.
 */
public class About extends JDialog {

    public About(MosaikApp parent, boolean modal) {
        super(parent, "Über", modal);
        // The title is read once, when the dialog is built, so a later change to the main window's
        // title does not show here.
        JLabel jLabelName = new JLabel(parent.getTitle(), SwingConstants.CENTER);
        // Style 1 is Font.BOLD.
        jLabelName.setFont(new java.awt.Font("Tahoma", 1, 14));
        JLabel jLabelLogo = new JLabel(new ImageIcon(getClass().getResource("/gui/resources/Masiak_logo.png")));
        JButton jButtonClose = new JButton("Schließen");
        // Disposing only closes the dialog; the main window is untouched.
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(jLabelName, BorderLayout.NORTH);
        getContentPane().add(jLabelLogo, BorderLayout.CENTER);
        getContentPane().add(jButtonClose, BorderLayout.SOUTH);
    }
}
