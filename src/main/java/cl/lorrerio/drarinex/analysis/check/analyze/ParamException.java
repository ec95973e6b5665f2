package cl.lorrerio.drarinex.analysis.check.analyze;

/**
 * Invalid parameters or rules. Main reports the message as "[ERROR] <message>.".
 */
public class ParamException extends Exception {

	private static final long serialVersionUID = 4630212215962715307L;

	// -------------------------------------------------------------------------
	public ParamException(String message) {
		super(message);
	}

	// -------------------------------------------------------------------------
}
