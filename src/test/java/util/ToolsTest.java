/*
 * Checks two Tools helpers: splitting text into its runs of digits, and capping a free-memory
 * figure at the int range.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void numberSplitGivesTheRunsOfDigitsAndNoneForAPlainText() {
		assertArrayEquals(new String[] {"12", "3"}, Tools.numberSplit("a12b3"));
		assertEquals(0, Tools.numberSplit("abc").length);
	}

	@Test
	public void freeMemoryAboveTheIntegerRangeStopsAtItsMaximum() {
		// The test is skipped unless free memory exceeds the int maximum by a 64 MiB margin.
		assumeTrue(Tools.getFreeMem(true) > Integer.MAX_VALUE + 64L * 1024 * 1024);
		assertEquals(Integer.MAX_VALUE, Tools.testAvailableRamInt(0));
	}
}
