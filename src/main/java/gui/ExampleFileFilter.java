package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files of one extension, in any case. The description holds the
 * lower-case extension, e.g. "JPG (*.jpg)", which exportMosaik looks for.
 */
public class ExampleFileFilter extends FileFilter {
    private String extension;
    private String description;

    public ExampleFileFilter(String description, String extension) {
        // Lower-cased once here, so "JPG" and "jpg" give the same filter and the same description.
        this.extension = extension.toLowerCase();
        this.description = description + " (*." + this.extension + ")";
    }

    public boolean accept(File f) {
        // The dot is part of the match, so a file named "xjpg" does not pass for "jpg".
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription() {
        return description;
    }
}
