package mosaik;

import dataBase.DataBase;
import dataBase.PictureBuffer;
import dataBase.TimedAction;
import dataBase.subPicture.SubPicture;
import gui.MosaikApp;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import util.Tools;

/**
 * Makes, stores and loads the picture database, and makes the mosaik from it.
 */
public class MosaikFunctions {

	/**
	 * builds a database from every picture in dir and its subfolders
	 */
	public static DataBase makeDatabase(File dir) throws IOException {
		return new DataBase(dir);
	}

	/**
	 * writes the database to file with Java serialization
	 */
	public static void storeDatabase(DataBase db, File file) throws IOException {
		// Closed in finally even if writing fails; the file may then hold only part of the
		// database.
		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		try {
			out.writeObject(db);
		} finally {
			out.close();
		}
	}

	/**
	 * reads a database written by storeDatabase; its search lists are rebuilt while reading
	 */
	public static DataBase loadDatabase(File file) throws IOException, ClassNotFoundException {
		// A file holding some other serialized object ends in a ClassCastException at the cast
		// below.
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			return (DataBase) in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Splits the picture into xparts x yparts cells and draws into each cell, scaled, the database
	 * picture closest to it. The result is the picture's size times faktor. The rows are divided
	 * among one thread per processor, each searching with its own thread ID; every finished row
	 * advances the progress bar once.
	 */
	public static BufferedImage makeMosaik(File picture, DataBase db, int xparts, int yparts, float faktor)
			throws IOException {
		// Converted once here, so SubPicture does not convert a palette or grey picture for each cell.
		final BufferedImage image = SubPicture.withRGBSamples(ImageIO.read(picture));
		// Both sides are rounded. For example, an 80 x 60 picture at faktor 2 gives 160 x 120.
		final BufferedImage mosaik = new BufferedImage(Math.round(image.getWidth() * faktor),
				Math.round(image.getHeight() * faktor), BufferedImage.TYPE_INT_RGB);
		final PictureBuffer pictureBuffer = new PictureBuffer();
		// Float cell sizes let the cells cover the whole picture even when the parts do not divide
		// it. For example, width 10 in 3 parts gives cells 3.33 wide.
		final float partLengthX = (float) image.getWidth() / xparts;
		final float partLengthY = (float) image.getHeight() / yparts;

		int processors = Tools.getAvailableProcessors();
		Thread threads[] = new Thread[processors];

		for (int i = 0; i < processors; i++) {
			// Same split as DataBase.addPicturesFromDir, over the rows.
			float partSize = (float) yparts / processors;
			// Rounded bounds, e.g. 5 rows over 2 threads give 0 to 3 and 3 to 5. Each range starts
			// where the previous one ends, and the last ends at yparts, so every row is drawn
			// once. With more threads than rows, some ranges are empty.
			final int from = (int) (i * partSize + 0.5f);
			final int to = (int) ((i + 1) * partSize + 0.5f);
			final int threadID = i;

			threads[i] = new TimedAction(0) {
				public void action() throws Exception {
					Graphics2D g = mosaik.createGraphics();
					for (int y = from; y < to; y++) {
						// Cell edges come from rounding the scaled positions, so neighbouring
						// cells share an edge with no gap. For example, with 3.33 and faktor 1 the
						// edges are 0, 3, 7, 10.
						int startY = Math.round(y * partLengthY * faktor);
						int stopY = Math.round((y + 1) * partLengthY * faktor);
						for (int x = 0; x < xparts; x++) {
							SubPicture searchPic = new SubPicture(picture, image, x * partLengthX, y * partLengthY,
									partLengthX, partLengthY);
							// The first entry of the search result is the picture drawn.
							SubPicture best = db.search(searchPic, threadID).get(0);
							int startX = Math.round(x * partLengthX * faktor);
							int stopX = Math.round((x + 1) * partLengthX * faktor);
							g.drawImage(pictureBuffer.getPicture(best.imageFile), startX, startY, stopX - startX,
									stopY - startY, null);
						}
						// Once per row, so the bar advances yparts times in all.
						MosaikApp.setProgressvalue();
					}
					g.dispose();
				}
			};
		}

		// The picture is returned only after every row range has been waited for.
		for (int i = 0; i < processors; i++) {
			try {
				threads[i].join();
			} catch (InterruptedException e) {
			}
		}
		return mosaik;
	}
}
