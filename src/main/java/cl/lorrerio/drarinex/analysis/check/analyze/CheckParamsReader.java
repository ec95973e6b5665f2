/*
 * Parses command-line arguments into a CheckParams in one left-to-right pass, recording the first
 * problem as an error message instead of throwing. Options that take a value consume the next
 * argument, flags only set their option, and an unknown argument stops parsing. After the loop,
 * host and stream names are required unless help or a --show option was requested.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import cl.lorrerio.drarinex.analysis.check.helper.IOHelper;

public class CheckParamsReader {

	public static final String PARAM_HELP = "--help";
	public static final String PARAM_SHOW_RULES = "--show";
	/**
	 * These are the accepted values for --show; any other value is reported as an error.
	 */
	public static final String PARAM_SHOW_STREAM_RULES = "streams";
	public static final String PARAM_SHOW_SAMPLE_RULES = "sample";
	public static final String PARAM_HOST = "--host";
	public static final String PARAM_PORT = "--port";
	public static final String PARAM_STREAMS = "--streams";
	public static final String PARAM_USER = "--user";
	public static final String PARAM_PASSWORD = "--password";
	public static final String PARAM_SSL = "--ssl";
	public static final String PARAM_RULES = "--rules";
	public static final String PARAM_OUT = "--out";
	public static final String PARAM_PRETTY = "--pretty";
	public static final String PARAM_QUIET = "--quiet";

	// -------------------------------------------------------------------------
	public CheckParamsReader() {
		super();
	}

	// -------------------------------------------------------------------------
	public static CheckParams read(String args[]) {
		CheckParams result = new CheckParams();
		String paramValue;
		int length = args.length;
		if (0 == length) {
			result.setError("There are no parameters");
			return result;
		}
		int i = 0;
		// Each value-taking branch pre-increments i to point at its value, and the i++ at the
		// bottom moves past it. For example, --host h --ssl gives i = 0, 2, 3 at the loop test and
		// then exits.
		while (i < length) {
			String param = args[i];
			if (PARAM_HELP.compareTo(param) == 0) {
				result.setHelp(true);
				// Flags set paramValue to a non-null placeholder so the missing-value check below
				// does not fire.
				paramValue = "";
			}
			else if (PARAM_SHOW_RULES.compareTo(param) == 0) {
				// A --show with no following argument leaves paramValue null and ends with "Add
				// value for --show"; an unrecognized value sets its own error.
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					if (PARAM_SHOW_STREAM_RULES.compareTo(paramValue) == 0) {
						result.setShowDefaultStreamRules(true);
					}
					else if (PARAM_SHOW_SAMPLE_RULES.compareTo(paramValue) == 0) {
						result.setShowSampleRules(true);
					}
					else {
						result.setError(String.format("Missing %s option", PARAM_SHOW_RULES));
						break;
					}
				}
			}
			else if (PARAM_HOST.compareTo(param) == 0) {
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					// A later occurrence of the same option overwrites the earlier value.
					result.setHostname(paramValue);
				}
			}
			else if (PARAM_PORT.compareTo(param) == 0) {
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					// Integer.parseInt throws NumberFormatException for a non-numeric port, and it
					// propagates out of read instead of becoming an error message.
					result.setPort(Integer.parseInt(paramValue));
				}
			}
			else if (PARAM_STREAMS.compareTo(param) == 0) {
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					// String.split drops trailing empty strings, so only a value made entirely of
					// commas, such as ",", yields zero parts. The raw comma-separated text is
					// stored, not the parts.
					String[] splitted = paramValue.split(",");
					if (0 == splitted.length) {
						result.setError(String.format("Missing %s option", PARAM_STREAMS));
						break;
					}
					result.setStreamNames(paramValue);
				}
			}
			else if (PARAM_USER.compareTo(param) == 0) {
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					result.setUsername(paramValue);
				}
			}
			else if (PARAM_PASSWORD.compareTo(param) == 0) {
				paramValue = readString(args, length, ++i);
				if (null != paramValue) {
					result.setPassword(paramValue);
				}
			}
			else if (PARAM_SSL.compareTo(param) == 0) {
				result.setSSL(true);
				paramValue = "";
			}
			else if (PARAM_RULES.compareTo(param) == 0) {
				// The --rules file must already exist, which readPath checks now, while --out is
				// accepted whether or not the file exists.
				paramValue = readPath(result, PARAM_RULES, args, length, ++i, true);
				if (null != paramValue) {
					result.setRulesPath(paramValue);
				}
			}
			else if (PARAM_OUT.compareTo(param) == 0) {
				paramValue = readPath(result, PARAM_OUT, args, length, ++i, false);
				if (null != paramValue) {
					result.setOutputPath(paramValue);
				}
			}
			else if (PARAM_PRETTY.compareTo(param) == 0) {
				result.setPrettyPrinting(true);
				paramValue = "";
			}
			else if (PARAM_QUIET.compareTo(param) == 0) {
				result.setQuiet(true);
				paramValue = "";
			}
			else {
				result.setError(String.format("Invalid parameter: '%s'", param));
				break;
			}
			// A missing value, or a readPath failure that already set an error, ends the loop with
			// an error.
			if (null == paramValue) {
				if (!result.hasError()) {
					result.setError(String.format("Add value for %s", param));
				}
				break;
			}
			i++;
		}
		// Host is checked before streams, so when both are missing only the host error is
		// reported.
		if (!result.hasError() && !result.isHelp() && !result.isShowDefaultStreamRules() && !result.isShowSampleRules()) {
			String hostname = result.getHostname();
			String streamNames = result.getStreamNames();
			if (null == hostname) {
				result.setError(String.format("Missing %s", PARAM_HOST));
			}
			else if (null == streamNames) {
				result.setError(String.format("Missing %s", PARAM_STREAMS));
			}
		}
		return result;
	}

	// -------------------------------------------------------------------------
	private static String readString(String[] args, int length, int i) {
		String result = null;
		if (i < length) {
			result = args[i];
		}
		return result;
	}

	// -------------------------------------------------------------------------
	private static String readPath(CheckParams checkParams, String paramName, String[] args, int length, int i, boolean mustExists) {
		// Returns null both when the value is missing and when a required file is absent, after
		// setting a specific error in each case. The caller's null check then breaks without
		// overwriting that error.
		String result = null;
		if (i < length) {
			result = args[i];
			if (mustExists && !IOHelper.fileExists(result)) {
				checkParams.setError(String.format("File not found: '%s'", result));
				result = null;
			}
		}
		else {
			checkParams.setError(String.format("Add file for %s", paramName));
		}
		return result;
	}
}
