package util.io;

import java.io.File;
import java.util.ArrayList;

public class FilesAndFolders {

	/**
	 * Lists the picture files (.jpg, .jpeg, .png, .gif in any case) in dir and in all its
	 * subfolders; the folders themselves are not in the list.
	 * 
	 * @param dir the directory to search
	 * @return the picture files
	 */
	public static ArrayList<File> listPicturesRec(File dir) {
		ArrayList<File> pictures = new ArrayList<File>();
		// Recurses into every subfolder. The order is that of listFiles, which is not specified.
		for (File f : dir.listFiles()) {
			// Lower-cased only for the extension test; the listed file keeps its own name.
			String name = f.getName().toLowerCase();
			if (f.isDirectory())
				pictures.addAll(listPicturesRec(f));
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif"))
				pictures.add(f);
		}
		return pictures;
	}
}
