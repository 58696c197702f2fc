package gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Drives the windows of the program from a test: clicks that may open a modal dialog are sent to
 * the event thread without waiting, and the dialog is found and answered from the test thread.
 */
public class Gui {

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * invokeLater, not invokeAndWait: a click that opens a modal dialog does not return until the
     * dialog closes, so waiting for it would hang the test.
     */
    public static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    public static void waitUntil(BooleanSupplier condition) throws Exception {
        // 400 tries of 50 ms, so a test fails after about 20 seconds.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The first visible window that holds a component of the given type, or is of that type. */
    public static Window waitForWindowWith(Class<?> type) throws Exception {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (type.isInstance(w) || find(w, type) != null))
                    return w;
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + type.getSimpleName());
    }

    /** Answers the file chooser that is open now with the file, as if typed and approved. */
    public static void choose(File file) throws Exception {
        // Looked up from the test thread, but changed only on the event thread.
        JFileChooser chooser = find(waitForWindowWith(JFileChooser.class), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // approveSelection fires the approve action event that the dialogs listen for.
            chooser.approveSelection();
        });
    }

    /**
     * Depth-first in component order, and the first match wins. The root itself is never tested,
     * and the cast to T is unchecked, so a wrong type fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, Predicate<Component> match) {
        for (Component c : root.getComponents()) {
            if (match.test(c))
                return (T) c;
            if (c instanceof Container) {
                T found = find((Container) c, match);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(Container root, Class<T> type) {
        return (T) find(root, type::isInstance);
    }

    public static <T extends Component> T named(Container root, String name) {
        return find(root, c -> name.equals(c.getName()));
    }

    public static JButton button(Container root, String text) {
        return find(root, c -> c instanceof JButton && text.equals(((JButton) c).getText()));
    }
}
