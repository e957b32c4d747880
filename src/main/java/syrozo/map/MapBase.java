/*
 * Builds the frame reflectively through its no-argument constructor, so every frame class passed
 * in must declare one; any construction error goes back to the caller.
 */
package syrozo.map;

import javax.swing.JFrame;

/**
 * Opens a map window of the given frame class.
 */
public class MapBase {

	public static void start(String title, Class<? extends JFrame> frameClass) throws Exception {
		JFrame frame = frameClass.getDeclaredConstructor().newInstance();
		frame.setTitle(title);
		// Closing the map window leaves the main window running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}
}
