package util.simpleIO;

/**
 * Short names for console output.
 */
public class Out {

	/**
	 * prints the text without a line break
	 */
	public static void p(String text) {
		System.out.print(text);
	}

	/**
	 * prints the text and a line break
	 */
	public static void pl(String text) {
		System.out.println(text);
	}

	/**
	 * prints only a line break
	 */
	public static void pl() {
		// Ends a line begun with p.
		System.out.println();
	}
}
