/*
 * Keeps the registration state in a record store. checkRegistration looks for the named store, and
 * if it holds a record it reads three UTF strings from record 1 and sets the shared static status
 * to "full"; otherwise status stays "demo". When the program is not registered, buildUi adds a key
 * field and commands. On REGISTER, "demo" returns to the main form unchanged, the accepted key is
 * saved by savePrefs and sets status to "full", and any other key raises an error alert.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final public class RegistrationForm extends Form implements CommandListener {
	
	// Registration status
	static public String status = "";
	
	private String state = "";
	private String version = "";
	private String unlockKey = "";
	private String enteredKey = "";
	private String recordStoreName = "";
	private RecordStore recordStore = null;
	
	/**
	 * The input streams read from this buffer, so getRecord fills it before the readUTF calls, and
	 * a stored record has to fit in its 50 bytes.
	 */
	private byte[] recordBuffer = new byte[50];
	private ByteArrayInputStream byteInputStream = null;
	private DataInputStream dataInputStream = null;
	private ByteArrayOutputStream byteOutputStream = null;
	private DataOutputStream dataOutputStream = null;
	
	private Form previousForm = null;
	private Image errorIcon = null;
	private Image registerIcon = null;
	private TextField key = null;
	private Display display = null;

	// Constructor
	public RegistrationForm(Form form, String recordStoreName) {
		super("R E G I S T R A T I O N");
		this.recordStoreName = recordStoreName;
		previousForm = form;
		display = Display.getDisplay(FootAssistant.instance);
		byteInputStream = new ByteArrayInputStream(recordBuffer);
		dataInputStream = new DataInputStream(byteInputStream);
		byteOutputStream = new ByteArrayOutputStream();
		dataOutputStream = new DataOutputStream(byteOutputStream); 
	}
	
	public final void buildUi() {
		
		// The field starts with "demo", so pressing REGISTER without typing continues in demo
		// mode, and it holds at most 10 characters.
		key = new TextField("Enter the unlock key", 
							"demo",
							10,
							TextField.ANY);
		
		addCommand(new Command("REGISTER", Command.ITEM, 1));
		addCommand(new Command("EXIT", Command.EXIT, 1));
		setCommandListener(this);
		
		append(key);
		
		// Get icons
		try {
			errorIcon = Image.createImage("/keyinv.png");
			registerIcon = Image.createImage("/keyreg.png");
		}
		catch(Exception e) {
			display.setCurrent(new Form("FootAssistant Error: image error - " + e.getMessage()));
		}
		
		append(registerIcon);
	}
	
	public final void checkRegistration() {
		status = "demo";
		try { // try to open an old record store
			// Scanning the list first means a missing store leaves status at "demo" without an
			// exception, and listRecordStores returns null when no store exists.
			String names[] = RecordStore.listRecordStores();

			if(names != null) {
				for(int i = 0; i < names.length; i++) {	 
					if(names[i].equals(recordStoreName)) {
						recordStore = RecordStore.openRecordStore(recordStoreName, false);

						if(recordStore != null) {
							if(0 != recordStore.getNumRecords()) {
								// Record ids start at 1, so this reads the first record saved, and
								// its fields come in the order savePrefs writes them: state,
								// version, then key.
								recordStore.getRecord(1, recordBuffer, 0);							
								state = dataInputStream.readUTF();
								version = dataInputStream.readUTF();
								unlockKey = dataInputStream.readUTF();
								System.out.println("*** RegForm:CheckRegister - version : " + state + ", " + version + ", " + unlockKey);

								status = "full";
							}	// End if
						}	// end if
						recordStore.closeRecordStore();
					}
					else
						continue;
					// Only the matching name reaches this break and ends the scan; every other
					// name continues.
					break;	
				}
			}
			
			byteInputStream.close();
			dataInputStream.close();
		}
		catch(RecordStoreException e) {
			display.setCurrent(new Form("FootAssistant Error: RecordStoreException error"));
		}
		catch(Exception e) {
			display.setCurrent(new Form("FootAssistant Error: error" + e.getMessage()));
		}
	}
	
	// Command handler
	public final void commandAction(Command c, Displayable s) {
		
		if(c.getCommandType() == Command.ITEM) {
			enteredKey = key.getString().toLowerCase();
			
			if(enteredKey.equals("demo")) {
				display.setCurrent(previousForm);
				return;
			}
			
			if(enteredKey.equals("smfa30")) {
				savePrefs(enteredKey);
				status = "full";
				display.setCurrent(previousForm);
				return;
			}
			else {
				Alert statusAlert = new Alert("R E G I S T R A T I O N", 
											  "... Entered unlock key is not valid ...", 
											  errorIcon,
											  AlertType.ERROR);
				
				// The alert covers this form until it is dismissed, and then the display returns
				// here for another try.
				display.setCurrent(statusAlert);
			}
		}
		
		if(c.getCommandType() == Command.EXIT) {
			FootAssistant.instance.destroyApp(false);
		}					
	}
	
	private void savePrefs(String key) {
		
		// Writes the layout checkRegistration reads, three UTF strings for status, version and the
		// entered key, and addRecord appends them so that on a new store they become record 1.
		try { // store the registration record
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			dataOutputStream.writeUTF("full");
			dataOutputStream.writeUTF("3.0");
			dataOutputStream.writeUTF(key);
			dataOutputStream.flush();
			
			byte[] b = byteOutputStream.toByteArray();
			recordStore.addRecord(b, 0, b.length);
			
			byteOutputStream.close();
			dataOutputStream.close();
			
			recordStore.closeRecordStore();
		}
		catch(RecordStoreException e) {
			display.setCurrent(new Form("FootAssistant Error: RecordStoreException error"));
		}
		catch(Exception e) {
			display.setCurrent(new Form("FootAssistant Error: error" + e.getMessage()));
		}
	}	
}
