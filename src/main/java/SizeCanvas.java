/*
 * Lets the user key in a shoe size and shows the matching rows of SizeTable. keyPressed builds
 * entryText from digits, '*' for a decimal ".5" and '#' for the half-size suffix, and it locks
 * input once the entry is complete. OK looks the entry up, allowing any size when status is "full"
 * but only 3 or 3 ½ in demo mode, then swaps OK for "Enter new size" and locks input. That command
 * resets all entry state. paint draws the entry box and up to two matching rows, outlining each
 * value equal to the entry.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Size canvas
final class SizeCanvas extends Canvas implements CommandListener {

	/*===================================================*/
	//
	// Data members
	//
	private String entryText = "";
	private boolean decimalEntered = false;
	private boolean halfSizeEntered = false;
	/**
	 * This is set by OK or by a completed entry, keyPressed ignores keys while it is set, and only
	 * the clear command resets it.
	 */
	private boolean inputLocked = false;
	private int digitsEntered = 0;
	/**
	 * This holds the row of the first match, or -1 when nothing was looked up or found, and paint
	 * lists sizes only when it is 0 or more.
	 */
	private int index = -1;
	/**
	 * One entry can hit two rows: "5" matches row 0 by US female size and row 4 by US male size,
	 * giving index 0 and nextIndex 4.
	 */
	private int nextIndex = -1;
	private Image backgroundImage = null;
	/**
	 * When OK in demo mode rejects an entry, entryText becomes this string, and paint draws it in
	 * the small font.
	 */
	private String demoString = "Demo version - enter 3" + SizeTable.sizeSuffix;
	private Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font largeBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private Font regularFont =Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	private SizeTable table = new SizeTable();
	private Command okCommand = null;
	private Command clearCommand = null;
	private Command exitCommand = null;
	
	/*===================================================*/
	//
	// Constructor and methods
	//
	public SizeCanvas(Image backgr) {
		backgroundImage = backgr;
		
		okCommand = new Command("OK", 
									Command.OK, 
									0);
		
		clearCommand = new Command("Enter new size", 
									   Command.ITEM, 
									   0);
		
		exitCommand = new Command("Exit", 
									  Command.EXIT, 
									  0);

		
		addCommand(okCommand);
		addCommand(exitCommand);
		
		setCommandListener(this);
	}

	// Virtual methods
	protected final void paint(Graphics g) {

		g.setColor(255, 255, 255);
		g.fillRect(0, 
				   0, 
				   getWidth(), 
				   getHeight());
		
		g.drawImage(backgroundImage, 
					getWidth() / 2, 
					getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		
		g.setFont(smallFont);
		g.setColor(0, 0, 0);
		g.drawString("Read size from a shoe and place here: ", 
					 getWidth() / 2, 
					 26,
					 Graphics.TOP | Graphics.HCENTER);

		
		// Draw size square
		g.setColor(0, 0, 255);
		// Two nested blue outlines 40 pixels high, inset 20 pixels from each side, surround a
		// yellow fill that holds the entry text at y 50.
		g.drawRect(20 + 0, 
				   40 + 0,
				   getWidth() - 20 - 20,
				   40);
		g.drawRect(20 + 1, 
				   40 + 1,
				   getWidth() - 20 - 20 - 2,
				   40 - 2);
		g.setColor(255, 255, 0);
		g.fillRect(20 + 2, 
				   40 + 2,
				   getWidth() - 20 - 20 - 3,
				   40 - 3);
		
		// Draw size string
		g.setColor(0, 0, 0);
		
		if(entryText.equals(demoString))
			g.setFont(smallFont);
		else
			g.setFont(largeBoldFont);
		
		g.drawString(entryText, 
					 getWidth() / 2,
					 50,
					 Graphics.TOP | Graphics.HCENTER);
		
		// Display corresponding sizes
		g.setColor(0, 0, 255);
		
		// Do we have a valid size?
		if(-1 < index) {
			g.drawString("US Male size : " + table.value[index].usMaleSize,
					 getWidth() / 2,
					 90,
					 Graphics.TOP | Graphics.HCENTER);
			if(table.value[index].usMaleSize.equals(entryText)) {
				g.drawRect(20, 89, getWidth() - 20 - 20, 20);
			}
			
			int y = 110;
			if(false == table.value[index].usFemaleSize.equals("")) {
				g.drawString("US Female size : " + table.value[index].usFemaleSize,
							 getWidth() / 2,
							 110,
							 Graphics.TOP | Graphics.HCENTER);
				
				
				if(table.value[index].usFemaleSize.equals(entryText)) {
					g.drawRect(20, 109, getWidth() - 20 - 20, 20);
				}
				
				y = 130;
			}
				
			g.drawString("European size : " + table.value[index].europeanSize,
						 getWidth() / 2,
						 y,
						 Graphics.TOP | Graphics.HCENTER);
			
			if(table.value[index].europeanSize.equals(entryText)) { 
				g.drawRect(20, y - 1, getWidth() - 20 - 20, 20);
			}

			if(-1 < nextIndex) {
				y += 40;
				g.drawString("US Male size : " + table.value[nextIndex].usMaleSize,
							 getWidth() / 2,
							 y,
							 Graphics.TOP | Graphics.HCENTER);
				
	
				if(table.value[nextIndex].usMaleSize.equals(entryText)) {
					g.drawRect(20, y - 1, getWidth() - 20 - 20, 20);
				}
				
				y +=20;
				if(false == table.value[nextIndex].usFemaleSize.equals("")) {
					g.drawString("US Female size : " + table.value[nextIndex].usFemaleSize,
							getWidth() / 2,
							y,
							Graphics.TOP | Graphics.HCENTER);
					
					
					
					if(table.value[nextIndex].usFemaleSize.equals(entryText)) {
						g.drawRect(20, y - 1, getWidth() - 20 - 20, 20);
					}
					
					y += 20;
				}
					
				g.drawString("European size : " + table.value[nextIndex].europeanSize,
							 getWidth() / 2,
							 y,
							 Graphics.TOP | Graphics.HCENTER);
				
				if(table.value[nextIndex].europeanSize.equals(entryText)) { 
					g.drawRect(20, y - 1, getWidth() - 20 - 20, 20);
				}
			}
		}
		else {
			g.setColor(0, 0, 0);
			g.setFont(regularFont);
			g.drawString("Press #  to enter " + SizeTable.sizeSuffix,
						 getWidth() / 2,
						 getHeight() - 20,
						 Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	public final void commandAction(Command c, Displayable s) {
		
		if(c.getCommandType() == Command.OK) {
			if(RegistrationForm.status.equals("full")) {
				if(entryText.equals("")) 
					return;

				// The second search starts after the first match so the same row is not found
				// twice.
				index = table.findSize(entryText, 0);
				if(-1 < index)
					nextIndex = table.findSize(entryText, index + 1);
				else
					entryText = "Incorrect size";

				repaint();
				// Swapping OK for the clear command and locking input freezes the result until a
				// new size is requested.
				removeCommand(okCommand);
				addCommand(clearCommand);

				inputLocked = true;
				return;
			}

			if(entryText.equals(""))
				return;

			// In demo mode only size 3 and 3 1/2 are looked up
			if(entryText.equals("3" + SizeTable.sizeSuffix) || entryText.equals("3")) {
				// The entry here is "3" or "3 ½", and both are in the table, so index is always
				// set.
				index = table.findSize(entryText, 0);
				if(-1 < index)
					nextIndex = table.findSize(entryText, index + 1);
			}
			else
				entryText = demoString;

			repaint();
			removeCommand(okCommand);
			addCommand(clearCommand);

			inputLocked = true;
			return;
		}

		if(c.getCommandType() == Command.ITEM) {
			entryText = "";
			decimalEntered = false;
			halfSizeEntered = false;
			inputLocked = false;
			digitsEntered = 0;
			index = -1;
			nextIndex = -1;
			removeCommand(clearCommand);
			addCommand(okCommand);
			repaint();
			return;
		}

		if(c.getCommandType() == Command.EXIT) {
			FootAssistant.instance.destroyApp(false);
		}
	}

	protected final void keyPressed(int key) {
		
		// Keys are ignored while input is locked or once the text is longer than 4 characters, and
		// MIDP keypad key codes equal the character codes of '0' to '9', '*' and '#'.
		if(entryText.length() > 4 || true == inputLocked)
			return;
		
		if('0' <= key && '9' >= key) {
			// After '*' only a 5 is accepted, which completes a size such as "36.5" and locks the
			// entry.
			if(true == decimalEntered) {
				if('5' == key) {
					entryText = entryText + (char)key;
					digitsEntered++;
					inputLocked = true;
				}
			}
			else {
				// Whole sizes take at most two digits, for example "47".
				if(digitsEntered < 2) {
					entryText = entryText + (char)key;
					digitsEntered++;
				}
			}
		}
		else if('*' == key) {
			if(!decimalEntered && digitsEntered > 0) { 
				entryText = entryText + '.';
				decimalEntered = true;
			}
		}
		else if('#' == key) {
			// '#' appends the half suffix only after a whole number with no decimal, so 9 then #
			// gives "9 ½", and it locks the entry because nothing may follow.
			if(!halfSizeEntered && digitsEntered > 0 && !decimalEntered) {
				entryText = entryText + SizeTable.sizeSuffix;
				halfSizeEntered = true;
				inputLocked = true;
			}
		}

		repaint();
	}
}
