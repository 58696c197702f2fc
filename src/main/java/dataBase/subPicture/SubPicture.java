/*
 * Reduces an image region to an 8x8 grid of averaged colour cells plus one mean colour, which the
 * distance classes and comparators read. Construction runs initStuff, then initPixels, then
 * initAVG, because the mean is computed from the filled grid. Per-thread slots hold distances so
 * each search thread can keep its own result. Serialization writes only the file, the cells and
 * the mean.
 */
package dataBase.subPicture;

import dataBase.search.distance.AbstractDistance;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import util.Tools;

public class SubPicture implements Serializable {
	private static final long serialVersionUID = 8L;

	/**
	 * The distance classes and the serialization loops all iterate partsX*partsY cells, so
	 * changing these values also changes the stored format.
	 */
	public static final int partsX = 8, partsY = 8;

	public transient float[] distance_ToSearchPic;
	public transient SubPicture[] distance_searchPic; // helper variable for
														// multithred access

	public File imageFile;
	public PixelByte[] pixels = new PixelByte[partsX * partsY];
	public PixelFloat avg;

	public SubPicture(File imageFile, BufferedImage image, float offsetX,
			float offsetY, float lengthX, float lengthY) {
		assert (offsetX >= 0 && offsetY >= 0 && lengthX > 0 && lengthY > 0);
		assert (offsetX < image.getWidth() && offsetY < image.getHeight());
		this.imageFile = imageFile;
		// This must run before setDistanceToSearchPic, which indexes these arrays by thread ID.
		initStuff();
		initPixels(offsetX, offsetY, lengthX, lengthY, image);
		initAVG();
	}

	public SubPicture(File imageFile, BufferedImage image) {
		this(imageFile, image, 0, 0, image.getWidth(), image.getHeight());
		initStuff();
	}

	private void initPixels(float offX, float offY, float lenX, float lenY,
			BufferedImage image) {
		image = withRGBSamples(image);
		WritableRaster raster = image.getRaster();

		int[] pixel;
		if (image.getColorModel().hasAlpha())
			pixel = new int[4]; // rgb+alpha get set too
		else
			pixel = new int[3]; // just rgb

		// Example: a region 100 pixels wide gives cells of 12.5 pixels. With the +0.5 offset, cell
		// 0 covers columns 0–12 and cell 1 covers columns 13–24 (stop is exclusive), so boundaries
		// round and no column is doubled.
		float partLengthX = lenX / partsX; // length at decimal point
		float partLengthY = lenY / partsY;
		if (partLengthX >= 1 && partLengthY >= 1) {

			offX += 0.5f; // +0.5f for proper rounding on (int) cast
			offY += 0.5f;
			for (int y = 0; y < partsY; y++) {
				for (int x = 0; x < partsX; x++) {
					// extract coordinates of current Subpicture
					int startX = (int) (offX + (x * partLengthX));
					int stopX = (int) (offX + ((x + 1) * partLengthX));
					int startY = (int) (offY + (y * partLengthY));
					int stopY = (int) (offY + ((y + 1) * partLengthY));
					pixels[y * partsX + x] = getSingleSubPicture(startX,
							startY, stopX, stopY, pixel, raster);
				}
			}

		} else {
			/*
			 * PicturePart needs at least 1x1 Pixel, so this is used if to much
			 * parts are chosen and/or the image is to small!
			 */
			lenX -= 1; // 1 pixel of the original picture gets skipped
			lenY -= 1;
			// This branch runs if either axis has fewer than one pixel per cell, and both axes are
			// then adjusted. Example: width 4 gives lenX 3 and cells of 0.375 pixels, so cells 0
			// to 2 all sample column 0 and cell 3 samples column 1. A zero-width cell is widened
			// to one pixel.
			partLengthX = lenX / partsX;
			partLengthY = lenY / partsY;
			for (int y = 0; y < partsY; y++) {
				for (int x = 0; x < partsX; x++) {
					// extract coordinates of current Subpicture
					int startX = (int) (offX + (x * partLengthX));
					int stopX = (int) (offX + ((x + 1) * partLengthX));
					if (startX == stopX)
						stopX += 1;
					int startY = (int) (offY + (y * partLengthY));
					int stopY = (int) (offY + ((y + 1) * partLengthY));
					if (startY == stopY)
						stopY += 1;
					pixels[y * partsX + x] = getSingleSubPicture(startX,
							startY, stopX, stopY, pixel, raster);
				}
			}
		}
	}

	/**
	 * Palette and grey pictures (every GIF among them) have no r, g, b samples in their raster, and
	 * 16-bit pictures have no 8-bit ones, so they are returned as an RGB copy; other pictures are
	 * returned as they are.
	 */
	public static BufferedImage withRGBSamples(BufferedImage image) {
		// Band 0 must hold 8-bit samples because getSingleSubPicture copies raster samples
		// straight into 0–255 PixelBytes.
		if (image.getRaster().getNumBands() >= 3 && image.getSampleModel().getSampleSize(0) == 8)
			return image;
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(image, 0, 0, null);
		return rgb;
	}

	/**
	 * This is the mean of the 64 cell averages. Cells can differ in pixel count by rounding, so
	 * the result need not equal the exact pixel mean of the region.
	 */
	private void initAVG() {
		int pixelCount = 0;
		float avgR = 0f, avgG = 0f, avgB = 0f;
		for (int y = 0; y < partsY; y++) {
			for (int x = 0; x < partsX; x++) {
				PixelByte p = pixels[y * partsX + x];
				avgR += (p.r1 & 0xff);
				avgG += (p.g1 & 0xff);
				avgB += (p.b1 & 0xff);
				pixelCount++;
			}
		}
		avgR /= pixelCount;
		avgG /= pixelCount;
		avgB /= pixelCount;
		PixelFloat avg = new PixelFloat(avgR, avgG, avgB);
		assert (avg.test());

		this.avg = avg;
	}

	public void setDistanceToSearchPic(AbstractDistance distanceFkt,
			SubPicture searchPic, int threadID) {
		// The distance is recomputed only when this thread's slot holds a different search picture
		// from the one given; otherwise the stored value is kept.
		SubPicture lastSearchPic = this.distance_searchPic[threadID];
		if (lastSearchPic != searchPic) {
			this.distance_ToSearchPic[threadID] = distanceFkt.getDistance(this, searchPic);
		}
	}

	private PixelByte getSingleSubPicture(int startX, int startY, int stopX,
			int stopY, int[] pixel, WritableRaster raster) {
		int pixelCount = 0;
		float avgR = 0f, avgG = 0f, avgB = 0f;
		for (int y = startY; y < stopY; y++) {
			for (int x = startX; x < stopX; x++) {
				// getPixel fills every band, so on images with alpha the alpha sample lands in
				// pixel[3] and is not averaged.
				raster.getPixel(x, y, pixel);
				avgR += pixel[0];
				avgG += pixel[1];
				avgB += pixel[2];
				pixelCount++;
			}
		}
		// The scratch array is reused to pass the rounded averages to PixelByte. With 8-bit
		// samples each average stays within 0–255, which its assert requires.
		pixel[0] = (int) ((avgR / pixelCount) + 0.5f); // +0.5f for proper
														// rounding on (int)
														// cast
		pixel[1] = (int) ((avgG / pixelCount) + 0.5f);
		pixel[2] = (int) ((avgB / pixelCount) + 0.5f);
		return new PixelByte(pixel);
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer(120);
		s.append("'" + imageFile.getName() + "'" + " avg=" + avg + "");
		return s.toString();
	}

	/*
	 * Custom built Serializable
	 */

	private void writeObject(ObjectOutputStream out) throws IOException {
		// readObject must read in exactly this order, because no counts or markers are written:
		// the file, then 64 cells of 3 bytes each, then 3 floats.
		out.writeObject(imageFile);
		int size = partsX * partsY;
		for (int i = 0; i < size; i++) {
			pixels[i].writeObjectNew(out);
		}
		avg.writeObjectNew(out);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		imageFile = (File) in.readObject();
		pixels = new PixelByte[partsX * partsY];
		int size = partsX * partsY;
		for (int i = 0; i < size; i++) {
			pixels[i] = new PixelByte().readObjectNew(in);
		}
		avg = new PixelFloat().readObjectNew(in);

		// The transient per-thread arrays are not part of the stream, so they are rebuilt here for
		// the current processor count.
		initStuff();
	}

	private void initStuff() {
		int processors = Tools.getAvailableProcessors();
		distance_ToSearchPic = new float[processors];
		distance_searchPic = new SubPicture[processors];
	}
}
