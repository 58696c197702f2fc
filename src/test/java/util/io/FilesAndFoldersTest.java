/*
 * Builds a temporary tree and checks that the recursive listing returns exactly the picture files
 * at every depth, whatever the case of their extension.
 */
package util.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesAndFoldersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsThePicturesOfAllSubfolders() throws Exception {
		File a = tmp.newFile("a.jpg");
		File b = tmp.newFile("B.PNG");
		File c = tmp.newFile("c.Gif");
		File d = tmp.newFile("d.JPEG");
		tmp.newFile("notes.txt");
		// A folder named like a picture must not appear in the result.
		tmp.newFolder("folder.jpg");
		tmp.newFolder("sub", "deeper");
		File e = tmp.newFile("sub/e.jpg");
		File f = tmp.newFile("sub/deeper/f.png");

		// Sets compare contents regardless of the listing's order.
		assertEquals(new HashSet<File>(Arrays.asList(a, b, c, d, e, f)),
				new HashSet<File>(FilesAndFolders.listPicturesRec(tmp.getRoot())));
	}
}
