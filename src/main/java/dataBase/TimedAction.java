/*
 * A thread that starts itself on construction, sleeps ms milliseconds when ms is at least 1, then
 * runs action once, printing any exception instead of passing it on.
 */
package dataBase;

public abstract class TimedAction extends Thread {

	private long ms;

	public TimedAction(long ms) {
		this.ms = ms;
		start();
	}

	public void run() {
		if (ms < 1)
			doAction();
		else {

			try {
				sleep(ms);
			} catch (InterruptedException e) {
				System.err.println("Interrupted TimedAction: " + e);
			}
			doAction();
		}
	}

	private void doAction() {
		try {
			action();
		} catch (Exception e) {
			System.err.println("Exception in TimedAction: " + e.getMessage());
			e.printStackTrace();
		}

	}

	abstract public void action() throws Exception;

}
