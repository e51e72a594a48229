/*
 * A form that prints an exception's stack trace, shows where the error came from and its message,
 * and offers an Exit command that calls exit on the app.
 */
package unnamed;

import it.mobilesoft.mobinews.app.MobileApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ErrorForm extends Form implements CommandListener
{
	public Command exitCommand;
	public MobileApp app;
	
	public ErrorForm(final String source, final Exception ex, final MobileApp app) {
        super("Log screen");
		ex.printStackTrace();
		this.app = app;
		// Every dot becomes a space, so "java.io.IOException: no route" is shown as "java io
		// IOException: no route".
		final String message = ex.toString().replace('.', ' ');
		this.append("From: " + source);
		this.append(" - Error message: " + message);
		this.addCommand(this.exitCommand = new Command("Exit", Command.EXIT, 1));
        this.setCommandListener(this);
	}
	
	public final void commandAction(final Command command, final Displayable displayable) {
		if (command == this.exitCommand) {
			this.app.exit();
		}
	}
}
