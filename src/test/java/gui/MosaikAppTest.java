/*
 * Drives the main window as a user would, step by step: choosing a picture, loading or building
 * and saving a database, making and exporting the mosaik, changing the search settings and opening
 * the About dialog. Each test starts a fresh, visible window and checks which controls the steps
 * enable, what the dialogs store in the window's fields and what they write to disk. Dialogs are
 * opened with clickLater and answered through Gui from the test thread. The search settings are
 * static, so stop() puts them back after each test.
 */
package gui;

import static gui.Gui.button;
import static gui.Gui.choose;
import static gui.Gui.clickLater;
import static gui.Gui.find;
import static gui.Gui.named;
import static gui.Gui.onEdt;
import static gui.Gui.waitForWindowWith;
import static gui.Gui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dataBase.DataBase;
import dataBase.search.SearchList;
import dataBase.search.distance.Distance_L1;
import dataBase.search.distance.Distance_L2;
import dataBase.subPicture.SubPicture;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import mosaik.MosaikFunctions;
import mosaik.TestPictures;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MosaikAppTest {

    /**
     * Gives every test its own folder for pictures, databases and exports.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MosaikApp app;

    @Before
    public void start() throws Exception {
        // Built and shown on the event thread; invokeAndWait returns only once the window exists,
        // so every test sees it.
        onEdt(() -> {
            app = new MosaikApp();
            app.setVisible(true);
        });
    }

    @After
    public void stop() throws Exception {
        // Also disposes dialogs that a failed test left open, so they cannot be found by the next
        // test's window search.
        for (Window w : Window.getWindows())
            onEdt(w::dispose);
        // Resets the static settings that settingsChangeTheSearchOnOkOnly changes, since they
        // outlive a test in the same JVM; both distance fields get the same L1 instance.
        DataBase.searchDistance = new Distance_L1();
        SearchList.searchDistance = DataBase.searchDistance;
        SearchList.MinNumberOfPicturesToSearch = 250;
    }

    /**
     * Looks a control up by its component name anywhere under the content pane; it returns null if
     * no control has that name.
     */
    private <T extends Component> T control(String name) {
        return named(app.getContentPane(), name);
    }

    /**
     * Menus and their items by position: menu 0 item 2 saves the database, menu 1 item 0 opens the
     * settings and menu 2 item 0 opens About.
     */
    private AbstractButton menuItem(int menu, int item) {
        return app.getJMenuBar().getMenu(menu).getItem(item);
    }

    /**
     * Five plain 24 x 16 pictures of distinct colours, in PNG, JPEG and GIF, so a database built
     * from them has one entry per picture and reads each of these formats.
     */
    private File pictures() throws Exception {
        File pics = tmp.newFolder("pics");
        TestPictures.plain(new File(pics, "red.png"), Color.RED);
        TestPictures.plain(new File(pics, "blue.jpg"), Color.BLUE);
        TestPictures.plain(new File(pics, "yellow.gif"), Color.YELLOW);
        TestPictures.plain(new File(pics, "green.png"), Color.GREEN);
        TestPictures.plain(new File(pics, "white.png"), Color.WHITE);
        return pics;
    }

    @Test
    public void startsWithOnlyStepOneEnabled() {
        // Only the picture button is enabled at the start; everything else waits for a picture.
        assertTrue(this.<JButton>control("jButton1").isEnabled());
        for (String name : new String[] {"jButton2", "jButton3", "jButton4", "jButton5", "jButton6", "jTextField1",
                "jTextField2", "jTextField3"})
            assertFalse(name, control(name).isEnabled());
        assertFalse(menuItem(0, 1).isEnabled());
        assertFalse(menuItem(0, 2).isEnabled());
    }

    @Test
    public void controlsShowGermanTextsAndTheWindowHasItsIcon() {
        String[][] texts = {{"jButton1", "Bild wählen"}, {"jButton2", "Datenbank wählen"},
                {"jButton3", "Verzeichnis wählen"}, {"jButton6", "Datenbank erstellen"},
                {"jButton4", "Mosaik erstellen"}, {"jButton5", "Mosaik exportieren"}};
        for (String[] text : texts)
            assertEquals(text[1], this.<JButton>control(text[0]).getText());
        assertEquals("Datenbank speichern", menuItem(0, 2).getText());
        assertEquals("Beenden", menuItem(0, 3).getText());
        assertEquals("Einstellungen", menuItem(1, 0).getText());
        assertEquals(1, app.getIconImages().size());
    }

    /**
     * A 2 x 1 grid of 30 x 20 areas gives a 60 x 20 picture, so the label's icon is expected to be
     * 60 wide.
     */
    @Test
    public void stepOneShowsTheChosenPictureAndEnablesStepTwo() throws Exception {
        File picture = TestPictures.write(tmp.newFile("bild.png"), 30, 20, new Color[] {Color.RED, Color.BLUE});

        clickLater(control("jButton1"));
        Window dialog = waitForWindowWith(ChoosePicture.class);
        // Cancelling must store no picture and enable nothing.
        onEdt(() -> find(dialog, JFileChooser.class).cancelSelection());
        waitUntil(() -> !dialog.isShowing());
        assertNull(app.picturePathofTheOrinignalFile);
        assertFalse(control("jButton2").isEnabled());

        clickLater(control("jButton1"));
        choose(picture);
        // An empty task on the event thread returns only after the events queued before it, so the
        // dialog's effects are in place before the asserts.
        onEdt(() -> {});

        assertEquals(picture, app.picturePathofTheOrinignalFile);
        assertEquals(60, this.<JLabel>control("jLabelForOriginalPic").getIcon().getIconWidth());
        // Both step 2 ways, loading a database and building one, are enabled by the chosen
        // picture.
        assertTrue(control("jButton2").isEnabled());
        assertTrue(control("jButton6").isEnabled());
    }

    @Test
    public void stepTwoLoadsAStoredDatabase() throws Exception {
        File dbFile = tmp.newFile("bilder.db");
        MosaikFunctions.storeDatabase(MosaikFunctions.makeDatabase(pictures()), dbFile);
        // Enables step 2 directly instead of choosing a picture first.
        onEdt(() -> app.enableComponents1(true));

        clickLater(control("jButton2"));
        choose(dbFile);
        onEdt(() -> {});

        // All five pictures come back from the stored file, and the step 3 to 5 controls are
        // enabled.
        assertEquals(5, app.currentdatabase.list.size());
        assertEquals(dbFile, app.databaseFile);
        assertTrue(control("jButton4").isEnabled());
        assertTrue(control("jTextField1").isEnabled());
    }

    @Test
    public void createsAndStoresADatabaseFromAFolder() throws Exception {
        File pics = pictures();
        onEdt(() -> app.enableComponents1(true));
        clickLater(control("jButton3"));
        choose(pics);
        // The folder's path shows in the text field once it is chosen.
        waitUntil(() -> pics.getAbsolutePath().equals(this.<JTextField>control("jTextField4").getText()));

        // another extension only shows the warning
        clickLater(control("jButton6"));
        // A name with another extension only shows a warning; its button is clicked and no file,
        // with or without ".db", is written and no database is set.
        choose(new File(tmp.getRoot(), "x.txt"));
        Window warning = waitForWindowWith(JOptionPane.class);
        onEdt(() -> find(warning, JButton.class).doClick());
        onEdt(() -> {});
        assertFalse(new File(tmp.getRoot(), "x.txt").exists());
        assertFalse(new File(tmp.getRoot(), "x.txt.db").exists());
        assertNull(app.currentdatabase);

        clickLater(control("jButton6"));
        File dbFile = new File(tmp.getRoot(), "meine.db");
        // A name without extension gets ".db" appended; the test polls because the database may be
        // set after choose returns.
        choose(new File(tmp.getRoot(), "meine"));
        waitUntil(() -> app.currentdatabase != null);
        onEdt(() -> {});

        assertEquals(5, app.currentdatabase.list.size());
        assertEquals(dbFile, app.databaseFile);
        assertEquals(dbFile.getAbsolutePath(), this.<JTextField>control("jTextField5").getText());
        // The file on disk holds the same five pictures as the database now in use.
        assertEquals(5, MosaikFunctions.loadDatabase(dbFile).list.size());
        assertTrue(control("jButton4").isEnabled());
    }

    @Test
    public void savesTheCurrentDatabaseSoThatItLoadsWithItsSearchLists() throws Exception {
        DataBase db = MosaikFunctions.makeDatabase(pictures());
        onEdt(() -> {
            app.currentdatabase = db;
            app.enableComponents2(true);
        });

        clickLater(menuItem(0, 2));
        File dbFile = new File(tmp.getRoot(), "kopie.db");
        // "kopie" is stored as kopie.db, and the window's database file changes to it.
        choose(new File(tmp.getRoot(), "kopie"));
        waitUntil(() -> dbFile.equals(app.databaseFile));

        DataBase loaded = MosaikFunctions.loadDatabase(dbFile);
        // Each loaded picture must find itself first with thread ID 0, which needs the search
        // lists rebuilt while reading.
        assertEquals(db.toString2(), loaded.toString2());
        // without its search lists a database finds nothing
        for (SubPicture pic : loaded.list)
            assertSame(pic, loaded.search(pic, 0).get(0));
    }

    @Test
    public void makesTheMosaikFromTheNearestPictures() throws Exception {
        // a palette picture (GIF) of four colour areas, 20 x 30 pixels each
        File picture = TestPictures.write(tmp.newFile("quelle.gif"), 40, 30,
                new Color[] {Color.RED, Color.BLUE}, new Color[] {Color.YELLOW, Color.GREEN});
        // With areas of 40 x 30 the picture is 80 x 60; 4 columns and 2 rows make cells of 20 x
        // 30, so each colour area covers two cells side by side.
        DataBase db = MosaikFunctions.makeDatabase(pictures());
        onEdt(() -> {
            app.picturePathofTheOrinignalFile = picture;
            app.currentdatabase = db;
            app.enableComponents2(true);
            this.<JTextField>control("jTextField1").setText("4");
            this.<JTextField>control("jTextField2").setText("2");
            // 80 x 60 at 200 gives 160 x 120, a factor of 2, so each result cell is 40 x 60.
            this.<JTextField>control("jTextField3").setText("200");
        });

        clickLater(control("jButton4"));
        // The export button is enabled only once the mosaik is done, so waiting for it waits for
        // all search threads.
        waitUntil(() -> control("jButton5").isEnabled());

        BufferedImage mosaik = app.mosaikImage;
        assertEquals(160, mosaik.getWidth());
        assertEquals(120, mosaik.getHeight());
        Color[][] expected = {{Color.RED, Color.RED, Color.BLUE, Color.BLUE},
                {Color.YELLOW, Color.YELLOW, Color.GREEN, Color.GREEN}};
        for (int y = 0; y < 2; y++)
            for (int x = 0; x < 4; x++) {
                // Samples each cell's centre, e.g. cell 2/1 at 100/90, which must be green.
                Color cell = new Color(mosaik.getRGB(x * 40 + 20, y * 60 + 30));
                // blue.jpg is a JPEG, so its colour is only near blue
                assertTrue("cell " + x + "/" + y + ": " + cell, Math.abs(cell.getRed() - expected[y][x].getRed())
                        + Math.abs(cell.getGreen() - expected[y][x].getGreen())
                        + Math.abs(cell.getBlue() - expected[y][x].getBlue()) < 20);
            }
        JProgressBar bar = control("jProgressBar1");
        // Each of the 2 rows advances the bar once, so it ends at its maximum of 2.
        assertEquals(2, bar.getMaximum());
        assertEquals(2, bar.getValue());
        assertTrue(menuItem(0, 1).isEnabled());
    }

    /**
     * The first export names its type by the typed extension; the second types no extension and
     * takes it from the chosen filter, whose description holds the lower-case extension.
     */
    @Test
    public void exportsByTypedExtensionOrByFilter() throws Exception {
        onEdt(() -> {
            // A blank 30 x 20 picture stands for a made mosaik; enabling the button skips the
            // earlier steps.
            app.mosaikImage = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
            app.jButton5.setEnabled(true);
        });

        clickLater(app.jButton5);
        File png = new File(tmp.getRoot(), "bild.png");
        choose(png);
        waitUntil(png::exists);

        clickLater(app.jButton5);
        JFileChooser chooser = find(waitForWindowWith(JFileChooser.class),
                JFileChooser.class);
        onEdt(() -> {
            for (FileFilter filter : chooser.getChoosableFileFilters())
                if (filter.getDescription().contains("gif"))
                    chooser.setFileFilter(filter);
        });
        choose(new File(tmp.getRoot(), "bild"));
        File gif = new File(tmp.getRoot(), "bild.gif");
        waitUntil(gif::exists);
        onEdt(() -> {});

        for (File file : new File[] {png, gif}) {
            BufferedImage read = ImageIO.read(file);
            assertEquals(30, read.getWidth());
            assertEquals(20, read.getHeight());
        }
        // The extension is appended to the typed name, so no file without it is written.
        assertFalse(new File(tmp.getRoot(), "bild").exists());
    }

    /**
     * The first dialog picks L2 and types 7 without committing it, so OK must take over the typed
     * number; the second dialog must open with these values and its Abbrechen must change nothing.
     */
    @Test
    public void settingsChangeTheSearchOnOkOnly() throws Exception {
        clickLater(menuItem(1, 0));
        Window dialog = waitForWindowWith(Configurations.class);
        onEdt(() -> {
            // Index 1 is L2 in the distance box.
            find(dialog, JComboBox.class).setSelectedIndex(1);
            // typed, as a user does, and not yet taken over by the spinner
            ((JSpinner.DefaultEditor) find(dialog, JSpinner.class).getEditor()).getTextField().setText("7");
            button(dialog, "OK").doClick();
        });
        // Both static fields hold the same new L2 instance.
        assertTrue(SearchList.searchDistance instanceof Distance_L2);
        assertSame(SearchList.searchDistance, DataBase.searchDistance);
        assertEquals(7, SearchList.MinNumberOfPicturesToSearch);

        clickLater(menuItem(1, 0));
        Window again = waitForWindowWith(Configurations.class);
        onEdt(() -> {
            assertEquals(1, find(again, JComboBox.class).getSelectedIndex());
            assertEquals(7, find(again, JSpinner.class).getValue());
            find(again, JComboBox.class).setSelectedIndex(0);
            find(again, JSpinner.class).setValue(9);
            button(again, "Abbrechen").doClick();
        });
        // doClick runs on the event thread here, so the dialog is already closed when the block
        // returns.
        assertFalse(again.isShowing());
        assertTrue(SearchList.searchDistance instanceof Distance_L2);
        assertEquals(7, SearchList.MinNumberOfPicturesToSearch);
    }

    @Test
    public void aboutShowsTheNameAndClosesWithItsButton() throws Exception {
        clickLater(menuItem(2, 0));
        Window about = waitForWindowWith(About.class);
        onEdt(() -> {
            // The first label is the name, taken from the window's title; the only button closes
            // the dialog.
            assertEquals("Mosaik Pro", find(about, JLabel.class).getText());
            find(about, JButton.class).doClick();
        });
        assertFalse(about.isShowing());
    }
}
