package gui;

import dataBase.DataBase;
import dataBase.search.SearchList;
import dataBase.search.distance.AbstractDistance;
import dataBase.search.distance.Distance_L1;
import dataBase.search.distance.Distance_L2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The search settings: the distance between two pictures and how many pictures the search scans
 * on each side of its start index. It opens with the values in force; OK applies both to the next
 * search, Abbrechen changes nothing.
 */
public class Configurations extends JDialog {
    private JComboBox<String> jComboBoxDistance = new JComboBox<String>(new String[] {"L1 (Summe der Beträge)", "L2 (Summe der Quadrate)"});
    /**
     * Opens with the value in force. The lower bound 1 makes the search scan at least one picture
     * on each side.
     */
    private JSpinner jSpinnerPictures = new JSpinner(new SpinnerNumberModel(SearchList.MinNumberOfPicturesToSearch, 1, Integer.MAX_VALUE, 1));
    private JButton jButtonOk = new JButton("OK");
    private JButton jButtonCancel = new JButton("Abbrechen");

    public Configurations(MosaikApp parent, boolean modal) {
        super(parent, "Einstellungen", modal);
        // Index 1 is L2 in the box; any other distance shows as L1.
        jComboBoxDistance.setSelectedIndex(SearchList.searchDistance instanceof Distance_L2 ? 1 : 0);
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Takes over a number still being typed; text that is no valid number keeps
                    // the spinner's last value.
                    jSpinnerPictures.commitEdit();
                } catch (ParseException e) {
                }
                // OK always makes a new object, and both static fields get that same one.
                AbstractDistance distance = jComboBoxDistance.getSelectedIndex() == 1 ? new Distance_L2() : new Distance_L1();
                // SearchList copied DataBase.searchDistance when it loaded, so both are set.
                DataBase.searchDistance = distance;
                SearchList.searchDistance = distance;
                // The model holds Integer values from 1 to Integer.MAX_VALUE, so the cast holds.
                SearchList.MinNumberOfPicturesToSearch = (Integer) jSpinnerPictures.getValue();
                dispose();
            }
        });
        // Only closes. The dialog reads the static fields each time it is built, so anything
        // changed here is gone.
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        // Three rows of two: each label beside its control, then the two buttons.
        getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
        getContentPane().add(new JLabel("Abstand zweier Bilder:"));
        getContentPane().add(jComboBoxDistance);
        getContentPane().add(new JLabel("Durchsuchte Bilder je Seite:"));
        getContentPane().add(jSpinnerPictures);
        getContentPane().add(jButtonOk);
        getContentPane().add(jButtonCancel);
    }
}
