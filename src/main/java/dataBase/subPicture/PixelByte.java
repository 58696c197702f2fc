/*
 * Stores one 8-bit colour cell as three signed bytes and reads them back as 0–255 by masking with
 * 0xff. It offers helpers for a brightness sum, for HSV, and for a three-byte form. SubPicture
 * writes and reads that three-byte form in place of default serialization.
 */
package dataBase.subPicture;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PixelByte implements Serializable {
	private static final long serialVersionUID = 8L;
	public byte r1, g1, b1;
	static int count = 0;
	
	public PixelByte(int[] rgb) {
		assert (rgb[0] >= 0 && rgb[1] >= 0 && rgb[2] >= 0 && rgb[0] < 256
				&& rgb[1] < 256 && rgb[2] < 256);
		// Values from 128 to 255 wrap to negative bytes, for example 200 becomes -56, so every
		// reader masks with 0xff to get the value back.
		this.r1 = (byte) rgb[0];
		this.g1 = (byte) rgb[1];
		this.b1 = (byte) rgb[2];
	}

	public PixelByte() {
		// superlazy init for serialization
	}

	/**
	 * The result ranges from 0 to 765.
	 */
	public int getLumiFull() {
		return (r1 & 0xff) + (g1 & 0xff) + (b1 & 0xff);
	}

	public float[] getHSV() {
		float[] tmp = new float[3];
		Color.RGBtoHSB(r1 & 0xff, g1 & 0xff, b1 & 0xff, tmp);
		return tmp;
	}

	@Override
	public String toString() {
		return "" + (r1 & 0xff) + "/" + (g1 & 0xff) + "/" + (b1 & 0xff);
	}

	protected void writeObjectNew(ObjectOutputStream out) throws IOException {
		out.writeByte(r1);
		out.writeByte(g1);
		out.writeByte(b1);
	}

	/**
	 * Fills this instance and returns it, so a caller can write new PixelByte().readObjectNew(in).
	 */
	protected PixelByte readObjectNew(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		this.r1 = in.readByte();
		this.g1 = in.readByte();
		this.b1 = in.readByte();
		return this;
	}
}
