/*
 * Caches decoded images by file in a list kept most recently used first and capped at bufferSize
 * entries; getPicture returns a buffered image or reads the file and inserts it at the front.
 */
package dataBase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.imageio.ImageIO;

public class PictureBuffer {

	public static int						bufferSize	= 20;

	private LinkedList<PictureBufferElement>	buffer		= new LinkedList<PictureBufferElement>();

	public BufferedImage getPicture(File f) throws IOException {
		BufferedImage image = getPicturefromBuffer(f);
		if (image != null)
			return image;
		else {
			// The file is decoded outside the lock, so a slow read does not block other threads'
			// lookups.
			image = ImageIO.read(f);
			PictureBufferElement el = new PictureBufferElement(image, f);

			synchronized (this) {
				// Checked again under the lock because another thread may have buffered the same
				// file meanwhile; its image is returned and no duplicate is added.
				BufferedImage imageTmp = getPicturefromBuffer(f);
				if (imageTmp != null)
					return imageTmp;

				buffer.addFirst(el);
				while (buffer.size() > bufferSize)
					buffer.removeLast();
			}

			return image;
		}
	}

	public synchronized BufferedImage getPicturefromBuffer(File f) throws IOException {
		Iterator<PictureBufferElement> it = buffer.iterator();
		while (it.hasNext()) {
			PictureBufferElement el = it.next();
			if (el.file.equals(f)) {
				it.remove();
				buffer.addFirst(el);
				return el.image;
			}
		}
		return null;
	}
}
