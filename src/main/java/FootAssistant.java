/*
 * Starts the program: startApp builds the main form and has RegistrationForm read the stored
 * registration. It then shows either the main form or the registration screen, which returns to
 * the main form. The main form shows a shoe picture and offers Exit and Enter, and Enter opens a
 * SizeCanvas over the background image loaded here. The static instance lets other screens reach
 * the Display and exit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;

public class FootAssistant extends MIDlet implements CommandListener {
	
	public static FootAssistant instance = null;
	private Form form = null;
	private Display display = null;
	private Image backgroundImage = null;
	
	//
	// Constructor and midlet interface methods
	//
	public FootAssistant() {
		// This is set before startApp runs, so RegistrationForm's constructor and later screens
		// can reach the Display and destroyApp through it.
		instance = this;
		display = Display.getDisplay(this);
	}

	protected void startApp() {
		form = new Form(" Foot Assistant   3.0");

		RegistrationForm registerForm = new RegistrationForm(form, "SMFA3.0");
		// This must run before the status test below, because it resets status to "demo" and
		// raises it to "full" only when a stored record is read.
		registerForm.checkRegistration();		
		
		if(RegistrationForm.status.equals("full")) {
			display.setCurrent(form);
		}
		else {
			registerForm.buildUi();			
			display.setCurrent(registerForm);
		}

		try {
			backgroundImage = Image.createImage("/backgr.png");
			ImageItem image = new ImageItem("", 
									   Image.createImage("/backgrshoe.png"), 
									   ImageItem.LAYOUT_CENTER,
									   "Image");
			form.append(image);		
		}
		catch(Exception e) {
			form = new Form("FootAssistant - image error");
		}
		
		form.addCommand(new Command("Exit", 
										Command.EXIT, 
										1));
		form.addCommand(new Command("Enter", 
										Command.ITEM, 
										1));
		form.setCommandListener(this);
	}
	
	protected void pauseApp() {
		
	}
	
	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
		 
	//
	// Command handling
	//
	public void commandAction(Command c, Displayable s) {	
		if(c.getCommandType() == Command.EXIT) {
			destroyApp(false);
		}
		
		if(c.getCommandType() == Command.ITEM) {
			display.setCurrent(new SizeCanvas(backgroundImage));
		}
	}
	
}
