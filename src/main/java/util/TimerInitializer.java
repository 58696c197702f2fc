package util;

import util.simpleIO.Out;

/**
 * An Timerinitializer helps to get an filled and intialiased timer without the potencially many seconds of waiting
 */
public class TimerInitializer extends Thread{

	private final Timer timer;
	public  final int speed;
	private boolean initFinished = false;
	
	public static void main(String args[]) {
		System.out.println("--- start ---");
		TimerInitializer ti = new TimerInitializer(-2);
		System.out.println("--- mid ---");
		while(!ti.initFinished()) {
			Tools.sleep(333);
			Out.p(".");
		}
		ti.getNewTimer();
		System.out.println("--- finished ---");
		System.out.println("Total time: " + ti.timer.getTimeSec() + " seconds");
		
		
	}
	
	/**
	 * Constructs a {@link TimerInitializer} with a standart initialisation speed.
	 */
	public TimerInitializer() {
		this(0);
	}

	/**
	 * Constructs a {@link TimerInitializer} with a given initialisation speed, which is used. 
	 */
	public TimerInitializer(final int speed) {
		timer = new Timer();
		this.speed = speed;
		// Daemon, so an unfinished calibration does not keep the JVM alive.
		this.setDaemon(true);
		this.start();
	}

	@Override
	public void run() {
		initTimer();
	}	
	
	/**
	 * initialise the timer with a known inialisation speed 
	 */
	private synchronized void initTimer() {
		// Runs on this daemon thread and can take up to about ten seconds for speed -2; the lock
		// is held the whole time, so getNewTimer() callers block until it finishes.
		timer.INIT(speed);
		initFinished = true;
		this.notifyAll();
	}

	/**
	 * Returns the copy of an timer. If necessary the TimerInitializer waits for the creation and initialisation of the new timer.
	 * 
	 */
	public synchronized Timer getNewTimer() {
		return getNewTimer(0);
	}
	
	public synchronized Timer getNewTimer(int initialStorageSize) {
		// The loop guards against spurious wakeups; an interrupt is swallowed and the wait goes
		// on, so this never returns an uncalibrated timer.
		while(!initFinished) {
			try {
				this.wait();
			} catch (InterruptedException e) {}
		}
		
		Timer timer2 = new Timer(initialStorageSize);
		timer2.INIT_COPY(timer);
		return timer2;
	}

	/**
	 * returns true, if the creation of the Timer is finished.
	 * @return boolean
	 */
	public boolean initFinished() {
		// Read without the lock, so a polling thread may see the change late; getNewTimer() is the
		// call that guarantees a finished calibration.
		return initFinished;
	}
}
