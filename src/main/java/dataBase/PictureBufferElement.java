/*
 * Pairs a decoded image with the file it was read from, the buffer's lookup key.
 */
package dataBase;

import java.awt.image.BufferedImage;
import java.io.File;

public class PictureBufferElement {
	public BufferedImage image;
	public File file;

	public PictureBufferElement(BufferedImage image, File file) {
		super();
		this.image = image;
		this.file = file;
	}

}
