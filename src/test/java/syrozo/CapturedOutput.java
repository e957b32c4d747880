/*
 * Swaps System.out for an auto-flushing stream into a byte buffer on construction, lets a test
 * poll that buffer for a line, and on close puts the real stream back and replays everything
 * captured. close must be called, or System.out stays redirected for later tests.
 */
package syrozo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Copies what the program prints to System.out, so a test can wait for a report line.
 */
public class CapturedOutput {

	private final PrintStream original = System.out;
	private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

	public CapturedOutput() {
		System.setOut(new PrintStream(copy, true));
	}

	/**
	 * Waits up to the given seconds for the text to be printed.
	 */
	public boolean awaits(String text, int seconds) throws InterruptedException {
		// Polls every 100 ms, so seconds * 10 checks cover the given time.
		for (int i = 0; i < seconds * 10; i++) {
			// Locking the buffer keeps the check from reading it in the middle of a write from
			// another thread.
			synchronized (copy) {
				if (copy.toString().contains(text))
					return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	public void close() {
		System.setOut(original);
		original.print(copy);
	}
}
