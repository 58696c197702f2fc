package mosaik;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes small test pictures: rows of coloured areas, in the format of the file's extension.
 */
public class TestPictures {

	/**
	 * colours[y][x] is one area of areaWidth x areaHeight pixels
	 */
	public static File write(File file, int areaWidth, int areaHeight, Color[]... colours) throws IOException {
		// The width comes from the first row, so every row needs as many colours as colours[0].
		// Colours beyond that are drawn outside the picture and lost.
		BufferedImage image = new BufferedImage(areaWidth * colours[0].length, areaHeight * colours.length,
				BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		for (int y = 0; y < colours.length; y++)
			for (int x = 0; x < colours[y].length; x++) {
				g.setColor(colours[y][x]);
				g.fillRect(x * areaWidth, y * areaHeight, areaWidth, areaHeight);
			}
		String name = file.getName();
		// The format is the text after the last dot, so the name needs an extension ImageIO can
		// write, such as png, jpg or gif.
		ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
		return file;
	}

	public static File plain(File file, Color colour) throws IOException {
		// One area of 24 x 16 pixels.
		return write(file, 24, 16, new Color[] {colour});
	}
}
