package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class TimerInitializerTest {

	@Test
	public void handsOutATimerWithTheCalibratedCompensation() throws Exception {
		TimerInitializer ti = new TimerInitializer(3);
		ti.getNewTimer();
		// getNewTimer waits for the calibration, which takes a quarter of a second at speed 3.
		assertTrue(ti.initFinished());

		// Values that no calibration gives here, so only a copy can carry them.
		Field calibrated = TimerInitializer.class.getDeclaredField("timer");
		// Needed to read and change the field when it is not accessible from this class.
		calibrated.setAccessible(true);
		Timer original = (Timer) calibrated.get(ti);
		original.compensationStartStop = 0.25;
		original.compensationFSB = 1.5;
		// Fetched after the edits, so it must show the stored timer's values at the time of this
		// call.
		Timer timer = ti.getNewTimer();

		assertEquals(0.25, timer.compensationStartStop, 0);
		assertEquals(1.5, timer.compensationFSB, 0);
	}
}
