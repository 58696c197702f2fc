/*
 * Measures two cells as the sum of squared channel differences, with no square root taken.
 */
package dataBase.search.distance;

import dataBase.subPicture.PixelByte;

public class Distance_L2 extends AbstractDistance {
	@Override
	public float getDistance(PixelByte pixelA, PixelByte pixelB) {
		float dist = 0f;
		// Each product is a difference times its own negation: for 10 against 13 it is -3*3 = -9.
		// The sum is therefore never positive, and the final abs turns it into the squared total.
		dist += (((pixelA.r1 & 0xFF) - (pixelB.r1 & 0xFF))
				* ((pixelB.r1 & 0xFF) - (pixelA.r1 & 0xFF)));
		dist += (((pixelA.g1 & 0xFF) - (pixelB.g1 & 0xFF))
				* ((pixelB.g1 & 0xFF) - (pixelA.g1 & 0xFF)));
		dist += (((pixelA.b1 & 0xFF) - (pixelB.b1 & 0xFF))
				* ((pixelB.b1 & 0xFF) - (pixelA.b1 & 0xFF)));
		return Math.abs(dist);
	}
	
}
