/*
 * A Swing frame with one World Wind GL panel in its center that is given a BasicModel after
 * packing.
 */
package syrozo.map;

import gov.nasa.worldwind.BasicModel;
import gov.nasa.worldwind.awt.WorldWindowGLJPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

public class MapFrame extends JFrame{
	
	protected WorldWindowGLJPanel worldPanel;

	public MapFrame(){
		
		worldPanel = new WorldWindowGLJPanel();
		worldPanel.setPreferredSize(new Dimension(500, 500));
		this.getContentPane().add(worldPanel, BorderLayout.CENTER);
		// pack sizes the frame from the panel's 500 by 500 preferred size, so that size must be
		// set first.
		this.pack();
		
		// Configure a model for the world window
		worldPanel.setModel(new BasicModel());

	}
}
