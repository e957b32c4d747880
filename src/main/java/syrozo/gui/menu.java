/*
 * Builds the main window of a multi-agent simulation: a toolbar and two horizontal Save/Load menus
 * whose buttons all report to one actionPerformed, which picks a branch by the event source.
 * Agents come from fixed presets in a checkbox window or from a typed form; each is passed to
 * setList and shown as a numbered label in the left panel, with agentNumber counting the labels.
 * The agent list can be written to XML and read back: writeAgentList and readAgentList use a
 * chosen file, while writeSimulation and readSimulation use Simulation.xml and also carry current
 * coordinates. Start Simulation records a start time that the battery report later uses to
 * estimate drain. main builds the window on the Swing event thread.
 */
package syrozo.gui;

import gov.nasa.worldwind.Configuration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import sim.app.networktest.NetworkTest;
import sim.app.networktest.NetworkTestWithUI;

import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;
import syrozo.map.MapBase;
import syrozo.map.MapImpl;

/**
 * Serves as its own listener for every button and checkbox it creates, so each handler must tell
 * sources apart by identity; it uses a null layout, so each child is placed by its own setBounds
 * call.
 */
public class menu extends JPanel implements
		ActionListener, ItemListener, MouseListener,
		MouseMotionListener 
{
	/**
	 * Toolbar buttons b1 to b9 plus the battery button b10, each matched by identity in
	 * actionPerformed.
	 */
	protected JButton b1, b2, b3, b4, b5, b6, b7, b8, b9, b10;
	/**
	 * Buttons of the Save/Load menus (bt4 to bt9) and of the pop-up windows (bt1 Confirm, bt3 ADD
	 * AGENT); bt1 and bt3 are recreated each time their window opens, so only the newest one is
	 * matched.
	 */
	protected JButton bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9;
	/**
	 * Set to true once a simulation file loads without error; nothing in this class sets it back
	 * to false.
	 */
	public static boolean resumed = false;
	/**
	 * Input fields of the add-agent form, read by the ADD AGENT branch; text6 and text7 hold the x
	 * and y position.
	 */
	JTextField text1, text2, text3, text4, text5, text6, text7;
	/**
	 * Always holds the most recently created agent label; earlier labels stay in panel2 but are no
	 * longer referenced here.
	 */
	JLabel agentLabel;
	JLabel jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7,
			jLabel8, jLabel9, jLabel10;
	JCheckBox checkbox, checkbox2, checkbox3, checkbox4, checkbox5, checkbox6;
	/**
	 * Each flag mirrors one checkbox: itemStateChanged flips it on every state change, and all six
	 * are reset when the selection window opens and after Confirm.
	 */
	boolean box1 = false, box2 = false, box3 = false, box4 = false,
			box5 = false, box6 = false;
	JToolBar toolBar = new JToolBar("menu");
	/**
	 * frame2 holds whichever of the UAV selection or add-agent windows was opened last, and both
	 * Confirm and ADD AGENT hide that one.
	 */
	JFrame frame2, frame3, frame4;

	int id_count = 0;

	private static final long serialVersionUID = 1L;
	ImageIcon Button4Icon = new ImageIcon("images/save.png");
	ImageIcon Button5Icon = new ImageIcon("images/load.png");
	JScrollPane scrollPane2;
	/**
	 * Number of agent labels shown. A new agent gets label number agentNumber + 1, and preset
	 * agents also get it as their ID, after which the count goes up by one.
	 */
	int agentNumber = 0;
	JPanel panel, panel2, consolePanel;
	/**
	 * posx and posy follow the mouse over this panel in mouseMoved; dropx and dropy copy them when
	 * a drag starts.
	 */
	int posx, posy, dropx, dropy;
	/**
	 * Static, so it stays true once any instance has started a simulation; it limits the start
	 * time and the external command to the first start.
	 */
	static boolean simulationStarted = false;
	/**
	 * Shared instance used to reach the agent list through getList and setList.
	 */
	static Agent agent = new AgentImpl();
	/**
	 * Epoch milliseconds of the first Start Simulation click; the battery report measures elapsed
	 * time from it.
	 */
	long startTime;
	Calendar cal;

	/**
	 * Builds the bar holding the SAVE and LOAD menus. The fixed bounds matter because the content
	 * pane has a null layout.
	 */
	public JMenuBar createMenuBar() {
		Font font = new Font(Font.DIALOG, Font.BOLD, 20);
		JMenuBar menuBar = new JMenuBar();
		menuBar.setBounds(800, 510, 200, 200);
		menuBar.setFont(font);
		menuBar.add(createMenu(" SAVE "));
		menuBar.add(createMenu(" LOAD "));
		menuBar.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,
				Color.BLACK));
		return menuBar;
	}

	/**
	 * Any label other than exactly " SAVE " (spaces included) produces the three load buttons.
	 * Each call replaces the matching bt fields, so actionPerformed recognizes only the latest
	 * buttons.
	 */
	public JMenu createMenu(String nom) {
		Font font = new Font(Font.DIALOG, Font.BOLD, 20);
		JMenu m = new HorizontalMenu(nom);
		m.setFont(font);
		if (nom.equals(" SAVE ")) {
			bt4 = new JButton("Save Agents", Button4Icon);
			bt4.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt4.setHorizontalTextPosition(AbstractButton.CENTER);
			bt4.setMnemonic(KeyEvent.VK_D);
			bt4.setActionCommand("enable");
			bt5 = new JButton("Save Simulation", Button4Icon);
			bt5.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt5.setHorizontalTextPosition(AbstractButton.CENTER);
			bt5.setMnemonic(KeyEvent.VK_D);
			bt5.setActionCommand("enable");
			bt6 = new JButton("Save Map", Button4Icon);
			bt6.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt6.setHorizontalTextPosition(AbstractButton.CENTER);
			bt6.setMnemonic(KeyEvent.VK_D);
			bt6.setActionCommand("enable");
			m.add(bt4);
			m.add(bt5);
			m.add(bt6);
			bt4.addActionListener(this);
			bt5.addActionListener(this);
			bt6.addActionListener(this);
		} else {
			bt7 = new JButton("Load Agents", Button5Icon);
			bt7.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt7.setHorizontalTextPosition(AbstractButton.CENTER);
			bt7.setMnemonic(KeyEvent.VK_D);
			bt7.setActionCommand("enable");
			bt8 = new JButton("Load Simulation", Button5Icon);
			bt8.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt8.setHorizontalTextPosition(AbstractButton.CENTER);
			bt8.setMnemonic(KeyEvent.VK_D);
			bt8.setActionCommand("enable");
			bt9 = new JButton("Load Map", Button5Icon);
			bt9.setVerticalTextPosition(AbstractButton.BOTTOM);
			bt9.setHorizontalTextPosition(AbstractButton.CENTER);
			bt9.setMnemonic(KeyEvent.VK_D);
			bt9.setActionCommand("enable");
			m.add(bt7);
			m.add(bt8);
			m.add(bt9);
			bt7.addActionListener(this);
			bt8.addActionListener(this);
			bt9.addActionListener(this);
		}
		return m;
	}

	// This class is a enhanced JMenu, which lays
	// its components horizontally in its popup menu.
	class HorizontalMenu extends JMenu {
		HorizontalMenu(String label) {
			super(label);
			// Lay out the popup menu horizontally
			JPopupMenu pm = getPopupMenu();
			// The line axis lays the popup's buttons out left to right instead of the usual
			// top-to-bottom stack.
			pm.setLayout(new BoxLayout(pm, BoxLayout.LINE_AXIS));
		}

		// ----- The size limits follow the preferred size
		public Dimension getMinimumSize() {
			// Pinning the minimum and maximum to the preferred size keeps a box-style container
			// from stretching or squeezing the menu.
			return getPreferredSize();
		}

		public Dimension getMaximumSize() {
			return getPreferredSize();
		}

		/**
		 * Acts only when the requested state differs from the current one, and shows the popup
		 * only while the menu itself is on screen.
		 */
		@Override
		public void setPopupMenuVisible(boolean b) {
			boolean isVisible = isPopupMenuVisible();
			if (b != isVisible) {
				if ((b == true) && isShowing()) {
					// Set location of popupMenu (pulldown or pullright)
					int x = 0;
					int y = 0;
					Container parent = getParent();
					// Nested inside another popup, the popup opens below this item; anywhere else,
					// such as the menu bar, it opens to the right, e.g. a 120-pixel-wide menu puts
					// it at x = 120, y = 0.
					if (parent instanceof JPopupMenu) {
						x = 0;
						y = getHeight();
					} else {
						x = getWidth();
						y = 0;
					}
					getPopupMenu().show(this, x, y);
				} else {
					getPopupMenu().setVisible(false);
				}
			}
		}
	}
	/**
	 * Builds the toolbar, the battery button and three panels: panel2 on the left lists agent
	 * labels, panel in the centre holds the map preview, and consolePanel sits on the right.
	 */
	public menu() {
		Font font = new Font(Font.DIALOG, Font.BOLD, 16);
		Font font2 = new Font(Font.DIALOG, Font.ITALIC, 17);
		addButtons(toolBar);
		textArea = new JTextArea(40, 5); 
		textArea.setBackground(Color.LIGHT_GRAY);
		textArea.setEditable(false);
		panel2 = new JPanel();
		panel2.setBounds(20, 100, 150, 400);
		consolePanel = new JPanel();
		b10 = new JButton(" Show Agents' Batteries ");
		b10.setVerticalTextPosition(AbstractButton.BOTTOM);
		b10.setHorizontalTextPosition(AbstractButton.CENTER);
		b10.setMnemonic(KeyEvent.VK_D);
		b10.setActionCommand("enable");
		b10.setBounds(20, 550, 200, 40);
		add(b10);
		b10.addActionListener(this);
		addMouseMotionListener(this);
		// With a null layout every component added here keeps the bounds given to it; a JPanel's
		// default flow layout would otherwise reposition them.
		setLayout(null);
		consolePanel.setBounds(830, 100, 150, 400);
		jLabel7 = new JLabel("ADDED AGENTS");
		jLabel7.setFont(font);
		jLabel7.setBounds(30, 80, 150, 20);
		panel2.add(jLabel7);
		panel = new JPanel();
		panel.setBounds(200, 100, 600, 400);
		add(panel);
		add(panel2);
		add(consolePanel);
		toolBar.setBounds(50, 10, 850, 60);
		jLabel9 = new JLabel("-PREVIEW OF SELECTED MAP-");
		jLabel9.setFont(font2);
		jLabel9.setBounds(350, 80, 300, 20);
		add(jLabel9);
	}
	
/**
 * Attached to every agent label: pressing starts a copy drag of the label's text, and releasing
 * shows where the mouse was let go.
 */
private class DragMouseAdapter extends MouseInputAdapter {
		
        public void mousePressed(MouseEvent e) {
            JComponent c = (JComponent)e.getSource();
            // The label's TransferHandler is built on the "text" property, so the drag carries the
            // label's text, e.g. " Agent  2".
            TransferHandler handler = c.getTransferHandler();
            handler.exportAsDrag(c, e, TransferHandler.COPY);
        }
        
        public void mouseReleased(MouseEvent e) {
        	// The point is in the label's own coordinates, so releasing near its top-left corner
        	// shows something like "4 3".
        	int x = e.getPoint().x;
        	int y = e.getPoint().y;
        	StringBuilder sb = new StringBuilder();
        	sb.append(x);
        	sb.append(" ");
        	sb.append(y);
        	JOptionPane.showMessageDialog(null, sb.toString());
        }
    }	
	 
	/**
	 * Creates the nine toolbar buttons with icons from the images folder, adds them in display
	 * order, registers this panel as their listener, and finally adds the toolbar itself to the
	 * panel.
	 */
	private void addButtons(JToolBar toolBar) {
		ImageIcon Button1Icon = new ImageIcon("images/start.png");
		ImageIcon Button2Icon = new ImageIcon("images/add.png");
		ImageIcon Button3Icon = new ImageIcon("images/settings.png");
		ImageIcon Button4Icon = new ImageIcon("images/save.png");
		ImageIcon Button5Icon = new ImageIcon("images/load.png");
		ImageIcon Button6Icon = new ImageIcon("images/exit.png");
		ImageIcon Button7Icon = new ImageIcon("images/area.png");
		ImageIcon Button8Icon = new ImageIcon("images/uavs.png");
		ImageIcon Button9Icon = new ImageIcon("images/uavs.png");

		b1 = new JButton(" Start Simulation ", Button1Icon);
		b1.setVerticalTextPosition(AbstractButton.BOTTOM);
		b1.setHorizontalTextPosition(AbstractButton.CENTER);
		b1.setMnemonic(KeyEvent.VK_D);
		b1.setActionCommand("enable");

		b2 = new JButton("  Add Agent  ", Button2Icon);
		b2.setVerticalTextPosition(AbstractButton.BOTTOM);
		b2.setHorizontalTextPosition(AbstractButton.CENTER);
		b2.setMnemonic(KeyEvent.VK_M);
		b2.setActionCommand("enable");

		b3 = new JButton("  Settings  ", Button3Icon);
		b3.setVerticalTextPosition(AbstractButton.BOTTOM);
		b3.setHorizontalTextPosition(AbstractButton.CENTER);
		b3.setMnemonic(KeyEvent.VK_E);
		b3.setActionCommand("enable");

		b4 = new JButton("    Save    ", Button4Icon);
		b4.setVerticalTextPosition(AbstractButton.BOTTOM);
		b4.setHorizontalTextPosition(AbstractButton.CENTER);
		b4.setMnemonic(KeyEvent.VK_E);
		b4.setActionCommand("enable");

		b5 = new JButton("    Load    ", Button5Icon);
		b5.setVerticalTextPosition(AbstractButton.BOTTOM);
		b5.setHorizontalTextPosition(AbstractButton.CENTER);
		b5.setMnemonic(KeyEvent.VK_E);
		b5.setActionCommand("enable");

		b6 = new JButton("    Exit    ", Button6Icon);
		b6.setVerticalTextPosition(AbstractButton.BOTTOM);
		b6.setHorizontalTextPosition(AbstractButton.CENTER);
		b6.setMnemonic(KeyEvent.VK_E);
		b6.setActionCommand("enable");

		b7 = new JButton("  Select Area  ", Button7Icon);
		b7.setVerticalTextPosition(AbstractButton.BOTTOM);
		b7.setHorizontalTextPosition(AbstractButton.CENTER);
		b7.setMnemonic(KeyEvent.VK_M);
		b7.setActionCommand("enable");
		
		b8 = new JButton("  Show Agents  ", Button8Icon);
		b8.setVerticalTextPosition(AbstractButton.BOTTOM);
		b8.setHorizontalTextPosition(AbstractButton.CENTER);
		b8.setMnemonic(KeyEvent.VK_M);
		b8.setActionCommand("enable");

		b9 = new JButton(" UAV SELECTION ", Button9Icon);
		b9.setVerticalTextPosition(AbstractButton.BOTTOM);
		b9.setHorizontalTextPosition(AbstractButton.CENTER);
		b9.setMnemonic(KeyEvent.VK_M);
		b9.setActionCommand("enable");

		toolBar.add(b1);
		toolBar.add(b2);
		toolBar.add(b3);
		toolBar.add(b4);
		toolBar.add(b5);
		// b7 goes before b6, so Exit ends up last on the toolbar, after UAV SELECTION.
		toolBar.add(b7); 
		toolBar.add(b8);
		toolBar.add(b9);
		toolBar.add(b6);
		
		b1.addActionListener(this);
		b2.addActionListener(this);
		b3.addActionListener(this);
		b4.addActionListener(this);
		b5.addActionListener(this);
		b6.addActionListener(this);
		b7.addActionListener(this);
		b8.addActionListener(this);
		b9.addActionListener(this);

		b1.setToolTipText("Click this button to start the simulation.");
		b2.setToolTipText("Click this button to add an agent.");
		b3.setToolTipText("Click this button to open settings.");
		b4.setToolTipText("Click this button to save the simulation or scenario.");
		b5.setToolTipText("Click this button to load simulation or scenario.");
		b6.setToolTipText("Click this button to exit the program.");
		b7.setToolTipText("Click this button to select the area to be scanned.");
		b8.setToolTipText("Click this button to see the added agents.");
		b9.setToolTipText("Click this button to add the specified UAVs");
		add(toolBar);
	}

	/**
	 * Compares the event source with each button field in turn; the first match runs and the rest
	 * are skipped. b4 and bt4 share the save branch, and b5 and bt7 share the load branch.
	 */
	@SuppressWarnings("deprecation")
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(b1)) 
		{
			cal = Calendar.getInstance();
			// A new controller is created on every click, but the external command, the started
			// flag and the start time are set only on the first click.
			new NetworkTestWithUI().createController();
			if(simulationStarted == false)
			{
				try {
					// Launches the command without waiting for it to finish; if it cannot be
					// launched, the error is only printed and the simulation still counts as
					// started.
					Runtime.getRuntime().exec("convert.bat");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				simulationStarted = true;
				// cal was read just above, so startTime is the moment of this first click.
				startTime = cal.getTimeInMillis();
			}
		}
		
		else if (e.getSource().equals(bt6)) {
			JOptionPane.showMessageDialog(null,
					"Map has been saved successfully!");
		}

		else if (e.getSource().equals(bt5)) {
			try {
				writeSimulation();
				JOptionPane.showMessageDialog(null,
						"Simulation has been saved successfully!");
			} catch (Exception e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Simulation could not be saved: " + e1.getMessage());
			}
		}
		
		else if (e.getSource().equals(bt9)) {
			try 
			{
				// Each click adds another preview label to the centre panel. A missing file raises
				// an IOException, which the catch below reports.
				BufferedImage myPicture = ImageIO.read(new File("images/bg.png"));
				JLabel picLabel = new JLabel(new ImageIcon(myPicture));
				panel.add(picLabel);
				super.add(panel);
				picLabel.setBounds(0, 0, 600, 400);
				JOptionPane.showMessageDialog(null,
						"Map has been loaded successfully!");
			} catch (IOException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Map could not be loaded: " + e1.getMessage());
			}
		}

		else if (e.getSource().equals(b10)) 
		{
			// An empty list only shows a notice; otherwise the report depends on whether a
			// simulation has started.
			if (agent.getList().size() == 0) 
			{
				JOptionPane.showMessageDialog(null, "No Agents Added");

			} 
			else 
			{
				if (simulationStarted == true)
				{
					cal = Calendar.getInstance();
					for (int i = 0; i < agent.getList().size(); i++) 
					{
						// battery drains ten seconds per elapsed second; result kept in hours with two decimals
						double remtime = 0;
						// Worked example: a battery time of 58 hours gives rembat = 208800
						// seconds. 100 seconds after the start, thetime is 100 and remtime =
						// 208800 - 1000 = 207800, so remainingHours = 207800 / 36 = 5772.2,
						// truncated to 5772 and divided by 100 = 57.72.
						double rembat = agent.getList().get(i).getBatteryTime() * 3600;
						long thetime = (cal.getTimeInMillis() - startTime) / 1000; 
						// Once the drain exceeds the capacity, the remaining time is clamped to
						// zero instead of going negative, so the report shows 0.0.
						if (rembat - (thetime * 10) >= 0) 
						{
							remtime = rembat - (thetime * 10);
						} 
						else
							remtime = 0;
						double remainingHours = (remtime / 36);						
						// The int cast truncates rather than rounds, so a value of 57.729 hours is
						// stored as 57.72.
						int temp = (int)remainingHours;
						remainingHours = temp / 100.0;
						agent.getList().get(i).setRemainingBattery(remainingHours);
					}
					String times = "";
					for (int i = 0; i < agent.getList().size(); i++) 
					{
						times += "Agent " + (i + 1) + " ";
						times += agent.getList().get(i).getRemainingBattery()
								+ " % ";
						// remaining share of the battery as a percentage with two decimals
						double percentage = ((agent.getList().get(i).getRemainingBattery()) / (agent
								.getList().get(i).getBatteryTime())) * 10000;
						// Continuing the example, 57.72 / 58 * 10000 = 9951.7, truncated to 9951,
						// gives 99.51. A battery time of zero makes 0 / 0 = NaN, which the cast
						// turns into 0, so 0.0 is shown.
						int temp = (int) percentage;
						percentage = temp / 100.0;
						times += percentage + "\n";
					}
					// Each line holds "Agent n", the stored remaining hours, " % " and the
					// percentage, e.g. "Agent 1 57.72 % 99.51".
					JOptionPane.showMessageDialog(null, times);
				}
				else
				{
					// Before any start, each line shows the stored remaining battery followed by a
					// fixed 100, with no time-based drain applied.
					String times = "";
					for (int i = 0; i < agent.getList().size(); i++) 
					{
						times += "Agent " + (i + 1) + " ";
						times += agent.getList().get(i).getRemainingBattery()
								+ " % " + 100 + "\n";
					}
					JOptionPane.showMessageDialog(null, times);
				}
			}
		}
		else if (e.getSource().equals(b4) || e.getSource().equals(bt4)) {
			try {
				// A fresh chooser is made each time. Cancelling or closing it writes nothing and
				// shows no message.
				fc = new JFileChooser();
				int returnVal = fc.showSaveDialog(menu.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// writeAgentList replaces the whole file; any exception, such as from an
					// unwritable path, is reported in the dialog below.
					writeAgentList(fc.getSelectedFile());
					JOptionPane.showMessageDialog(null,
							"Agent Saved Succesfully");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Agents could not be saved: " + e1.getMessage());
			}
		}

		else if (e.getSource().equals(bt8)) 
		{
			try {
				// resumed is set only once the file is read, and then stays true.
				readSimulation();
				resumed = true;
				JOptionPane.showMessageDialog(null,
						"Simulation Loaded Succesfully");
			} catch (Exception e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Simulation could not be loaded: " + e1.getMessage());
			}
		}

		else if (e.getSource().equals(b5) || e.getSource().equals(bt7)) {
			Font font = new Font(Font.DIALOG, Font.PLAIN, 16);
			try {
				fc = new JFileChooser();
				int returnVal = fc.showOpenDialog(this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// If readAgentList throws, it has already put the previous agents back, and
					// the labels below are not rebuilt.
					readAgentList(fc.getSelectedFile());
					// The loaded agents replace the earlier ones, and so do their labels: one per
					// agent, "Agent 1" to "Agent N"; agentNumber ends at N, so the next agent added
					// is N + 1.
					panel2.removeAll();
					panel2.add(jLabel7);
					panel2.repaint();
					// The loop variable is the agentNumber field itself: for three loaded agents
					// it takes the values 1, 2 and 3, giving labels with y bounds of 20, 50 and
					// 80.
					for (agentNumber = 0; agentNumber < agent.getList().size();) {
						agentNumber++;
						agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
						agentLabel.setTransferHandler(new TransferHandler(
								"text"));
						agentLabel.setFont(font);
						MouseListener listener = new DragMouseAdapter();
						agentLabel.addMouseListener(listener);
						panel2.add(agentLabel);
						super.add(panel2);
						agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)),
								160, 30);
					}
					JOptionPane.showMessageDialog(null,
							"Agent Loaded Succesfully");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Agents could not be loaded: " + e1.getMessage());
			}
		}

		else if (e.getSource().equals(b6)) {
			JOptionPane optionPane = new JOptionPane(
					"DO you want to exit\n", JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
			int confirmation = JOptionPane.showConfirmDialog(optionPane,
					"Do you want to exit");

			// No, Cancel or closing the dialog keeps the program running; Yes exits with status
			// 128.
			if (confirmation == JOptionPane.YES_OPTION)
				System.exit(128);

		}

		else if (e.getSource().equals(b3)) 
		{
			// Opens an empty settings window; the bounds are applied after it is shown and
			// override the size that pack chose.
			frame4 = new JFrame("SETTINGS");
			frame4.pack();
			frame4.setVisible(true);
			frame4.setBounds(600, 200, 600, 500);
		}

		else if (e.getSource().equals(b9)) 
		{
			// Builds a new selection window on every click, replacing frame2 and the six checkbox
			// fields, so itemStateChanged recognizes only the newest checkboxes.
			frame2 = new JFrame("UAV SELECTION");
			frame2.pack();
			frame2.setVisible(true);
			frame2.setBounds(700, 300, 500, 400);
			// The new checkboxes start unchecked, and so do their flags.
			box1 = box2 = box3 = box4 = box5 = box6 = false;
			checkbox = new JCheckBox("Qinetiq Zephyr");
			checkbox.setMnemonic(KeyEvent.VK_C);
			checkbox2 = new JCheckBox("Boeing Condor");
			checkbox2.setMnemonic(KeyEvent.VK_C);
			checkbox3 = new JCheckBox("IAI Heron");
			checkbox3.setMnemonic(KeyEvent.VK_C);
			checkbox4 = new JCheckBox("General Atomics MQ-1 Predator");
			checkbox4.setMnemonic(KeyEvent.VK_C);
			checkbox5 = new JCheckBox("TAI Anka");
			checkbox5.setMnemonic(KeyEvent.VK_C);
			checkbox6 = new JCheckBox("AAI Corporation Aerosonde");
			checkbox6.setMnemonic(KeyEvent.VK_C);
			bt1 = new JButton("Confirm");
			bt1.setVerticalTextPosition(AbstractButton.CENTER);
			bt1.setHorizontalTextPosition(AbstractButton.LEADING);
			bt1.setMnemonic(KeyEvent.VK_M);
			bt1.setActionCommand("enable");
			bt1.addActionListener(this);
			JPanel checkPanel = new JPanel(new GridLayout(0, 1));
			checkPanel.add(checkbox);
			checkPanel.add(checkbox2);
			checkPanel.add(checkbox3);
			checkPanel.add(checkbox4);
			checkPanel.add(checkbox5);
			checkPanel.add(checkbox6);
			checkPanel.add(bt1);
			frame2.add(checkPanel);
			// Listeners are attached while all boxes are unchecked and all flags are false, so
			// each flag starts in step with its box.
			checkbox.addItemListener(this); 
			checkbox2.addItemListener(this);
			checkbox3.addItemListener(this);
			checkbox4.addItemListener(this);
			checkbox5.addItemListener(this);
			checkbox6.addItemListener(this);
		} 
		else if (e.getSource().equals(bt1)) // adds the UAVs chosen in the selection window
		{
			// Creates one preset agent per checked box, always in box order one to six whatever
			// the click order. With two agents already listed, checking boxes 2 and 5 gives IDs 3
			// and 4 and label rows at y = 80 and 110.
			Font font = new Font(Font.DIALOG, Font.PLAIN, 16);
			Agent agent1 = new AgentImpl(); // Qinetiq Zephyr
			Agent agent2 = new AgentImpl(); // Boeing Condor
			Agent agent3 = new AgentImpl(); // IAI Heron
			Agent agent4 = new AgentImpl(); // General Atomics MQ-1 Predator
			Agent agent5 = new AgentImpl(); // TAI Anka
			Agent agent6 = new AgentImpl(); // AAI Corporation Aerosonde

			// The same Point object is passed to every preset agent created by this press.
			Point pt = new Point();
			pt.x = 0;
			pt.y = 0;

			if (box1 == true) 
			{
				// 14 * 24 = 336 is used both for the capacity and for the starting remaining
				// battery; every preset sets these two values equal.
				agent1.setBatteryTime(14 * 24);
				agent1.setCommunicationRange(1200.0);
				agent1.setCurrentPosition(pt);
				agent1.setID(agentNumber + 1);
				agent1.setMaxHeight(7200.0);
				agent1.setMaxVelocity(600.0);
				agent1.setRemainingBattery(14 * 24);
				agent1.setSightRange(1500.0);
				agent.setList(agent1);
				agentNumber += 1;

				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			if (box2 == true) {
				agent2.setBatteryTime(58.0);
				agent2.setCommunicationRange(1000.0);
				agent2.setCurrentPosition(pt);
				agent2.setID(agentNumber + 1);
				agent2.setMaxHeight(5000.0);
				agent2.setMaxVelocity(370.0);
				agent2.setRemainingBattery(58.0);
				agent2.setSightRange(900);
				agent.setList(agent2);
				agentNumber += 1;
				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			if (box3 == true) {
				agent3.setBatteryTime(52.0);
				agent3.setCommunicationRange(400.0);
				agent3.setCurrentPosition(pt);
				agent3.setID(agentNumber + 1);
				agent3.setMaxHeight(3600.0);
				agent3.setMaxVelocity(207.0);
				agent3.setRemainingBattery(52.0);
				agent3.setSightRange(200.0);
				agent.setList(agent3);
				agentNumber += 1;
				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			if (box4 == true) {
				agent4.setBatteryTime(40.0);
				agent4.setCommunicationRange(400.0);
				agent4.setCurrentPosition(pt);
				agent4.setID(agentNumber + 1);
				agent4.setMaxHeight(2300.0);
				agent4.setMaxVelocity(217.0);
				agent4.setRemainingBattery(40.0);
				agent4.setSightRange(250.0);
				agent.setList(agent4);
				agentNumber += 1;
				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			if (box5 == true) {
				agent5.setBatteryTime(24.0);
				agent5.setCommunicationRange(260.0);
				agent5.setCurrentPosition(pt);
				agent5.setID(agentNumber + 1);
				agent5.setMaxHeight(1300.0);
				agent5.setMaxVelocity(217.0);
				agent5.setRemainingBattery(24.0);
				agent5.setSightRange(200.0);
				agent.setList(agent5);
				agentNumber += 1;
				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			if (box6 == true) {
				agent6.setBatteryTime(26.0);
				agent6.setCommunicationRange(260.0);
				agent6.setCurrentPosition(pt);
				agent6.setID(agentNumber + 1);
				agent6.setMaxHeight(1680.0);
				agent6.setMaxVelocity(140.0);
				agent6.setRemainingBattery(26.0);
				agent6.setSightRange(70.0);
				agent.setList(agent6);
				agentNumber += 1;
				agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
				agentLabel
						.setTransferHandler(new TransferHandler(
								"text"));
				agentLabel.setFont(font);
				MouseListener listener = new DragMouseAdapter();
				agentLabel.addMouseListener(listener);
				panel2.add(agentLabel);
				super.add(panel2);
				agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			}
			// This message appears even when no box was checked and nothing was added.
			JOptionPane.showMessageDialog(null, "Agents Added Successfully");			
			box1 = false;
			box2 = false;
			box3 = false;
			box4 = false;
			box5 = false;
			box6 = false;
			frame2.setVisible(false);
		}

		else if (e.getSource().equals(b2)) {
			jLabel1 = new JLabel();
			jLabel2 = new JLabel();
			jLabel3 = new JLabel();
			jLabel4 = new JLabel();
			jLabel5 = new JLabel();
			jLabel6 = new JLabel();
			// The catch covers only building the form; number parsing happens later, in the ADD
			// AGENT branch.
			try {
				frame2 = new JFrame("ADD AGENT");
				frame2.pack();
				frame2.setVisible(true);
				frame2.setBounds(400, 100, 600, 560);
				JPanel checkPanel = new JPanel();
				// Null layout, so each label, field and button sits at its given bounds: labels at
				// x = 50, fields at x = 380, and rows 60 pixels apart starting at y = 30.
				checkPanel.setLayout(null);

				jLabel1.setText("Agent's communication range : ");
				text1 = new JTextField();
				text1.setBounds(380, 30, 150, 30);
				jLabel1.setBounds(50, 30, 300, 30);
				checkPanel.add(jLabel1);
				checkPanel.add(text1);

				jLabel2.setText("Agent's sight range : ");
				text2 = new JTextField();
				text2.setBounds(380, 90, 150, 30);
				jLabel2.setBounds(50, 90, 300, 30);
				checkPanel.add(jLabel2);
				checkPanel.add(text2);

				jLabel3.setText("Agent's maximum velocity : ");
				text3 = new JTextField();
				text3.setBounds(380, 150, 150, 30);
				jLabel3.setBounds(50, 150, 300, 30);
				checkPanel.add(jLabel3);
				checkPanel.add(text3);

				jLabel4.setText("Agent's maximum height : ");
				text4 = new JTextField();
				text4.setBounds(380, 210, 150, 30);
				jLabel4.setBounds(50, 210, 300, 30);
				checkPanel.add(jLabel4);
				checkPanel.add(text4);

				jLabel5.setText("Agent's battery lifetime : ");
				text5 = new JTextField();
				text5.setBounds(380, 270, 150, 30);
				jLabel5.setBounds(50, 270, 300, 30);
				checkPanel.add(jLabel5);
				checkPanel.add(text5);

				jLabel6.setText("Agent's initial position (x & y) : ");
				text6 = new JTextField();
				text6.setBounds(380, 330, 65, 30);
				text7 = new JTextField();
				text7.setBounds(465, 330, 65, 30);
				jLabel6.setBounds(50, 330, 300, 30);
				checkPanel.add(jLabel6);
				checkPanel.add(text6);
				checkPanel.add(text7);

				ImageIcon bt3Icon = new ImageIcon("images/accept.png");
				// Recreated with each form; only the newest button is recognized as ADD AGENT.
				bt3 = new JButton("ADD AGENT", bt3Icon);
				bt3.setVerticalTextPosition(AbstractButton.CENTER);
				bt3.setHorizontalTextPosition(AbstractButton.LEADING);
				bt3.setMnemonic(KeyEvent.VK_E);
				bt3.setActionCommand("enable");
				bt3.setEnabled(true);
				bt3.setBounds(200, 390, 200, 100);
				checkPanel.add(bt3);
				bt3.addActionListener(this);
				frame2.add(checkPanel);
			} catch (IllegalArgumentException e1) 
			{
				JOptionPane.showMessageDialog(null, "WRONG TYPE! PLEASE CHECK YOUR INPUT!");
			}
		}

		else if (e.getSource().equals(bt3)) {
			Font font = new Font(Font.DIALOG, Font.PLAIN, 16);
			double temp = 0;
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss");
			Date date = new Date();
			Point p = new Point();
			// This local agent hides the static field, so the setList call below is made on the
			// new agent with itself as the argument.
			Agent agent = new AgentImpl();
			// The fields are parsed before anything is added: non-numeric text, or a position
			// that is not a whole number, shows the message and adds no agent, label or count.
			try {
				// Double.parseDouble accepts text such as "12.5" or "1e3" but throws on blank
				// text; the position fields use Integer.parseInt, so "3.0" is rejected there.
				temp = Double.parseDouble(text1.getText());
				agent.setCommunicationRange(temp);
				temp = Double.parseDouble(text2.getText());
				agent.setSightRange(temp);
				temp = Double.parseDouble(text3.getText());
				agent.setMaxVelocity(temp);
				temp = Double.parseDouble(text4.getText());
				agent.setMaxHeight(temp);
				temp = Double.parseDouble(text5.getText());
				agent.setBatteryTime(temp);
				p.x = Integer.parseInt(text6.getText());
				p.y = Integer.parseInt(text7.getText());
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(null, "WRONG TYPE! PLEASE CHECK YOUR INPUT!");
				return;
			}
			agent.setCurrentPosition(p);
			agent.setList(agent);
			// The label number comes from agentNumber; this branch never calls setID, so the
			// dialog shows whatever ID the new agent already holds.
			agentNumber += 1;
			agentLabel = new JLabel(" Agent  " + agentNumber, JLabel.LEADING);
			agentLabel.setTransferHandler(new TransferHandler("text"));
			agentLabel.setFont(font);
			MouseListener listener = new DragMouseAdapter();
			agentLabel.addMouseListener(listener);
			panel2.add(agentLabel);
			super.add(panel2);
			agentLabel.setBounds(30, 20 + (30 * (agentNumber - 1)), 160, 30);
			agentLabel.setToolTipText("Communication Range = " + agent.getCommunicationRange() + " meters\n"
					+ "Sight Range = " + agent.getSightRange() + " meters\n"
					+ "Maximum Velocity = " + agent.getMaxVelocity() + " km/hour\n"
					+ "Maximum Height = " + agent.getMaxHeight() + " meters\n"
					+ "Batterylife = " + agent.getBatteryTime() + " hours\n"
					+ "Current Position = (" + agent.getCurrentPosition().x + " , " 
					+ agent.getCurrentPosition().y + ")\n");
			
			// The timestamp is the moment the button was pressed, formatted as year/month/day
			// followed by hours, minutes and seconds.
			JOptionPane.showMessageDialog(
					null,
					"AGENT #" + agent.getID()
					+ " HAS BEEN ADDED SUCCESSFULLY WITH THIS PROPERTIES IN " + dateFormat.format(date) + "\n" +
							"Communication Range = " + agent.getCommunicationRange() + " meters\n" +
									"Sight Range = " + agent.getSightRange() + " meters\n" +
											"Maximum Velocity = " + agent.getMaxVelocity() + " km/hour\n" +
													"Maximum Height = " + agent.getMaxHeight() + " meters\n" +
															"Batterylife = " + agent.getBatteryTime() + " hours\n" +
																	"Current Position = (" + agent.getCurrentPosition().x + " , " 
																	+ agent.getCurrentPosition().y + ")\n");

			// Hides whichever window frame2 currently refers to.
			frame2.setVisible(false);
		}
		
		else if (e.getSource().equals(b8)) //Show Agents Button on the menubar which lists the agents
		{
			// Reads the list through getList on a new instance rather than on the shared field.
			Agent agent = new AgentImpl();
			ArrayList<Agent> ar = agent.getList();
			if (ar.isEmpty() == true) {
				JOptionPane.showMessageDialog(null, "NO AGENTS ADDED YET!");
			} 
			else {
				String message = "";
				// Agents are numbered by list position from 0, so the first is "AGENT #0" while
				// its label reads "Agent 1".
				for (int i = 0; i < ar.size(); i++) {
					message += ("AGENT #" + i + "\n"
							+ "Communication Range = " + ar.get(i).getCommunicationRange() + " meters\n"
							+ "Sight Range = " + ar.get(i).getSightRange() + " meters\n"
							+ "Maximum Velocity = " + ar.get(i).getMaxVelocity() + " km/hour\n"
							+ "Maximum Height = " + ar.get(i).getMaxHeight() + " meters\n"
							+ "Batterylife = " + ar.get(i).getBatteryTime() + " hours\n\n\n");
				} 
				JOptionPane.showMessageDialog(null, message);
			}
		}
		else if (e.getSource().equals(b7)) //area selection part. 
		{
			// Enables Start Simulation, then sets the initial altitude, latitude and longitude in
			// the map library's configuration before the area-selection frame starts; any failure
			// is only printed to the console.
			b1.setEnabled(true);
			try {
				Configuration.setValue("gov.nasa.worldwind.avkey.InitialAltitude", 1000.0);
			    Configuration.setValue("gov.nasa.worldwind.avkey.InitialLatitude", 37.7794);
			    Configuration.setValue("gov.nasa.worldwind.avkey.InitialLongitude", -122.4192);
				MapBase.start("Select Area To Patrol",MapImpl.AppFrame.class);
			} catch (Exception er) {
				System.out.println("mapframei yukleyemedi");
				er.printStackTrace();
			}
		}
	}

	/**
	 * Each checkbox fires one event per selection change, so flipping the flag keeps it equal to
	 * the box's checked state; e.g. check, uncheck, check leaves it true. A source matches at most
	 * one of the independent tests.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(checkbox)) {
			box1 = !box1;
		}
		if (e.getSource().equals(checkbox2)) {
			box2 = !box2;
		}
		if (e.getSource().equals(checkbox3)) {
			box3 = !box3;
		}
		if (e.getSource().equals(checkbox4)) {
			box4 = !box4;
		}
		if (e.getSource().equals(checkbox5)) {
			box5 = !box5;
		}
		if (e.getSource().equals(checkbox6)) {
			box6 = !box6;
		}
	}

	/**
	 * Resolves the path against this class's location on the classpath, so a relative path is
	 * looked up in this class's package. A missing resource prints a message to standard error and
	 * returns null.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = menu.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

    /**
     * Main window created by createAndShowGUI; the field is static, so it holds only the last
     * window created.
     */
    static JFrame frame;
    protected JTextArea textArea;
    protected JTextArea textArea2;
    protected JTextField textField;
    /**
     * Reassigned by each save or load of agents.
     */
    JFileChooser fc;
    
	/**
	 * Must run on the event dispatch thread, which main arranges.
	 */
	private static void createAndShowGUI() {
		frame = new JFrame("MULTI AGENT SIMULATION");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JFrame.setDefaultLookAndFeelDecorated(true);
		menu newContentPane = new menu();
		newContentPane.setOpaque(true);
		// The menu panel becomes the content pane, so getContentPane below returns that same
		// panel.
		frame.setContentPane(newContentPane);
		Container contentPane = frame.getContentPane();
		contentPane.setBackground(Color.WHITE);
		// The content pane uses a null layout, so the BorderLayout constraint has no effect and
		// the bar is placed by the bounds set in createMenuBar.
		contentPane.add(newContentPane.createMenuBar(), BorderLayout.BEFORE_LINE_BEGINS);
		frame.pack();
		frame.setVisible(true);
		// The bounds are set after pack, so the window is 1000 by 650 at (100, 0) whatever size
		// pack computed.
		frame.setBounds(100, 0, 1000, 650);
	}

	/**
	 * Writes the current agent list to the given file, replacing any existing one; the file is
	 * written only once the whole document is made. Element names must match those readAgentList
	 * looks for. An empty list gives an Agents_List element with no Agent children.
	 */
	public static void writeAgentList(File file) throws Exception {
		// Reads the agents through getList on a new instance.
		Agent source = new AgentImpl();
		ArrayList<Agent> ar = source.getList();

		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		// The document is built in memory first, so an error while writing events leaves the
		// target file untouched.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLEventWriter eventWriter = outputFactory
				.createXMLEventWriter(out);

		XMLEventFactory eventFactory = XMLEventFactory.newInstance();
		// A DTD event holding only a newline serves as the line break between elements.
		XMLEvent end = eventFactory.createDTD("\n");
		StartDocument startDocument = eventFactory.createStartDocument();
		eventWriter.add(startDocument);
		eventWriter.add(end);
		StartElement configStartElement = eventFactory.createStartElement("",
				"", "Agents_List");
		StartElement agentStartElement = eventFactory.createStartElement("", "",
				"Agent");
		EndElement agentEndElement = eventFactory.createEndElement("", "",
				"Agent");
		eventWriter.add(configStartElement);
		eventWriter.add(end);

		// Each agent yields six child elements in a fixed order, ID first and MaxBatteryTime last;
		// the same Agent start and end events are reused for every agent.
		for (int i = 0; i < ar.size(); i++) {
			eventWriter.add(agentStartElement);
			eventWriter.add(end);
			createNode(eventWriter, "ID", Integer.toString(ar.get(i).getID()));
			createNode(eventWriter, "CommunicationRange",
					Double.toString(ar.get(i).getCommunicationRange()));
			createNode(eventWriter, "SightRange",
					Double.toString(ar.get(i).getSightRange()));
			createNode(eventWriter, "MaxVelocity",
					Double.toString(ar.get(i).getMaxVelocity()));
			createNode(eventWriter, "MaxHeight",
					Double.toString(ar.get(i).getMaxHeight()));
			createNode(eventWriter, "MaxBatteryTime",
					Double.toString(ar.get(i).getBatteryTime()));

			eventWriter.add(agentEndElement);
			eventWriter.add(end);
		}
		eventWriter.add(eventFactory.createEndElement("", "", "Agents_List"));
		eventWriter.add(end);
		eventWriter.add(eventFactory.createEndDocument());
		eventWriter.close();
		// Files.write with no options creates the file, or truncates an existing one before
		// writing.
		Files.write(file.toPath(), out.toByteArray());
	}

	/**
	 * Same layout as writeAgentList plus each agent's current coordinates, always written to
	 * Simulation.xml in the working directory, where readSimulation reads it back.
	 */
	public static void writeSimulation() throws Exception {
		Agent source = new AgentImpl();
		ArrayList<Agent> ar = source.getList();

		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLEventWriter eventWriter = outputFactory
				.createXMLEventWriter(out);

		XMLEventFactory eventFactory = XMLEventFactory.newInstance();
		XMLEvent end = eventFactory.createDTD("\n");
		StartDocument startDocument = eventFactory.createStartDocument();
		eventWriter.add(startDocument);
		eventWriter.add(end);
		StartElement configStartElement = eventFactory.createStartElement("",
				"", "Agents_List");
		StartElement agentStartElement = eventFactory.createStartElement("", "",
				"Agent");
		EndElement agentEndElement = eventFactory.createEndElement("", "",
				"Agent");
		eventWriter.add(configStartElement);
		eventWriter.add(end);

		for (int i = 0; i < ar.size(); i++) {
			eventWriter.add(agentStartElement);
			eventWriter.add(end);
			createNode(eventWriter, "ID", Integer.toString(ar.get(i).getID()));
			createNode(eventWriter, "CommunicationRange",
					Double.toString(ar.get(i).getCommunicationRange()));
			createNode(eventWriter, "SightRange",
					Double.toString(ar.get(i).getSightRange()));
			createNode(eventWriter, "MaxVelocity",
					Double.toString(ar.get(i).getMaxVelocity()));
			createNode(eventWriter, "MaxHeight",
					Double.toString(ar.get(i).getMaxHeight()));
			createNode(eventWriter, "MaxBatteryTime",
					Double.toString(ar.get(i).getBatteryTime()));
			// NetworkTest.nodes is indexed in step with the agent list, so it must hold at least
			// as many entries; otherwise the exception ends the save before Simulation.xml is
			// written.
			createNode(eventWriter, "CurrentXCoordinate",
					Double.toString(NetworkTest.nodes[i].getX()));
			createNode(eventWriter, "CurrentYCoordinate",
					Double.toString(NetworkTest.nodes[i].getY()));

			eventWriter.add(agentEndElement);
			eventWriter.add(end);
		}
		eventWriter.add(eventFactory.createEndElement("", "", "Agents_List"));
		eventWriter.add(end);
		eventWriter.add(eventFactory.createEndDocument());
		eventWriter.close();
		Files.write(Paths.get("Simulation.xml"), out.toByteArray());
	}

	/**
	 * Writes one indented element per call; e.g. name "ID" and value "3" give a tab, <ID>3</ID>
	 * and a newline. The writer escapes characters such as < in the value.
	 */
	private static void createNode(XMLEventWriter eventWriter, String name,
			String value) throws XMLStreamException {

		XMLEventFactory eventFactory = XMLEventFactory.newInstance();
		XMLEvent end = eventFactory.createDTD("\n");
		XMLEvent tab = eventFactory.createDTD("\t");
		// create Start node
		StartElement sElement = eventFactory.createStartElement("", "", name);
		eventWriter.add(tab);
		eventWriter.add(sElement);
		// create Content
		Characters characters = eventFactory.createCharacters(value);
		eventWriter.add(characters);
		// create End node
		EndElement eElement = eventFactory.createEndElement("", "", name);
		eventWriter.add(eElement);
		eventWriter.add(end);

	}

	/**
	 * Replaces AgentImpl.agents with one new agent per Agent element. Any error is printed and
	 * thrown to the caller, with the agents that were there before put back.
	 */
	public static void readSimulation() throws Exception {
		System.out.println("*********READ SIMULATION STARTED**************");
		// The snapshot is taken before clearing, so the catch can put the old agents back.
		ArrayList<Agent> before = new ArrayList<Agent>(AgentImpl.agents);
		AgentImpl.agents.clear();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// outside content named in the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {

				// Each flag is set by a start tag and cleared by the first text that follows it,
				// so each value goes into the most recently started agent.
				boolean agentBool = false;
				boolean ID = false;
				boolean CommunicationRange = false;
				boolean SightRange = false;
				boolean MaxVelocity = false;
				boolean MaxHeight = false;
				boolean MaxBatteryTime = false;
				boolean CurrentXCoords = false;
				boolean CurrentYCoords = false;
				// Position in AgentImpl.agents of the agent whose values are being read; set at
				// each Agent start tag.
				int index;

				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {

					// Tag names match regardless of case, so <agent> or <AGENT> also starts a new
					// agent.
					if (qName.equalsIgnoreCase("Agent")) {
						agentBool = true;
						// The new agent is appended, so index equals its position, e.g. 0 for the
						// first Agent element.
						index = AgentImpl.agents.size();
						AgentImpl.agents.add(new AgentImpl());
						System.out.println("a new agent has been added.");
					}

					if (qName.equalsIgnoreCase("ID")) {
						ID = true;
					}
					if (qName.equalsIgnoreCase("CurrentXCoordinate")) {
						CurrentXCoords = true;
					}
					if (qName.equalsIgnoreCase("CurrentYCoordinate")) {
						CurrentYCoords = true;
					}
					if (qName.equalsIgnoreCase("CommunicationRange")) {
						CommunicationRange = true;
					}
					if (qName.equalsIgnoreCase("SightRange")) {
						SightRange = true;
					}
					if (qName.equalsIgnoreCase("MaxVelocity")) {
						MaxVelocity = true;
					}
					if (qName.equalsIgnoreCase("MaxHeight")) {
						MaxHeight = true;
					}
					if (qName.equalsIgnoreCase("MaxBatteryTime")) {
						MaxBatteryTime = true;
					}

				}

				public void endElement(String uri, String localName,
						String qName) throws SAXException {

					if (qName.equalsIgnoreCase("Agent")) {
						System.out.println("end of agent");
					}

				}

				public void characters(char ch[], int start, int length)
						throws SAXException {
					// The first text after <Agent> is the line break before its first child; it
					// only clears this flag.
					if (agentBool) {
						System.out.println("start of agent");
						agentBool = false;
					}
					if (CurrentXCoords) {
						System.out.println("current x coord is : "
								+ new String(ch, start, length));
						CurrentXCoords = false;
						// Non-numeric text makes parseDouble throw; the exception leaves parse and
						// reaches the catch that restores the old list.
						AgentImpl.agents.get(index).setX(Double.parseDouble(new String(ch, start, length)));
					}
					if (CurrentYCoords) {
						System.out.println("current y coord is : "
								+ new String(ch, start, length));
						CurrentYCoords = false;
						AgentImpl.agents.get(index).setY(Double.parseDouble(new String(ch, start, length)));
					}
					// A value tag before any Agent element leaves index at 0 with an empty list,
					// so get throws and the load is undone.
					if (ID) {
						System.out.println("id = " + new String(ch, start, length));
						ID = false;
						AgentImpl.agents.get(index).setID(Integer.parseInt((new String(ch, start, length))));
					}

					if (CommunicationRange) {
						System.out.println("comrange = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setCommunicationRange(Double.parseDouble((new String(
										ch, start, length))));
						CommunicationRange = false;
					}

					if (SightRange) {
						System.out.println("sightrange = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setSightRange(Double.parseDouble(new String(ch, start, length)));
						SightRange = false;
					}

					if (MaxVelocity) {
						System.out.println("maxvelocity = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setMaxVelocity(Double.parseDouble(new String(ch, start, length)));
						MaxVelocity = false;
					}

					if (MaxHeight) {
						System.out.println("maxheight = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setMaxHeight(Double.parseDouble(new String(ch, start, length)));
						MaxHeight = false;
					}

					if (MaxBatteryTime) {
						System.out
								.println("maxbattery = "
										+ new String(ch, start,
												length));
						AgentImpl.agents.get(index).setBatteryTime(Double.parseDouble(new String(ch, start, length)));
						// The remaining battery is set equal to the capacity, so a loaded agent
						// starts full.
						AgentImpl.agents.get(index).setRemainingBattery(AgentImpl.agents.get(index).getBatteryTime());
						MaxBatteryTime = false;
					}

				}

			};

			// The path is relative to the working directory, the same place writeSimulation writes
			// to.
			saxParser.parse("Simulation.xml", handler);

		} catch (Exception e) {
			// Restores the snapshot and rethrows, so the caller's dialog reports the failure while
			// the agent list stays as it was.
			e.printStackTrace();
			AgentImpl.agents.clear();
			AgentImpl.agents.addAll(before);
			throw e;
		}
		System.out.println("*********READ SIMULATION ENDED**************");
	}

	/**
	 * Same as readSimulation but for the given file and without coordinates. It replaces the
	 * agents and throws errors the same way.
	 */
	public static void readAgentList(File file) throws Exception {
		ArrayList<Agent> before = new ArrayList<Agent>(AgentImpl.agents);
		AgentImpl.agents.clear();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {

				boolean agentBool = false;
				boolean ID = false;
				boolean CommunicationRange = false;
				boolean SightRange = false;
				boolean MaxVelocity = false;
				boolean MaxHeight = false;
				boolean MaxBatteryTime = false;
				int index;

				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {

					if (qName.equalsIgnoreCase("Agent")) {
						agentBool = true;
						index = AgentImpl.agents.size();
						AgentImpl.agents.add(new AgentImpl());
					}

					// Coordinate elements get no flag here, so the CurrentXCoordinate and
					// CurrentYCoordinate values in a simulation file are skipped.
					if (qName.equalsIgnoreCase("ID")) {
						ID = true;
					}

					if (qName.equalsIgnoreCase("CommunicationRange")) {
						CommunicationRange = true;
					}

					if (qName.equalsIgnoreCase("SightRange")) {
						SightRange = true;
					}

					if (qName.equalsIgnoreCase("MaxVelocity")) {
						MaxVelocity = true;
					}

					if (qName.equalsIgnoreCase("MaxHeight")) {
						MaxHeight = true;
					}

					if (qName.equalsIgnoreCase("MaxBatteryTime")) {
						MaxBatteryTime = true;
					}

				}

				public void endElement(String uri, String localName,
						String qName) throws SAXException {

					if (qName.equalsIgnoreCase("Agent")) {
						System.out.println("end of agent");
					}

				}

				public void characters(char ch[], int start, int length)
						throws SAXException {
					if (agentBool) {
						System.out.println("start of agent");
						agentBool = false;
					}

					if (ID) {
						System.out.println("id = " + new String(ch, start, length));
						ID = false;
						AgentImpl.agents.get(index).setID(Integer.parseInt((new String(ch, start, length))));
					}

					if (CommunicationRange) {
						System.out.println("comrange = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setCommunicationRange(Double.parseDouble((new String(ch, start, length))));
						CommunicationRange = false;
					}

					if (SightRange) {
						System.out.println("sightrange = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setSightRange(Double.parseDouble(new String(ch, start, length)));
						SightRange = false;
					}

					if (MaxVelocity) {
						System.out.println("maxvelocity = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setMaxVelocity(Double.parseDouble(new String(ch, start, length)));
						MaxVelocity = false;
					}

					if (MaxHeight) {
						System.out.println("maxheight = "
								+ new String(ch, start, length));
						AgentImpl.agents.get(index).setMaxHeight(Double.parseDouble(new String(ch, start, length)));
						MaxHeight = false;
					}

					if (MaxBatteryTime) {
						System.out
								.println("maxbattery = "
										+ new String(ch, start,
												length));
						AgentImpl.agents.get(index).setBatteryTime(Double.parseDouble(new String(ch, start, length)));
						// As in readSimulation, a loaded agent starts with its remaining battery
						// equal to its capacity.
						AgentImpl.agents.get(index).setRemainingBattery(AgentImpl.agents.get(index).getBatteryTime());
						MaxBatteryTime = false;
					}

				}

			};

			// Parses the file the chooser returned, not Simulation.xml.
			saxParser.parse(file, handler);

		} catch (Exception e) {
			e.printStackTrace();
			AgentImpl.agents.clear();
			AgentImpl.agents.addAll(before);
			throw e;
		}

	}

	/**
	 * Builds the window on the Swing event thread; the bold Metal setting is turned off first, so
	 * it applies to every component created afterwards.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UIManager.put("swing.boldMetal", Boolean.FALSE);
				createAndShowGUI();
			}
		});
	}

	/**
	 * Empty bodies satisfy MouseListener; the constructor registers this panel only as a mouse
	 * motion listener.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) 
	{
		
	}

	public void mouseReleased(MouseEvent e) 
	{
		
	}

	/**
	 * Acts only when the event source is the most recent agent label: it starts a copy drag of
	 * that label's text and keeps the last position seen by mouseMoved as the drop point.
	 */
	public void mouseDragged(MouseEvent e) 
	{
		if (e.getSource().equals(agentLabel))
		{
 		JComponent c = (JComponent) e.getSource();
    	TransferHandler handler = c.getTransferHandler();
    	handler.exportAsDrag(c, e, TransferHandler.COPY);
    	dropx = posx;
    	dropy = posy;
		}
	}

	/**
	 * Positions are in this panel's coordinates and update on every move made without a button
	 * held down.
	 */
	public void mouseMoved(MouseEvent e) {
		posx = e.getX();
		posy = e.getY();
	}

}
