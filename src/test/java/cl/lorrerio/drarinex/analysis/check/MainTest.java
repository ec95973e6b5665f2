/*
 * End-to-end tests that start three DefectServiceStub instances once per class (open,
 * credential-checked, and HTTPS with a freshly generated keystore), then run Main as a separate
 * Java process for each case and check its exit code, its standard output and any JSON it writes.
 * The exit codes asserted are 0 for a passing check, 101 for a failed check, 102 for help, 103 for
 * --show, 104 for a parameter error followed by usage, and 105 for an exception. Every count
 * asserted depends on the contents of the shared data file the stubs serve.
 */
package cl.lorrerio.drarinex.analysis.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarinex.stub.DefectServiceStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Main in a child JVM, as a user runs the jar, against DefectServiceStub started here.
 */
public class MainTest {

	private static final String DATA = "stubs/data/sample.json";

	/**
	 * Static, so one directory is shared by all tests in the class; each test writes its output
	 * under a different file name to avoid clashes.
	 */
	@TempDir
	static Path dir;

	private static DefectServiceStub open;
	private static DefectServiceStub secured;
	private static DefectServiceStub https;
	private static Path keystore;

	// -------------------------------------------------------------------------
	@BeforeAll
	static void startStubs() throws Exception {
		// Port 0 is passed here and the real port is read back through getPort in check, so no
		// fixed port is assumed.
		open = new DefectServiceStub(DATA, 0, null, null, null, null);
		// These credentials are the ones credentialsAreChecked sends; any other password must be
		// rejected.
		secured = new DefectServiceStub(DATA, 0, "admin", "secret", null, null);
		keystore = dir.resolve("stub.p12");
		// Uses keytool from the running JDK to create a self-signed RSA key pair for localhost,
		// with a matching SAN so hostname checks pass; the same file later serves as the child
		// JVM's trust store in sslReadsFromHttps.
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
				"-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", "changeit").inheritIO().start();
		// Stops the setup at once if keytool fails, instead of starting the HTTPS stub on a
		// missing keystore.
		assertEquals(0, keytool.waitFor());
		https = new DefectServiceStub(DATA, 0, null, null, keystore.toString(), "changeit");
	}

	// -------------------------------------------------------------------------
	@AfterAll
	static void stopStubs() {
		open.stop();
		secured.stop();
		https.stop();
	}

	// -------------------------------------------------------------------------
	static class Run {
		/**
		 * Exit code and the whole standard output of one child run; standard error is not
		 * captured.
		 */
		int exitCode;
		String out;
	}

	// -------------------------------------------------------------------------
	/**
	 * Arguments starting with -D go to the child JVM, the rest to Main.
	 */
	static Run main(String... args) throws IOException, InterruptedException {
		// Builds "java -cp <test classpath> [-D...] Main [args]": system properties must come
		// before the class name, or Java would pass them to Main as plain arguments.
		List<String> command = new ArrayList<>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		for (String arg : args) {
			if (arg.startsWith("-D")) {
				command.add(arg);
			}
		}
		command.add(Main.class.getName());
		for (String arg : args) {
			if (!arg.startsWith("-D")) {
				command.add(arg);
			}
		}
		// Standard error goes to the test's own console, so out holds only what Main prints to
		// standard output.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Run run = new Run();
		// Output is read to the end before waitFor, so a child that fills the pipe is never left
		// blocked waiting for a reader.
		run.out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		run.exitCode = process.waitFor();
		return run;
	}

	// -------------------------------------------------------------------------
	static Run check(DefectServiceStub stub, String... args) throws IOException, InterruptedException {
		// Prepends the stub's host and port so each test passes only the options it is checking.
		List<String> all = new ArrayList<>(Arrays.asList("--host", "localhost", "--port", String.valueOf(stub.getPort())));
		all.addAll(Arrays.asList(args));
		return main(all.toArray(new String[0]));
	}

	// -------------------------------------------------------------------------
	static JsonObject json(Path path) throws IOException {
		return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
	}

	// -------------------------------------------------------------------------
	@Test
	public void helpPrintsFormatsAndExitCodes() throws Exception {
		Run run = main("--help");
		// --help ends with 102 rather than 0, so a script can tell it apart from a passing check.
		assertEquals(102, run.exitCode);
		assertTrue(run.out.startsWith("cov-analysis-check - 1.0.0"));
		assertTrue(run.out.contains("Usage:"));
		assertTrue(run.out.contains("JSON file with rules"));
		assertTrue(run.out.contains("  105   An exception occurred."));
	}

	// -------------------------------------------------------------------------
	@Test
	public void showStreamsPrintsTheDefaultRules() throws Exception {
		Run run = main("--show", "streams");
		assertEquals(103, run.exitCode);
		assertTrue(run.out.contains("--show streams rules:"));
		// The default rule for --show streams matches every checker name with both limits 0, so
		// any defect fails it.
		assertTrue(run.out.contains("\"exp\":{\"name\":\"checkerName\",\"pattern\":\".*\"},\"maxPerEach\":0,\"maxPerGroup\":0"));
	}

	// -------------------------------------------------------------------------
	@Test
	public void showSampleWritesPrettyJsonToOut() throws Exception {
		Path out = dir.resolve("sample.json");
		Run run = main("--show", "sample", "--pretty", "--out", out.toString());
		assertEquals(103, run.exitCode);
		String written = Files.readString(out);
		assertTrue(written.startsWith("{\n  \"version\": \"1.0.0\",\n  \"comment\": \"sample rules\""));
		// With --out the JSON is written to the file and also printed; contains checks that the
		// printed text holds the file's content.
		assertTrue(run.out.contains(written));
	}

	// -------------------------------------------------------------------------
	@Test
	public void quietShowWritesOnlyTheFile() throws Exception {
		Path out = dir.resolve("quiet.json");
		Run run = main("--show", "streams", "--quiet", "--out", out.toString());
		assertEquals(103, run.exitCode);
		// --quiet silences standard output entirely while the file is still written.
		assertEquals("", run.out);
		assertTrue(Files.readString(out).contains("Defects are not allowed"));
	}

	// -------------------------------------------------------------------------
	@Test
	public void parameterErrorsPrintUsage() throws Exception {
		// Each row holds the expected message first and the arguments after it; copyOfRange drops
		// the message before running Main.
		String[][] cases = {
			{ "There are no parameters" },
			{ "Invalid parameter: '--nope'", "--nope" },
			{ "Missing --show option", "--show", "all" },
			{ "Missing --streams option", "--host", "h", "--streams", "," },
			{ "File not found: 'missing.json'", "--host", "h", "--streams", "A", "--rules", "missing.json" },
			{ "Missing --host", "--streams", "A" },
			{ "Missing --streams", "--host", "h" },
		};
		for (String[] c : cases) {
			Run run = main(Arrays.copyOfRange(c, 1, c.length));
			assertEquals(104, run.exitCode, c[0]);
			// %n is the platform line separator, so the check expects the message, a period, a
			// blank line and then the usage text.
			assertTrue(run.out.contains(String.format("[ERROR] %s.%n%nUsage:", c[0])), run.out);
		}
	}

	// -------------------------------------------------------------------------
	@Test
	public void defaultRulesRejectDefects() throws Exception {
		Run run = check(open, "--streams", "A");
		assertEquals(101, run.exitCode);
		// Text is printed ahead of the JSON, so parsing starts at the first '{'.
		JsonObject result = JsonParser.parseString(run.out.substring(run.out.indexOf('{'))).getAsJsonObject();
		JsonObject expression = result.getAsJsonArray("rulesResults").get(0).getAsJsonObject();
		assertEquals("Defects are not allowed", expression.get("comment").getAsString());
		assertEquals(0, expression.get("isOK").getAsInt());
		// In stream A the default rule sees 3 groups holding 6 defects in total.
		assertEquals(3, expression.get("groupTotalCount").getAsInt());
		assertEquals(6, expression.get("defectTotalCount").getAsInt());
		// A defectIgnored result follows the rules from the rules list.
		assertEquals("defectIgnored", result.getAsJsonArray("rulesResults").get(1).getAsJsonObject().get("rule").getAsString());
		// A stream with no defects passes the default rule and exits 0.
		assertEquals(0, check(open, "--streams", "Clean").exitCode);
	}

	// -------------------------------------------------------------------------
	@Test
	public void twoStreamsMergeEqualDefects() throws Exception {
		Path out = dir.resolve("merged.json");
		assertEquals(101, check(open, "--streams", "A,B", "--quiet", "--out", out.toString()).exitCode);
		JsonArray defects = json(out).getAsJsonArray("rulesResults").get(0).getAsJsonObject().getAsJsonArray("defects");
		// Reading A and B together gives 4 defect entries; equal entries are merged and their
		// counts added, as NULL_RETURNS ends with 3.
		assertEquals(4, defects.size());
		for (int i = 0; i < defects.size(); i++) {
			JsonObject defect = defects.get(i).getAsJsonObject();
			if ("NULL_RETURNS".equals(defect.get("checkerName").getAsString())) {
				assertEquals(3, defect.get("count").getAsInt());
			}
		}
	}

	// -------------------------------------------------------------------------
	@Test
	public void rulesFileIsChecked() throws Exception {
		// A relative path, resolved against the working directory the child JVM inherits from the
		// test run.
		Path rules = Paths.get("src/test/resources/rules.json");
		Path out = dir.resolve("rules-result.json");
		Run run = check(open, "--streams", "A,B", "--rules", rules.toString(), "--quiet", "--out", out.toString());
		assertEquals(101, run.exitCode);
		assertEquals("", run.out);
		JsonObject result = json(out);
		// The output reports the rules file as an absolute path, not as it was typed.
		assertEquals(rules.toAbsolutePath().toString(), result.get("rulesPath").getAsString());
		JsonArray results = result.getAsJsonArray("rulesResults");
		// Expected isOK of each of the first five results, in the order of the rules in the file.
		int[] isOK = { 0, 1, 0, 1, 0 };
		for (int i = 0; i < isOK.length; i++) {
			assertEquals(isOK[i], results.get(i).getAsJsonObject().get("isOK").getAsInt(), "rule " + i);
		}
		JsonObject byImpact = results.get(1).getAsJsonObject().getAsJsonArray("defects").get(0).getAsJsonObject();
		assertEquals("Medium", byImpact.get("impact").getAsString());
		assertEquals(4, byImpact.get("count").getAsInt());
		assertEquals(6, results.get(3).getAsJsonObject().get("defectTotalCount").getAsInt());
		assertEquals("^(XSS)$", results.get(4).getAsJsonObject().get("defectsPattern").getAsString());
	}

	// -------------------------------------------------------------------------
	@Test
	public void prettyOutIsWrittenForAFailedCheck() throws Exception {
		Path out = dir.resolve("pretty.json");
		Run run = check(open, "--streams", "B", "--pretty", "--out", out.toString());
		assertEquals(101, run.exitCode);
		String written = Files.readString(out);
		// Pretty printing indents fields by two spaces, which this exact substring relies on.
		assertTrue(written.contains("\n  \"streamNames\": \"B\",\n"));
		assertTrue(run.out.contains(written));
	}

	// -------------------------------------------------------------------------
	@Test
	public void credentialsAreChecked() throws Exception {
		// The right password passes on the clean stream; the wrong one turns into a SOAP fault and
		// exit code 105.
		assertEquals(0, check(secured, "--streams", "Clean", "--user", "admin", "--password", "secret").exitCode);
		Run run = check(secured, "--streams", "Clean", "--user", "admin", "--password", "wrong");
		assertEquals(105, run.exitCode);
		assertTrue(run.out.contains("[ERROR] Client received SOAP Fault from server: Authentication failed"));
	}

	// -------------------------------------------------------------------------
	@Test
	public void sslReadsFromHttps() throws Exception {
		// The -D options go to the child JVM so it trusts the self-signed certificate generated in
		// startStubs.
		Run run = check(https, "--ssl", "--streams", "Clean",
				"-Djavax.net.ssl.trustStore=" + keystore, "-Djavax.net.ssl.trustStorePassword=changeit");
		assertEquals(0, run.exitCode);
		// The reported url uses the https scheme and the stub's own port.
		assertTrue(run.out.contains("\"url\":\"https://localhost:" + https.getPort() + "\""));
	}

	// -------------------------------------------------------------------------
	@Test
	public void checkErrorsEndInAnException() throws Exception {
		// An unknown stream name ends as an exception with code 105, not as a parameter error with
		// 104.
		Run run = check(open, "--streams", "Nope");
		assertEquals(105, run.exitCode);
		assertTrue(run.out.contains("[ERROR] No stream found for name 'Nope'."));

		int closedPort;
		// Binds a free port and closes the socket at once, leaving a port with nothing listening,
		// so fetching the WSDL fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		run = main("--host", "localhost", "--port", String.valueOf(closedPort), "--streams", "A");
		assertEquals(105, run.exitCode);
		assertTrue(run.out.contains("[ERROR] Failed to access the WSDL"));

		Path invalid = dir.resolve("invalid.json");
		// A null element in "rules" is reported with its position, index 0.
		Files.writeString(invalid, "{\"rules\":[null]}");
		run = check(open, "--streams", "A", "--rules", invalid.toString());
		assertEquals(105, run.exitCode);
		assertTrue(run.out.contains("[ERROR] Invalid rule format $.rules[0]."));
	}
}
