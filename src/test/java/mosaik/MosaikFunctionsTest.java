/*
 * Tests the database search and the mosaik on pictures whose colours are known: the nearest
 * picture by the current distance, cells of a few pixels, and 16-bit samples. Pictures are written
 * by TestPictures into a temporary folder. The static distance is set back to L1 after each test.
 */
package mosaik;

import static org.junit.Assert.assertEquals;

import dataBase.DataBase;
import dataBase.search.SearchList;
import dataBase.search.distance.Distance_L1;
import dataBase.search.distance.Distance_L2;
import dataBase.subPicture.SubPicture;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MosaikFunctionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Both static distance fields share one L1 instance again, since one test switches them to L2.
	 */
	@After
	public void resetDistance() {
		DataBase.searchDistance = new Distance_L1();
		SearchList.searchDistance = DataBase.searchDistance;
	}

	@Test
	public void searchFindsTheNearestPictureByTheCurrentDistance() throws Exception {
		File pics = tmp.newFolder("pics");
		// L1: a is 30 away, b 36; L2: a is 900 away, b 432. b is a GIF, a palette picture.
		File a = TestPictures.plain(new File(pics, "a.png"), new Color(130, 100, 100));
		File b = TestPictures.plain(new File(pics, "b.gif"), new Color(112, 112, 112));
		TestPictures.plain(new File(pics, "c.png"), new Color(0, 0, 200));
		DataBase db = MosaikFunctions.makeDatabase(pics);
		File searchFile = TestPictures.plain(new File(tmp.getRoot(), "search.png"), new Color(100, 100, 100));
		// The whole search picture is one sample, of colour 100/100/100.
		SubPicture search = new SubPicture(searchFile, ImageIO.read(searchFile));

		// By L1 a (30) is nearer than b (36); c, at 200 in blue alone, is far off by either
		// distance.
		assertEquals(a, db.search(search, 0).get(0).imageFile);

		// Both fields are set, as the settings dialog does, so the search uses L2.
		DataBase.searchDistance = new Distance_L2();
		SearchList.searchDistance = DataBase.searchDistance;
		assertEquals(b, db.search(search, 0).get(0).imageFile);
	}

	@Test
	public void cellsSmallerThanEightPixelsStayInsideThePictureAndInPlace() throws Exception {
		File pics = tmp.newFolder("pics");
		Color[] colours = {Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN};
		for (int i = 0; i < colours.length; i++)
			TestPictures.plain(new File(pics, i + ".png"), colours[i]);
		File picture = TestPictures.write(new File(tmp.getRoot(), "small.png"), 6, 6,
				new Color[] {Color.RED, Color.BLUE}, new Color[] {Color.YELLOW, Color.GREEN});
		BufferedImage image = ImageIO.read(picture);

		// 4 x 4 cells of 3 pixels; a cell reaching past the picture would stay black, one reaching
		// into the next area would take another colour.
		BufferedImage mosaik = MosaikFunctions.makeMosaik(picture, MosaikFunctions.makeDatabase(pics), 4, 4, 1f);

		// Plain PNG database pictures keep their exact colour, so every pixel must equal the
		// source.
		for (int y = 0; y < 12; y++)
			for (int x = 0; x < 12; x++)
				assertEquals("pixel " + x + "/" + y, image.getRGB(x, y), mosaik.getRGB(x, y));
	}

	@Test
	public void sixteenBitPicturesAreAveragedByTheirColours() throws Exception {
		ComponentColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
				Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
		WritableRaster raster = model.createCompatibleWritableRaster(24, 16);
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 24; x++)
				raster.setPixel(x, y, new int[] {40000, 20000, 10000});
		File pics = tmp.newFolder("pics");
		ImageIO.write(new BufferedImage(model, raster, false, null), "png", new File(pics, "deep.png"));

		// 40000 of 65535 is 155.6 of 255; the low byte of 40000 would give 64
		SubPicture pic = MosaikFunctions.makeDatabase(pics).list.get(0);
		// A tolerance of 1 covers the rounding of 155.6 and the others.
		assertEquals(156, pic.avg.r, 1);
		assertEquals(78, pic.avg.g, 1);
		assertEquals(39, pic.avg.b, 1);
	}
}
