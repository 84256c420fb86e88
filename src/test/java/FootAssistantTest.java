import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Walks the MIDlet as a user does, in demo mode: the tests run in name order, each on the screen
 * that the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FootAssistantTest {
	static final String HEADER = "Read size from a shoe and place here: ";
	static Displayable firstScreen = null;

	@BeforeClass
	public static void startMidlet() throws Exception {
		firstScreen = Phone.start();
	}

	static boolean registrationStored() {
		String names[] = RecordStore.listRecordStores();
		return names != null && Arrays.asList(names).contains("SMFA3.0");
	}

	// A canvas from the main form's Enter, taken off the display so that only the test paints it
	static SizeCanvas canvas() throws Exception {
		Displayable main = Phone.display.getCurrent();
		Phone.press(main, FootAssistant.instance, "Enter");
		Displayable canvas = Phone.waitFor(d -> d instanceof SizeCanvas);
		assertTrue("Enter opens the size canvas", canvas instanceof SizeCanvas);
		Phone.display.setCurrent(main);
		Phone.waitFor(d -> d == main);
		return (SizeCanvas)canvas;
	}

	// Types the keys on a new canvas and returns the entry it draws
	static String typed(String keys) throws Exception {
		SizeCanvas canvas = canvas();
		for(char key : keys.toCharArray()) {
			canvas.keyPressed(key);
		}
		return Phone.drawn(canvas).get(1);
	}

	@Test
	public void job1StartShowsRegistrationInDemoMode() throws Exception {
		assertFalse(registrationStored());
		assertTrue(firstScreen instanceof RegistrationForm);
		assertEquals("demo", RegistrationForm.status);
		assertEquals("demo", ((TextField)((Form)firstScreen).get(0)).getString());
		assertTrue(Phone.labels(firstScreen).containsAll(Arrays.asList("REGISTER", "EXIT")));
	}

	@Test
	public void job2RegistrationRefusesWrongKeyAndDemoReturnsToMainForm() throws Exception {
		RegistrationForm registration = (RegistrationForm)Phone.display.getCurrent();
		TextField key = (TextField)registration.get(0);
		key.setString("smfa");
		Phone.press(registration, registration, "REGISTER");
		Displayable alert = Phone.waitFor(d -> d instanceof Alert);
		assertEquals("... Entered unlock key is not valid ...", ((Alert)alert).getString());

		key.setString("DEMO");
		Phone.press(registration, registration, "REGISTER");
		Form main = (Form)Phone.waitFor(d -> " Foot Assistant   3.0".equals(d.getTitle()));
		assertEquals(" Foot Assistant   3.0", main.getTitle());
		assertNotNull(((ImageItem)main.get(0)).getImage());
		assertEquals("demo", RegistrationForm.status);
		assertFalse(registrationStored());
	}

	@Test
	public void job3EnterOpensEmptySizeCanvas() throws Exception {
		SizeCanvas canvas = canvas();
		assertEquals(Arrays.asList(HEADER, "", "Press #  to enter  \u00BD"), Phone.drawn(canvas));
		assertTrue(Phone.labels(canvas).containsAll(Arrays.asList("OK", "Exit")));
	}

	@Test
	public void job4SizeEntryRules() throws Exception {
		assertEquals("12", typed("123"));
		assertEquals("", typed("*#"));
		assertEquals("4.", typed("4**#"));
		assertEquals("4.5", typed("4*3569"));
		assertEquals("10 \u00BD", typed("10#1*#"));

		// Keys are ignored after OK until "Enter new size" clears the entry and brings OK back
		SizeCanvas canvas = canvas();
		canvas.keyPressed('3');
		Phone.press(canvas, canvas, "OK");
		canvas.keyPressed('8');
		assertEquals("3", Phone.drawn(canvas).get(1));
		Phone.press(canvas, canvas, "Enter new size");
		assertEquals(Arrays.asList(HEADER, "", "Press #  to enter  \u00BD"), Phone.drawn(canvas));
		assertTrue(Phone.labels(canvas).contains("OK"));
		assertFalse(Phone.labels(canvas).contains("Enter new size"));
		canvas.keyPressed('8');
		assertEquals("8", Phone.drawn(canvas).get(1));
	}

	@Test
	public void job5LookupInDemoMode() throws Exception {
		SizeCanvas canvas = canvas();
		canvas.keyPressed('3');
		canvas.keyPressed('#');
		Phone.press(canvas, canvas, "OK");
		// A second paint, as after an interruption, shows the rows again
		Phone.drawn(canvas);
		assertEquals(Arrays.asList(HEADER, "3 \u00BD", "US Male size : 3 \u00BD",
				"US Female size : 5 \u00BD", "European size : 36.5"), Phone.drawn(canvas));

		// Any other size gives the demo message and no rows
		canvas = canvas();
		canvas.keyPressed('4');
		canvas.keyPressed('1');
		Phone.press(canvas, canvas, "OK");
		List<String> drawn = Phone.drawn(canvas);
		assertEquals("Demo version - enter 3 \u00BD", drawn.get(1));
		assertFalse(drawn.toString().contains("size :"));

		// OK on an empty entry changes nothing
		canvas = canvas();
		Phone.press(canvas, canvas, "OK");
		assertTrue(Phone.labels(canvas).contains("OK"));
		assertFalse(Phone.labels(canvas).contains("Enter new size"));
		assertEquals("", Phone.drawn(canvas).get(1));
	}

	@Test
	public void job6FindSize() {
		SizeTable table = new SizeTable();
		assertEquals(0, table.findSize("5", 0));
		assertEquals(4, table.findSize("5", 1));
		assertEquals(1, table.findSize("36.5", 0));
		assertEquals(-1, table.findSize("15", 0));
		// The empty US female marker matches no entry
		assertEquals(-1, table.findSize("", 0));
	}
}
