/*
 * Mutable holder for the settings of one run: each option is a private field with a plain getter
 * and setter, and nothing here parses, checks or converts a value, so whatever a setter receives
 * is what the matching getter returns. A failed read is marked only by a non-null error, which
 * hasError reports, and setting it does not clear the other fields.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

/**
 * Options read from the command line by CheckParamsReader. The port starts at -1, which
 * WsHelper.getUrl takes as the scheme's default port.
 */
public class CheckParams {

	/**
	 * Null until setError is called; hasError tests only this field, so any non-null message
	 * counts as a failure and setError(null) clears it again.
	 */
	private String error;
	/**
	 * The boolean flags start false, so an option that is never set stays off.
	 */
	private boolean help;
	private boolean quiet;
	private boolean showDefaultStreamRules;
	private boolean showSampleRules;
	private boolean prettyPrinting;
	private String hostname;
	/**
	 * setPort stores any int without a range check, so only -1 carries the default meaning; any
	 * other value, 0 included, is kept as given.
	 */
	private int port = -1;
	/**
	 * Username and password stay null unless set; MainTest passes them with --user and --password
	 * for the stub that requires them.
	 */
	private String username;
	private String password;
	/**
	 * Upper-case field name whose accessors are isSSL and setSSL; MainTest turns it on with --ssl
	 * to reach a stub over https.
	 */
	private boolean SSL;
	/**
	 * Kept as one string, such as "A,B" for two streams in MainTest; this class does not split it.
	 */
	private String streamNames;
	/**
	 * Stays null unless set, and this class does not check that the path exists.
	 */
	private String rulesPath;
	/**
	 * Stays null unless set; in MainTest a run with --out still prints its JSON unless quiet is
	 * also set.
	 */
	private String outputPath;

	// -------------------------------------------------------------------------
	public CheckParams() {
		super();
	}

	// -------------------------------------------------------------------------
	public boolean hasError() {
		return null != error;
	}

	// -------------------------------------------------------------------------
	public String getError() {
		return error;
	}

	// -------------------------------------------------------------------------
	public void setError(String error) {
		this.error = error;
	}

	// -------------------------------------------------------------------------
	public boolean isHelp() {
		return help;
	}

	// -------------------------------------------------------------------------
	public void setHelp(boolean help) {
		this.help = help;
	}

	// -------------------------------------------------------------------------
	public boolean isQuiet() {
		return quiet;
	}

	// -------------------------------------------------------------------------
	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	// -------------------------------------------------------------------------
	public boolean isShowDefaultStreamRules() {
		return showDefaultStreamRules;
	}

	// -------------------------------------------------------------------------
	public void setShowDefaultStreamRules(boolean showDefaultStreamRules) {
		this.showDefaultStreamRules = showDefaultStreamRules;
	}

	// -------------------------------------------------------------------------
	public boolean isShowSampleRules() {
		return showSampleRules;
	}

	// -------------------------------------------------------------------------
	public void setShowSampleRules(boolean showSampleRules) {
		this.showSampleRules = showSampleRules;
	}

	// -------------------------------------------------------------------------
	public boolean isPrettyPrinting() {
		return prettyPrinting;
	}

	// -------------------------------------------------------------------------
	public void setPrettyPrinting(boolean prettyPrinting) {
		this.prettyPrinting = prettyPrinting;
	}

	// -------------------------------------------------------------------------
	public String getHostname() {
		return hostname;
	}

	// -------------------------------------------------------------------------
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	// -------------------------------------------------------------------------
	public int getPort() {
		return port;
	}

	// -------------------------------------------------------------------------
	public void setPort(int port) {
		this.port = port;
	}

	// -------------------------------------------------------------------------
	public String getUsername() {
		return username;
	}

	// -------------------------------------------------------------------------
	public void setUsername(String username) {
		this.username = username;
	}

	// -------------------------------------------------------------------------
	public String getPassword() {
		return password;
	}

	// -------------------------------------------------------------------------
	public void setPassword(String password) {
		this.password = password;
	}

	// -------------------------------------------------------------------------
	public boolean isSSL() {
		return SSL;
	}

	// -------------------------------------------------------------------------
	public void setSSL(boolean SSL) {
		this.SSL = SSL;
	}

	// -------------------------------------------------------------------------
	public String getStreamNames() {
		return streamNames;
	}

	// -------------------------------------------------------------------------
	public void setStreamNames(String streamNames) {
		this.streamNames = streamNames;
	}

	// -------------------------------------------------------------------------
	public String getRulesPath() {
		return rulesPath;
	}

	// -------------------------------------------------------------------------
	public void setRulesPath(String rulesPath) {
		this.rulesPath = rulesPath;
	}

	// -------------------------------------------------------------------------
	public String getOutputPath() {
		return outputPath;
	}

	// -------------------------------------------------------------------------
	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	// -------------------------------------------------------------------------
}
