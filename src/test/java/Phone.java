import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;

/**
 * Starts FootAssistant in MicroEmulator's windowless runner, as the host does, drives its screens
 * through their own listeners and reads back what they show.
 */
final class Phone {
	static Display display = null;

	// Starts a new FootAssistant and returns the first screen it shows
	static Displayable start() throws InterruptedException {
		FootAssistant previous = FootAssistant.instance;
		Thread runner = new Thread(() -> Headless.main(new String[] {
			"--rms", "memory", "--appclassloader", "system", "FootAssistant" }));
		runner.setDaemon(true);
		runner.start();
		for(int i = 0; i < 200 && (FootAssistant.instance == previous
				|| displayAccess() == null || displayAccess().getCurrent() == null); i++) {
			Thread.sleep(50);
		}
		display = displayAccess().getDisplay();
		return display.getCurrent();
	}

	// The MIDlet's own display, read without Display.getDisplay, which could race the MIDlet's
	// constructor and make a second Display
	private static DisplayAccess displayAccess() {
		MIDletContext context = MIDletBridge.getMIDletContext(FootAssistant.instance);
		return context == null ? null : context.getMIDletAccess().getDisplayAccess();
	}

	// Waits up to 5 s for the current screen to match
	static Displayable waitFor(Predicate<Displayable> test) throws InterruptedException {
		for(int i = 0; i < 100 && !test.test(display.getCurrent()); i++) {
			Thread.sleep(50);
		}
		return display.getCurrent();
	}

	// Labels of the commands a screen holds; MIDP has no public getter for them
	static List<String> labels(Displayable screen) throws Exception {
		List<String> labels = new ArrayList<String>();
		for(Object c : commands(screen)) {
			labels.add(((Command)c).getLabel());
		}
		return labels;
	}

	// Hands the screen's own command with this label to its listener
	static void press(Displayable screen, CommandListener listener, String label) throws Exception {
		for(Object c : commands(screen)) {
			if(((Command)c).getLabel().equals(label)) {
				listener.commandAction((Command)c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " in " + labels(screen));
	}

	private static Vector<?> commands(Displayable screen) throws Exception {
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		return (Vector<?>)getCommands.invoke(screen);
	}

	// Paints the canvas and returns the strings it draws, in order
	static List<String> drawn(SizeCanvas canvas) {
		final List<String> strings = new ArrayList<String>();
		canvas.paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) { strings.add(s); }
			public void setColor(int r, int g, int b) { }
			public void setFont(Font font) { }
			public void fillRect(int x, int y, int w, int h) { }
			public void drawRect(int x, int y, int w, int h) { }
			public void drawImage(Image image, int x, int y, int anchor) { }
		});
		return strings;
	}
}
