/*
 * Holds an averaged colour as unrounded float channels and serves as a SubPicture's mean colour.
 * SubPicture writes its three floats with writeObjectNew and restores them into a fresh instance
 * through readObjectNew, which returns this so the calls can be chained.
 */
package dataBase.subPicture;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PixelFloat implements Serializable {
	private static final long serialVersionUID = 4L;
	public float r, g, b;
	static int count = 0;

	public PixelFloat(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public PixelFloat() {
		// superlazy init for serialization
	}

	public boolean test() {
		return (r < 256) && (g < 256) && (b <= 256) && r >= 0 && g >= 0 && b >= 0;
	}

	public float getLumiFull() {
		return (r + g + b);
	}

	public float[] getHSV() {
		float[] tmp = new float[3];
		// RGBtoHSB takes integer channels, so each float is rounded half-up first: 127.6 becomes
		// 128 and 127.4 becomes 127.
		Color.RGBtoHSB((int) (r + 0.5f), (int) (g + 0.5f), (int) (b + 0.5f), tmp);
		return tmp;
	}

	@Override
	public String toString() {
		return "" + r + "/" + g + "/" + b;
	}

	protected void writeObjectNew(ObjectOutputStream out) throws IOException {
		out.writeFloat(r);
		out.writeFloat(g);
		out.writeFloat(b);
	}

	protected PixelFloat readObjectNew(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		this.r = in.readFloat();
		this.g = in.readFloat();
		this.b = in.readFloat();
		return this;
	}
}
