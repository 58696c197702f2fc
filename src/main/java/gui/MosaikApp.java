/*
 * Builds the main window of a photo-mosaic tool and drives its numbered workflow: load a picture,
 * pick or build a picture database, set the tile columns and rows and a resolution percentage,
 * create the mosaik, then export it. Buttons and menu items get their behaviour from the @Action
 * methods below through the application framework's ActionMap, which is keyed by method name, so
 * renaming a method leaves its control without an action. Shared fields carry data from step to
 * step: the picture file and currentdatabase feed createMosaik, which keeps its result in
 * mosaikImage for exportMosaik, and picturesDirectory feeds the database builder. The enable
 * methods gate the steps, starting with steps 2 to 5 switched off, while a static bar and counter
 * let code without a frame reference report mosaik progress.
 */
package gui;

import dataBase.DataBase;
import dataBase.TimedAction;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import mosaik.MosaikFunctions;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * Owns every widget and all workflow state; the package-access fields can be read and set by other
 * classes in gui, such as the dialogs, which receive this frame in their constructors.
 */
public class MosaikApp extends javax.swing.JFrame {
    private JMenuItem aboutMenuItem;
    private JMenu editMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    protected JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabelForMosaik;
    private JLabel jLabelForOriginalPic;
    private JLabel jLabelOfRisizedComparePic;
    private JLabel jLabelOfRisizedCompareMosaik;
    private JMenuItem jMenuItemConfiguration;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanelMain;
    private JPanel jPanelRightMenue;
    /**
     * Static so that resetProgressbar and setProgressvalue can reach it without an instance; it
     * stays null until initComponents runs, which is why both methods check it first.
     */
    private static javax.swing.JProgressBar jProgressBar1;
    private JScrollPane jScrollPaneForCompareMosaikAndLoadedPic;
    private JScrollPane jScrollPaneForGeneratedPic;
    private JScrollPane jScrollPaneForLoadedPic;
    private JScrollPane jScrollPaneMain;
    private JTabbedPane jTabbedPane;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JMenuBar menuBar;
    private JMenuItem openMenuItem;
    private JMenuItem saveCurrentDatabaseMenuItem;
    private JMenuItem saveMenuItem;
    /**
     * Each dialog field is overwritten with a new dialog every time its action runs, so it only
     * refers to the most recently opened one.
     */
    JDialog choosePicDialog;
    JDialog exportMosaikDialog;
    JDialog chooseDatabaseDialog;
    JDialog chooseDirectory;
    JDialog configuration;
    JDialog about;
    JDialog storeDatabase;
    /**
     * Set by chooseDirectoryOfPictures and read as the source folder when a new database is built;
     * it stays null until a directory is approved.
     */
    File picturesDirectory;
    File databaseFile;
    File picturePathofTheOrinignalFile;
    File savePathofExportedFile;
    /**
     * Holds the picture shown in the Originalbild tab; resizePicture replaces it with a scaled
     * copy, so later resizes start from the already scaled image.
     */
    ImageIcon originalPicture;
    /**
     * Written by createMosaik and written to disk by exportMosaik.
     */
    BufferedImage mosaikImage;
    File newDatabaseDirectory;
    /**
     * The database passed to makeMosaik; replaced after a new database has been built and stored.
     */
    DataBase currentdatabase;
    JTabbedPane test;
    
    /**
     * Builds the UI, sets the window icon from the classpath resource, and then disables
     * everything except the picture step. That way the user has to load a picture before choosing
     * a database.
     */
    public MosaikApp() {
        super();
        // Prints the resolved resource URL, or null when the logo is not on the classpath, to
        // standard output without a line break.
        System.out.print(this.getClass().getResource("/gui/resources/Masiak_logo.png"));
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image icon = kit.getImage(this.getClass().getResource("/gui/resources/Masiak_logo.png"));
        // Must run before enableAllComponents, which dereferences the buttons, fields and menu
        // items created here.
        initComponents();
        setIconImage(icon);
        // jButton1 and the open menu item stay active.
        this.enableAllComponents(false);
    }

    /**
     * Creates every component, arranges the right-hand step panels and the three picture tabs with
     * GroupLayout, binds buttons and menu items to actions, and packs the frame to its preferred
     * size.
     */
    private void initComponents() {
        jScrollPaneMain = new JScrollPane();
        jPanelMain = new JPanel();
        jPanelRightMenue = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        jLabel13 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jPanel3 = new JPanel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jTextField3 = new JTextField();
        jLabel22 = new JLabel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jButton1 = new JButton();
        jLabel8 = new JLabel();
        jLabel7 = new JLabel();
        jButton2 = new JButton();
        jLabel5 = new JLabel();
        jLabel12 = new JLabel();
        jLabel11 = new JLabel();
        jButton3 = new JButton();
        jButton6 = new JButton();
        jLabel15 = new JLabel();
        jTextField4 = new JTextField();
        jTextField5 = new JTextField();
        jPanel7 = new JPanel();
        jLabel21 = new JLabel();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jProgressBar1 = new javax.swing.JProgressBar();
        jTabbedPane = new JTabbedPane();
        jScrollPaneForLoadedPic = new JScrollPane();
        jLabelForOriginalPic = new JLabel();
        jScrollPaneForGeneratedPic = new JScrollPane();
        jLabelForMosaik = new JLabel();
        jScrollPaneForCompareMosaikAndLoadedPic = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jLabelOfRisizedComparePic = new JLabel();
        jPanel6 = new JPanel();
        jLabelOfRisizedCompareMosaik = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        saveCurrentDatabaseMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        jMenuItemConfiguration = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        // Closing the window ends the whole process, the same as the exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Mosaik Pro");
        // Passing null here clears the icon list; the constructor sets the icon after
        // initComponents.
        setIconImages(null);
        // One row with as many columns as needed; with a single child the scroll pane fills the
        // whole content area.
        getContentPane().setLayout(new java.awt.GridLayout(1, 0));

        jScrollPaneMain.setName("jScrollPaneMain"); // NOI18N

        jPanelMain.setName("jPanelMain"); // NOI18N
        // This preferred size, not the screen, decides what pack gives the frame; a smaller window
        // gets scroll bars from jScrollPaneMain.
        jPanelMain.setPreferredSize(new java.awt.Dimension(1000, 768));

        jPanelRightMenue.setName("jPanelRightMenue"); // NOI18N
        jPanelRightMenue.setPreferredSize(new java.awt.Dimension(303, 1040));

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel14.setText("3. Schritt:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel13.setText("Anzahl der Mosaikteile für die");
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel17.setText("Spalten (X):");
        jLabel17.setName("jLabel17"); // NOI18N

        jLabel18.setText("Reihen (Y):");
        jLabel18.setName("jLabel18"); // NOI18N

        // The step 3 defaults are 50 columns and 50 rows of mosaik tiles; createMosaik parses
        // these texts as ints.
        jTextField1.setText("50");
        jTextField1.setName("jTextField1"); // NOI18N

        jTextField2.setText("50");
        jTextField2.setName("jTextField2"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel14)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jTextField1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextField2, GroupLayout.Alignment.LEADING))))
                .addContainerGap(122, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel19.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel19.setText("4. Schritt (optional)");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel20.setText("Prozent:");
        jLabel20.setName("jLabel20"); // NOI18N

        // Default of 100 percent keeps the original resolution; createMosaik divides the parsed
        // value by 100 to get the scale factor.
        jTextField3.setText("100");
        jTextField3.setToolTipText("Hier können Sie die Auflösung des fertigen Mosaik beeinflussen.\nzB.: 100 % = Bildauflösung des Originalbildes wird verwendet\n       200 % = Bildauflösung wird verdoppelt");
        jTextField3.setName("jTextField3"); // NOI18N

        jLabel22.setText("Bildauflösung");
        jLabel22.setName("jLabel22"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel19)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel20)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel22))
                .addContainerGap(139, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel19)
                .addGap(9, 9, 9)
                .addComponent(jLabel22)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel20)
                    .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setName("jPanel4"); // NOI18N

        jLabel2.setText("Bitte wählen Sie das Bild aus, das als");
        jLabel2.setIconTextGap(1);
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel1.setText("1. Schritt:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel3.setText("Ausgangsmaterial für das Mosaik dient.");
        jLabel3.setIconTextGap(1);
        jLabel3.setName("jLabel3"); // NOI18N

        // The ActionMap is built from the @Action methods of this class, bound to this instance;
        // every key looked up below must match a method name exactly.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(MosaikApp.class, this);
        // setAction also takes the button's text and enabled state from the action.
        jButton1.setAction(actionMap.get("openPictureDialog")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel8.setText("2. Schritt:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel7.setText("Bestehende Datenbank wählen");
        jLabel7.setName("jLabel7"); // NOI18N

        jButton2.setAction(actionMap.get("chooseDatabase")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel5.setText("oder:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel12.setText("Sofern Sie noch keine Datenbank haben,");
        jLabel12.setAlignmentY(0.0F);
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel11.setText("können Sie hier eine neue Datenbank aus");
        jLabel11.setAlignmentY(0.0F);
        jLabel11.setName("jLabel11"); // NOI18N

        jButton3.setAction(actionMap.get("chooseDirectoryOfPictures")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N

        // jButton3 only picks the directory; this button builds and stores the database from it.
        jButton6.setAction(actionMap.get("creatNewDatabase_BasedOnDirectory")); // NOI18N
        jButton6.setName("jButton6"); // NOI18N

        jLabel15.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel15.setText("einem beliebiges Verzeichnis erstellen lassen.");
        jLabel15.setAlignmentY(0.0F);
        jLabel15.setName("jLabel15"); // NOI18N

        // Read-only fields used purely for display: jTextField4 shows the chosen picture directory
        // and jTextField5 the stored database path.
        jTextField4.setEditable(false);
        jTextField4.setName("jTextField4"); // NOI18N

        jTextField5.setEditable(false);
        jTextField5.setName("jTextField5"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jButton1)
                    .addComponent(jLabel8)
                    .addComponent(jLabel7)
                    .addComponent(jButton2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel12)
                    .addComponent(jLabel11)
                    .addComponent(jLabel15)
                    .addComponent(jButton3)
                    .addComponent(jButton6)
                    .addComponent(jTextField5, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                    .addComponent(jTextField4))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addGap(1, 1, 1)
                .addComponent(jLabel3)
                .addGap(8, 8, 8)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel12)
                .addGap(1, 1, 1)
                .addComponent(jLabel11)
                .addGap(1, 1, 1)
                .addComponent(jLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        jPanel7.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.setName("jPanel7"); // NOI18N

        jLabel21.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel21.setText("5. Schritt");
        jLabel21.setName("jLabel21"); // NOI18N

        jButton4.setAction(actionMap.get("createMosaik")); // NOI18N
        jButton4.setName("jButton4"); // NOI18N

        jButton5.setAction(actionMap.get("exportMosaik")); // NOI18N
        jButton5.setName("jButton5"); // NOI18N

        jProgressBar1.setName("jProgressBar1"); // NOI18N
        // With the string painted, the bar shows its percentage; for example a value of 25 with a
        // maximum of 50 reads 50%.
        jProgressBar1.setStringPainted(true);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel21)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                                .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(58, 58, 58)
                        .addComponent(jButton5)))
                .addContainerGap())
        );

        // Gives the create and export buttons the same width even though export sits alone on its
        // own row.
        jPanel7Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButton4, jButton5});

        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel21)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton4)
                    .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(25, 25, 25)
                .addComponent(jButton5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Makes the create button and the progress bar the same height so they line up on one row.
        jPanel7Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButton4, jProgressBar1});

        GroupLayout jPanelRightMenueLayout = new GroupLayout(jPanelRightMenue);
        jPanelRightMenue.setLayout(jPanelRightMenueLayout);
        jPanelRightMenueLayout.setHorizontalGroup(
            jPanelRightMenueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRightMenueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelRightMenueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanelRightMenueLayout.setVerticalGroup(
            jPanelRightMenueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRightMenueLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        jTabbedPane.setName("jTabbedPane"); // NOI18N

        jScrollPaneForLoadedPic.setName("jScrollPaneForLoadedPic"); // NOI18N

        jLabelForOriginalPic.setName("jLabelForOriginalPic"); // NOI18N
        jScrollPaneForLoadedPic.setViewportView(jLabelForOriginalPic);

        // Tab order is Originalbild, Mosaik, Vergleich; createMosaik switches to the Mosaik tab by
        // selecting its scroll pane.
        jTabbedPane.addTab("Originalbild", jScrollPaneForLoadedPic);

        jScrollPaneForGeneratedPic.setName("jScrollPaneForGeneratedPic"); // NOI18N

        jLabelForMosaik.setName("jLabelForMosaik"); // NOI18N
        jScrollPaneForGeneratedPic.setViewportView(jLabelForMosaik);

        jTabbedPane.addTab("Mosaik", jScrollPaneForGeneratedPic);

        jScrollPaneForCompareMosaikAndLoadedPic.setName("jScrollPaneForCompareMosaikAndLoadedPic"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        // Fixed preferred size of the comparison page; the scroll pane around it scrolls when the
        // tab is smaller.
        jPanel1.setPreferredSize(new java.awt.Dimension(885, 704));

        jPanel5.setBorder(BorderFactory.createTitledBorder("Original"));
        jPanel5.setName("jPanel5"); // NOI18N
        // setPicture scales pictures to fit this panel's current width and height, so its size
        // decides how large both comparison images appear.
        jPanel5.setPreferredSize(new java.awt.Dimension(426, 386));
        // A one-cell grid stretches the label over the whole panel interior.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        jLabelOfRisizedComparePic.setAlignmentY(0.0F);
        jLabelOfRisizedComparePic.setIconTextGap(0);
        jLabelOfRisizedComparePic.setName("jLabelOfRisizedComparePic"); // NOI18N
        jPanel5.add(jLabelOfRisizedComparePic);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Mosaik"));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridLayout(1, 0));

        jLabelOfRisizedCompareMosaik.setAlignmentY(0.0F);
        jLabelOfRisizedCompareMosaik.setName("jLabelOfRisizedCompareMosaik"); // NOI18N
        jPanel6.add(jLabelOfRisizedCompareMosaik);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(40, Short.MAX_VALUE))
        );

        // Linking widths, and heights further below, keeps the Original and Mosaik panels the same
        // size, so fitting an image to jPanel5 also fits it to jPanel6.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jPanel5, jPanel6});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(330, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jPanel5, jPanel6});

        jScrollPaneForCompareMosaikAndLoadedPic.setViewportView(jPanel1);

        jTabbedPane.addTab("Vergleich", jScrollPaneForCompareMosaikAndLoadedPic);

        GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
        jPanelMain.setLayout(jPanelMainLayout);
        // The step menu keeps a fixed width of 296 while the tabbed pane takes all the remaining
        // width.
        jPanelMainLayout.setHorizontalGroup(
            jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMainLayout.createSequentialGroup()
                .addComponent(jPanelRightMenue, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 919, Short.MAX_VALUE))
        );
        jPanelMainLayout.setVerticalGroup(
            jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelMainLayout.createSequentialGroup()
                .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelRightMenue, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 757, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 757, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Everything sits inside one scroll pane, so the fixed-size step menu stays reachable in a
        // small window.
        jScrollPaneMain.setViewportView(jPanelMain);

        getContentPane().add(jScrollPaneMain);

        fileMenu.setMnemonic('f');
        fileMenu.setText("Datei");

        // The menu item shares the openPictureDialog action with jButton1; enabling or disabling
        // one component does not change the other.
        openMenuItem.setAction(actionMap.get("openPictureDialog")); // NOI18N
        fileMenu.add(openMenuItem);

        saveMenuItem.setAction(actionMap.get("exportMosaik")); // NOI18N
        fileMenu.add(saveMenuItem);

        // Saving the database is disabled at start and switched on by enableComponents2 once a
        // database has been built.
        saveCurrentDatabaseMenuItem.setAction(actionMap.get("saveCurrentDatabase")); // NOI18N
        fileMenu.add(saveCurrentDatabaseMenuItem);

        // The action and the added listener both call System.exit(0), so the item ends the process
        // whichever handler runs first.
        exitMenuItem.setAction(actionMap.get("exit")); // NOI18N
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setMnemonic('e');
        editMenu.setText("Einstellungen");

        jMenuItemConfiguration.setAction(actionMap.get("showConfiguration")); // NOI18N
        jMenuItemConfiguration.setName("jMenuItemConfiguration"); // NOI18N
        editMenu.add(jMenuItemConfiguration);

        menuBar.add(editMenu);

        helpMenu.setMnemonic('h');
        helpMenu.setText("Hilfe");

        aboutMenuItem.setAction(actionMap.get("showAbout")); // NOI18N
        aboutMenuItem.setMnemonic('a');
        // Setting the text after setAction replaces the name the action supplied for this item.
        aboutMenuItem.setText("Über");
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Sizes the frame from the preferred sizes set above; it must be the last step so that
        // every component is already in place.
        pack();
    } 
    /**
     * Exits with status 0, ending every thread, including any mosaik or database work still
     * running.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                             
        System.exit(0);
    }    

    public static void main(String args[]) {
        try {
            // Switching the look and feel before any component exists lets every widget pick it
            // up; on failure the trace is printed and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frame is created and shown on the event dispatch thread, as Swing requires for
        // building components.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MosaikApp().setVisible(true);
            }
        });
    }

    /**
     * Puts the bar back to 0 and the counter back to 1, so the first setProgressvalue after a
     * reset shows 1 rather than 0.
     */
    public static void resetProgressbar() {
        if(jProgressBar1 != null){
            jProgressBar1.setValue(0);
            progress = 1;
            jProgressBar1.validate();
            jProgressBar1.repaint();
        }
    }

    /**
     * This is static so that code without a MosaikApp reference can advance the bar. It shows the
     * current counter, then increments it; synchronized, as the mosaik threads call it at once.
     */
    @Action
    public static synchronized void setProgressvalue() {
        if(jProgressBar1 != null){
            // Shows the counter before incrementing it. createMosaik sets the maximum to the row
            // count, so with 50 rows the bar reads full once the value 50 has been shown, which is
            // the fiftieth call after a reset.
            jProgressBar1.setValue(progress);
            jProgressBar1.validate();
            jProgressBar1.repaint();
            // The counter only advances while the bar exists, so calls made before initComponents
            // leave it at its start value.
            progress++;
        }
    }

    /**
     * Sets all step 2 to 5 controls to the given state. The constructor passes false to disable
     * them.
     */
    public void enableAllComponents(boolean enabled){
        // Every control of steps 2 to 5, the tabs, the progress bar and both save menu items; the
        // picture loading controls and the other menus are not touched.
        jButton2.setEnabled(enabled);
        jButton3.setEnabled(enabled);
        jButton4.setEnabled(enabled);
        jButton5.setEnabled(enabled);
        jButton6.setEnabled(enabled);
        jTextField1.setEnabled(enabled);
        jTextField2.setEnabled(enabled);
        jTextField3.setEnabled(enabled);
        jTabbedPane.setEnabled(enabled);
        jProgressBar1.setEnabled(enabled);
        // The export button and this menu item share the exportMosaik action but have to be
        // enabled separately, since setEnabled on a component leaves its action unchanged.
        saveMenuItem.setEnabled(enabled);
        saveCurrentDatabaseMenuItem.setEnabled(enabled);
    }
 
    /**
     * Covers only the step 2 controls (choose database, choose directory, build database) and the
     * tab pane; the step 3 to 5 controls keep their state.
     */
    public void enableComponents1(boolean enabled){
        jButton3.setEnabled(enabled);
        jButton2.setEnabled(enabled);
        jButton6.setEnabled(enabled);
        jTabbedPane.setEnabled(enabled);
    }

    /**
     * Covers the step 3 to 5 inputs, the create button, the progress bar, the tabs and the save
     * database item; it is called once a new database is ready.
     */
    public void enableComponents2(boolean enabled){
        jTextField1.setEnabled(enabled);
        jTextField2.setEnabled(enabled);
        jTextField3.setEnabled(enabled);
        jButton4.setEnabled(enabled);
        jProgressBar1.setEnabled(enabled);
        jTabbedPane.setEnabled(enabled);
        saveCurrentDatabaseMenuItem.setEnabled(enabled);
    }
    
    @Action
    public void openPictureDialog(){
            // A new dialog is created each time with this frame as owner, and it is placed
            // relative to the frame before pack sizes it.
            choosePicDialog = new ChoosePicture(this, true);
            choosePicDialog.setLocationRelativeTo(this);
            choosePicDialog.pack();
            choosePicDialog.setVisible(true);
    }

    /**
     * Lets the user pick a folder of pictures; cancelling keeps any previously chosen directory
     * and text.
     */
    @Action
    public void chooseDirectoryOfPictures() throws IOException{ 
    JFileChooser jfc = new JFileChooser();
    // Only directories can be selected, so getSelectedFile returns the folder itself, not a file
    // inside it.
    jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    // A null parent places the chooser independently of this frame rather than over it.
    if(jfc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION){
        picturesDirectory = new File(jfc.getSelectedFile().getAbsolutePath());
        jTextField4.setText(picturesDirectory.getAbsolutePath());
        System.out.print(picturesDirectory);
        }

    }

    @Action
    public void chooseDatabase(){
            // The third argument is passed to the dialog as given; the dialog alone decides what
            // it does with it.
            chooseDatabaseDialog = new ChooseDatabase(this, true,"chooseDatabase");
            chooseDatabaseDialog.setLocationRelativeTo(this);
            chooseDatabaseDialog.pack();
            chooseDatabaseDialog.setVisible(true);
    }


    /**
     * Saves mosaikImage as JPG, GIF or PNG, choosing the format from the typed extension or, when
     * there is none, from the selected filter.
     */
    @Action
    public void exportMosaik() throws IOException{
      JFileChooser jfc = new JFileChooser();
      // Removing the chooser's initial filter, normally the all-files one, leaves only the three
      // image filters to pick from.
      jfc.removeChoosableFileFilter(jfc.getFileFilter());
       
      ExampleFileFilter jpgFilter = new ExampleFileFilter("JPG", "jpg");
      ExampleFileFilter gifFilter = new ExampleFileFilter("GIF", "gif");
      ExampleFileFilter pngFilter = new ExampleFileFilter("PNG", "png");

      jfc.addChoosableFileFilter(jpgFilter);
      jfc.addChoosableFileFilter(gifFilter);
      jfc.addChoosableFileFilter(pngFilter);
      jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

       // Cancelling the dialog writes nothing and leaves savePathofExportedFile unchanged.
       if(jfc.showSaveDialog(this)== JFileChooser.APPROVE_OPTION){
       savePathofExportedFile = new File(jfc.getSelectedFile().getAbsolutePath());
        String name = savePathofExportedFile.getName();
        // A dot counts as an extension separator only when it is neither the first nor the last
        // character: bild.png gives png, while .hidden, bild and bild. all go to the else branch.
        int i = name.lastIndexOf('.');

        if (i > 0 && i < name.length() - 1) {
            String type = name.substring(i + 1).toLowerCase();

            // The comparison is made on the lower-cased extension, so Bild.PNG is written as PNG;
            // any other extension, for example bmp, matches none of the three branches and nothing
            // is written.
            if(type.equals("jpg")){
                javax.imageio.ImageIO.write(mosaikImage, "jpg", savePathofExportedFile);
                System.out.print(savePathofExportedFile);
            }else if  (type.equals("png")){
                    javax.imageio.ImageIO.write(mosaikImage, "png", savePathofExportedFile);
                    System.out.print(savePathofExportedFile);
            }else if  (type.equals("gif")){
                    javax.imageio.ImageIO.write(mosaikImage, "gif", savePathofExportedFile);
                    System.out.print(savePathofExportedFile);
                    
         }
        }else{
            // Without an extension the format comes from the chosen filter's description; the
            // field keeps the typed path, while the file written gets the matching extension
            // appended.
            if(jfc.getFileFilter().getDescription().contains("jpg")){
                    javax.imageio.ImageIO.write(mosaikImage, "jpg",new File(savePathofExportedFile + ".jpg"));
            }else if (jfc.getFileFilter().getDescription().contains("gif")){
                    javax.imageio.ImageIO.write(mosaikImage, "gif",new File(savePathofExportedFile + ".gif"));
            }else if (jfc.getFileFilter().getDescription().contains("png")){
                    javax.imageio.ImageIO.write(mosaikImage, "png",new File(savePathofExportedFile + ".png"));
            }
        }
       }
        
    }

    @Action
    public void showConfiguration() {
        // A new configuration dialog per call, centred on this frame.
        configuration = new Configurations(this, true);
        configuration.setLocationRelativeTo(this);
        configuration.pack();
        configuration.setVisible(true);
    }

    @Action
    public void showAbout() {
        // A new about dialog per call, centred on this frame.
        about = new About(this, true);
        about.setLocationRelativeTo(this);
        about.pack();
        about.setVisible(true);
    }

    /**
     * Scales the displayed original picture by the percentage in jTextField3 and shows the result
     * in the Originalbild tab.
     */
    @Action
    public void resizePicture(){
        // The factor is the percentage in jTextField3. Non-numeric text throws NumberFormatException.
        int faktor = Integer.parseInt(jTextField3.getText());
        // Dimensions are taken from the current icon, which earlier calls may already have scaled:
        // two calls at 200 percent turn a 100 pixel wide picture into 400 pixels.
        int h = originalPicture.getIconHeight();
        int w = originalPicture.getIconWidth();
        // Multiplying before dividing keeps the fraction: h = 250 and a factor of 50 give 125.
        int newH = h * faktor / 100;
        int newW = w * faktor / 100;
        // SCALE_SMOOTH favours quality over speed; the scaled Image is wrapped in a new icon
        // because the label needs an Icon.
        Image tmp = originalPicture.getImage().getScaledInstance(newW, newH, java.awt.Image.SCALE_SMOOTH);
        originalPicture = new ImageIcon(tmp);

        // Only the Originalbild label is updated; the comparison picture keeps its earlier
        // scaling.
        jLabelForOriginalPic.setIcon(originalPicture);
        jLabelForOriginalPic.validate();
    }

    /**
     * Loads the picture from picturePathofTheOrinignalFile into the Originalbild tab and into the
     * comparison Original panel.
     */
    public void setPictureofJLabelPic() throws IOException{
        // The file is read here and again two lines below, once for the full-size icon and once as
        // the BufferedImage that setPicture scales.
        originalPicture = new ImageIcon(javax.imageio.ImageIO.read(picturePathofTheOrinignalFile));
        jLabelForOriginalPic.setIcon(originalPicture);
        // Fits the picture to jPanel5's current size, so the panel should already be laid out when
        // this runs.
        setPicture(jLabelOfRisizedComparePic, javax.imageio.ImageIO.read(picturePathofTheOrinignalFile),jPanel5);
        jLabelOfRisizedComparePic.validate();
    }


    /**
     * Reads the step 3 and 4 settings, resets the progress bar and hands the mosaik build to a
     * TimedAction, whose action() shows and enables the result.
     */
    @Action
    public void createMosaik() throws FileNotFoundException, IOException, ClassNotFoundException{
        // The parsed settings are final so the anonymous TimedAction below can use them; a
        // non-numeric entry throws NumberFormatException before the bar is touched.
        final int xparts = Integer.parseInt(jTextField1.getText());
        final int yparts =  Integer.parseInt(jTextField2.getText());
        // Dividing by a float keeps fractions: 150 becomes 1.5 and 75 becomes 0.75.
        final float faktor = Integer.parseInt(jTextField3.getText())/100F;
        // The bar's maximum is the row count, the same value as yparts, and it is set before
        // resetProgressbar puts the value back to 0.
        jProgressBar1.setMaximum(Integer.parseInt(jTextField2.getText()));
        resetProgressbar();
        
        new TimedAction(0) {
        public void action() throws Exception {
            // Builds the mosaik from the original picture file, the current database, the tile
            // counts and the factor, and keeps it for export.
            mosaikImage = MosaikFunctions.makeMosaik(picturePathofTheOrinignalFile,currentdatabase, xparts, yparts, faktor);
            jLabelForMosaik.setIcon(new ImageIcon(mosaikImage));
            jLabelForMosaik.validate();
            // Switches to the Mosaik tab so the new image is visible straight away.
            jTabbedPane.setSelectedComponent(jScrollPaneForGeneratedPic);
            // jPanel5 is passed for the mosaik's label too; the linked panel sizes make it the
            // same size as jPanel6, so both comparison images share one bound.
            setPicture(jLabelOfRisizedCompareMosaik, mosaikImage,jPanel5);
            // Export becomes available only after a mosaik exists. The constructor disables it,
            // and enableComponents2 leaves it off.
            jButton5.setEnabled(true);
            saveMenuItem.setEnabled(true);
            }
        };
    }
    
    /**
     * Scales an image to fit inside the given panel while keeping its aspect ratio, and shows it
     * in the given label; the parameter named jPanel5 hides the field of the same name.
     */
    public void setPicture(JLabel jLabelLoadedImage1, BufferedImage image, javax.swing.JPanel jPanel5) throws IOException{

            ImageIcon newpic;
            int imageW = image.getWidth();
            int imageH = image.getHeight();

            // Each ratio says how many times larger the image is than the panel along that axis;
            // values below 1 mean the image is smaller and will be enlarged.
            double proW = (double) imageW/jPanel5.getWidth();
            double proH = (double) imageH/jPanel5.getHeight();

            // The larger ratio decides: a 1000x500 image in a 400x400 panel gives 2.5 against
            // 1.25, so the width becomes 400 and the height 500 / 2.5 = 200.
            if(proW>proH){//Breite runterrechnen
              imageH =(int)(imageH/proW); //Faktor rausfinden und Höhe runterrechnen
              newpic = new ImageIcon(image.getScaledInstance(jPanel5.getWidth(), imageH,
                    java.awt.Image.SCALE_FAST));
            }else{//Hoehe
               // For a 500x1000 image in the same panel the ratios are 1.25 and 2.5, so the height
               // becomes 400 and the width 500 / 2.5 = 200; equal ratios also end up here and give
               // the same result.
               imageW =(int)(imageW/proH);//Faktor rausfinden und Breite runterrechnen
               newpic = new ImageIcon(image.getScaledInstance(imageW, jPanel5.getHeight(),
                     java.awt.Image.SCALE_FAST));
            }
          // SCALE_FAST was used above, which favours speed over quality for these preview images.
          jLabelLoadedImage1.setIcon(newpic);//Bilder annpassn und einbinden
          jLabelLoadedImage1.validate();
    }


    /**
     * Writes currentdatabase to a file with a .db extension that the user chooses, then remembers
     * that file in databaseFile.
     */
    @Action
    public void saveCurrentDatabase()throws IOException{
            // These UIManager entries are global, so they change the labels of this and of every
            // later file chooser; they must be set before the chooser is built, because its UI
            // reads them when it is created.
            UIManager.put("FileChooser.lookInLabelText", "Speichern in:");
            UIManager.put("FileChooser.upFolderToolTipText", "Einen Ordner aufwärts in der Hierarchie");
            UIManager.put("FileChooser.newFolderToolTipText","Neuen Ordner anlegen");
            UIManager.put("FileChooser.fileNameLabelText", "Dateiname:");
            UIManager.put("FileChooser.filesOfTypeLabelText", "Dateityp:");
            UIManager.put("FileChooser.cancelButtonText", "Abbrechen");
            UIManager.put("FileChooser.cancelButtonToolTipText", "Aktion abbrechen");
            // The shared jFileChooser1 field is replaced on every call, so no earlier directory or
            // selection is carried over.
            jFileChooser1 = new JFileChooser();
            jFileChooser1.removeChoosableFileFilter(jFileChooser1.getFileFilter());//vordefinierten Filet Filter löschen
            // Directories are accepted so that the user can browse through them; plain files are
            // listed only when their extension is db in any case.
            jFileChooser1.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                String name = f.getName();
                int i = name.lastIndexOf('.');

                if (i > 0 &&  i < name.length() - 1) {
                    String type = name.substring(i + 1).toLowerCase();

                    if(type.equals("db")){
                       return true;
                   }
                }
            return false;
            }

            public String getDescription() {
                return ".db";
            }
            });

        jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Cancelling stores nothing.
        if(jFileChooser1.showSaveDialog(this)==JFileChooser.APPROVE_OPTION){
            File dbFile = jFileChooser1.getSelectedFile();

            String name = dbFile.getName();
            int i = name.lastIndexOf('.');
            // Same extension rule as in exportMosaik: meine.db is stored as typed, meine.txt gets
            // a warning and nothing is stored, and meine becomes meine.db.
            if (i > 0 &&  i < name.length() - 1) {
                    String type = name.substring(i + 1).toLowerCase();

                    if(type.equals("db")){
                    MosaikFunctions.storeDatabase(currentdatabase, dbFile);
                    // databaseFile is updated only after storeDatabase returns. A failed
                    // store leaves the previous path.
                    databaseFile = dbFile;

                    }else{
                    // The parent frame centres the warning; nothing is saved, and the user has to
                    // run the action again.
                    JOptionPane.showMessageDialog(this, "Keine gültige Endung eingeben.", "Tipp: Lassen Sie die Endung weg, oder schreiben sie .db hinter den Dateinamen." , JOptionPane.WARNING_MESSAGE);
                    }

            }else{
                // A name without a usable extension gets .db appended, so a name that ends in a
                // dot, such as meine., becomes meine..db.
                dbFile = new File(dbFile + ".db");
                MosaikFunctions.storeDatabase(currentdatabase,dbFile);
                databaseFile = dbFile;
            }
        }

    }

    /**
     * Builds a database from the pictures in picturesDirectory, stores it in the chosen .db file,
     * makes it current, shows its path and enables steps 3 to 5.
     */
    @Action
    public void creatNewDatabase_BasedOnDirectory() throws IOException{
            // The same global file chooser labels as in saveCurrentDatabase, set again before this
            // chooser is built.
            UIManager.put("FileChooser.lookInLabelText", "Speichern in:");
            UIManager.put("FileChooser.upFolderToolTipText", "Einen Ordner aufwärts in der Hierarchie");
            UIManager.put("FileChooser.newFolderToolTipText","Neuen Ordner anlegen");
            UIManager.put("FileChooser.fileNameLabelText", "Dateiname:");
            UIManager.put("FileChooser.filesOfTypeLabelText", "Dateityp:");
            UIManager.put("FileChooser.cancelButtonText", "Abbrechen");
            UIManager.put("FileChooser.cancelButtonToolTipText", "Aktion abbrechen");
            // A new chooser with the same directories-or-.db filter as saveCurrentDatabase.
            jFileChooser1 = new JFileChooser();
            jFileChooser1.removeChoosableFileFilter(jFileChooser1.getFileFilter());//vordefinierten Filet Filter löschen
            jFileChooser1.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                String name = f.getName();
                int i = name.lastIndexOf('.');
                if (i > 0 &&  i < name.length() - 1) {
                    String type = name.substring(i + 1).toLowerCase();

                    if(type.equals("db")){
                       return true;
                   }
                }
             return false;
            }

            public String getDescription() {
                return ".db";
            }
            });
        jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if(jFileChooser1.showSaveDialog(this)==JFileChooser.APPROVE_OPTION){
            // The chosen file goes into the dbFile field, not a local variable, so the
            // anonymous TimedAction below can read it.
            dbFile = jFileChooser1.getSelectedFile();
            String name = dbFile.getName();
            int i = name.lastIndexOf('.');
            // The same extension rule as in saveCurrentDatabase decides between building the
            // database, warning, or appending .db.
            if (i > 0 &&  i < name.length() - 1) {
                String type = name.substring(i + 1).toLowerCase();
                if(type.equals("db")){
                // With a typed .db extension the work runs in the action() of a TimedAction; the
                // method itself returns without waiting for it.
                new TimedAction(0) {
                public void action() throws Exception {
                            DataBase db = MosaikFunctions.makeDatabase(picturesDirectory);
                            // The database is stored before it becomes current, so a store that
                            // throws leaves currentdatabase and databaseFile as they were.
                            MosaikFunctions.storeDatabase(db,dbFile);
                            currentdatabase = db;
                            databaseFile = dbFile;
                            jTextField5.setText(dbFile.getAbsolutePath());//Text in das JTextField setzen
                            // Step 3 to 5 controls switch on only after the build and store have
                            // both completed.
                            enableComponents2(true);

                         }
                    };
                }else{
                    // A wrong extension builds nothing and changes no state.
                    JOptionPane.showMessageDialog(this, "Keine gültige Endung eingeben.", "Tipp: Lassen Sie die Endung weg, oder schreiben sie .db hinter den Dateinamen." , JOptionPane.WARNING_MESSAGE);
                    }
            }else{
                // Without an extension the same build, store and update steps run directly, not in
                // a TimedAction, so this method returns only after the database is built and
                // stored, and any exception goes to the caller.
                dbFile = new File(dbFile + ".db");
                DataBase db = MosaikFunctions.makeDatabase(picturesDirectory);
                MosaikFunctions.storeDatabase(db,dbFile);
                currentdatabase = db;
                databaseFile = dbFile;
                jTextField5.setText(dbFile.getAbsolutePath());//Text in das JTextField setzen
                enableComponents2(true);
            }
        }
    }
    
    /**
     * Bound to the exit menu item; like its added listener, it ends the process with status 0.
     */
    @Action
    public void exit() {
        System.exit(0);
    }

    /**
     * Shared by resetProgressbar and setProgressvalue; it holds the next value the bar will show
     * and starts at 1.
     */
    static int progress = 1;
    /**
     * Shared by the two database save actions, each of which builds a new chooser into it before
     * use.
     */
    JFileChooser jFileChooser1;
    /**
     * A field rather than a local, so the anonymous TimedAction in
     * creatNewDatabase_BasedOnDirectory can read it; the next call to that method overwrites it.
     */
    File dbFile; 
  }
