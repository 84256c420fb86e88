import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet on each screen, so this class runs in a JVM of its own and starts a new
 * FootAssistant for each screen.
 */
public class ExitTest {

	static void assertExitEnds(Displayable screen, CommandListener listener, String label) throws Exception {
		FootAssistant midlet = FootAssistant.instance;
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(screen, listener, label);
		for(int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	// Starts a new MIDlet and registers in demo mode with the prefilled key
	static Displayable mainForm() throws Exception {
		RegistrationForm registration = (RegistrationForm)Phone.start();
		Phone.press(registration, registration, "REGISTER");
		return Phone.waitFor(d -> !(d instanceof RegistrationForm));
	}

	@Test
	public void exitEndsTheMidletOnEachScreen() throws Exception {
		RegistrationForm registration = (RegistrationForm)Phone.start();
		assertExitEnds(registration, registration, "EXIT");

		assertExitEnds(mainForm(), FootAssistant.instance, "Exit");

		Phone.press(mainForm(), FootAssistant.instance, "Enter");
		SizeCanvas canvas = (SizeCanvas)Phone.waitFor(d -> d instanceof SizeCanvas);
		assertExitEnds(canvas, canvas, "Exit");
	}
}
