/*
 * Command-line entry point that reads arguments and then does one of three things: print help,
 * print a built-in rule set as JSON, or check the defects of the named streams against JSON rules
 * and report the outcome as JSON. main dispatches in a fixed order and ends each branch with
 * System.exit and its own code, so the process status tells callers which path ran. A static flag
 * shared by the show helpers makes the product banner print at most once, whether it opens normal
 * output or comes ahead of an error. Results go to standard output and, when an output path is
 * given, to a text file; stack traces go to standard error.
 */
package cl.lorrerio.drarinex.analysis.check;

import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisReader;
import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisResult;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckEngine;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckIO;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckParams;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckParamsReader;
import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;
import cl.lorrerio.drarinex.analysis.check.helper.IOHelper;
import cl.lorrerio.drarinex.analysis.check.result.CheckAnalysisResult;
import cl.lorrerio.drarinex.analysis.check.rules.DefectIgnored;
import cl.lorrerio.drarinex.analysis.check.rules.Expression;
import cl.lorrerio.drarinex.analysis.check.rules.Rules;
import cl.lorrerio.drarinex.analysis.check.rules.expression.CountEq;
import cl.lorrerio.drarinex.analysis.check.rules.expression.CountGt;
import cl.lorrerio.drarinex.analysis.check.rules.expression.CountGte;
import cl.lorrerio.drarinex.analysis.check.rules.expression.CountLt;
import cl.lorrerio.drarinex.analysis.check.rules.expression.CountLte;
import cl.lorrerio.drarinex.analysis.check.rules.expression.MatchCheckerName;
import cl.lorrerio.drarinex.analysis.check.rules.expression.MatchCwe;
import cl.lorrerio.drarinex.analysis.check.rules.expression.MatchDefectStatus;
import cl.lorrerio.drarinex.analysis.check.rules.expression.MatchImpact;
import cl.lorrerio.drarinex.analysis.check.rules.expression.MatchIssueKind;
import cl.lorrerio.drarinex.analysis.check.rules.expression.OpAnd;
import cl.lorrerio.drarinex.analysis.check.rules.expression.OpNot;
import cl.lorrerio.drarinex.analysis.check.rules.expression.OpOr;

import com.drarinex.webservices.WsHelper;
import com.drarinex.ws.v9.CovRemoteServiceException_Exception;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Paths;

import javax.xml.ws.WebServiceException;

/**
 * Holds only static state and methods; the shown code never creates an instance, and every run
 * ends through System.exit rather than by returning from main.
 */
public class Main {

   /**
    * Both values appear in the banner line, giving "cov-analysis-check - 1.0.0", and the name also
    * forms the jar name shown in the usage text.
    */
   private static final String PRODUCT_NAME    = "cov-analysis-check";
   private static final String PRODUCT_VERSION = "1.0.0";

   /**
    * Process exit statuses, one per outcome. help() prints the same table, so a new code needs
    * both a constant here and a line there.
    */
   private static final int EXIT_OK = 0;
   private static final int EXIT_ANALYSIS_NOK = 101;
   private static final int EXIT_HELP = 102;
   private static final int EXIT_SHOW_RULES = 103;
   private static final int EXIT_PARAMS = 104;
   private static final int EXIT_EXCEPTION = 105;

   /**
    * Set once the banner is printed and never reset. showHeader and showException share it, so the
    * banner appears at most once per run, even when an error follows normal output.
    */
   private static boolean headerShowed = false;

   /**
    * Dispatch order is parameter errors, help, banner, rule display, then analysis. System.exit
    * does not return, so only one branch runs. If both rule-display flags are set, stream rules
    * win because their check comes first.
    */
   public static void main(String[] args) {
      CheckParams params = null;
      try {
         // Problems found while reading may be held in params as an error, which is checked next
         // and ends with 104. A ParamException thrown from this block instead reaches the catch
         // below and ends with 105.
         params = CheckParamsReader.read(args);
         if (params.hasError()) {
            // The error goes first, after the banner that showError prints on its own, and the
            // usage text follows it on standard output.
            showError(params.getError());
            usage();
            System.exit(EXIT_PARAMS);
         }
         // Help is tested before quiet, so it prints in full even with the quiet flag; help()
         // prints the banner itself.
         if (params.isHelp()) {
            help();
            System.exit(EXIT_HELP);
         }

         // Quiet hides only the banner here. Errors still print because showError calls showHeader
         // on its own.
         if (!params.isQuiet()) {
            showHeader();
         }

         if (params.isShowDefaultStreamRules()) {
            showDefaultStreamRules(params);
            System.exit(EXIT_SHOW_RULES);
         }
         if (params.isShowSampleRules()) {
            showSampleRules(params);
            System.exit(EXIT_SHOW_RULES);
         }

         // analysisCheck exits with 101 or 104 itself, so reaching the next line means it returned
         // with no rule errors.
         analysisCheck(params);
         System.exit(EXIT_OK);
      } catch (ParamException e) {
         showError(e);
      } catch (IOException e) {
         showError(e);
      } catch (IllegalArgumentException e) {
         showException(e);
      } catch (JsonSyntaxException e) {
         showError(e);
      } catch (JsonParseException e) {
         showError(e);
      } catch (CovRemoteServiceException_Exception e) {
         showError(e);
      } catch (WebServiceException e) {
         showError(e);
      } catch (RuntimeException e) {
         showException(e);
      }

      // Reached only after one of the catches above, because every normal path has already exited,
      // so any caught failure ends with 105.
      System.exit(EXIT_EXCEPTION);
   }


   /**
    * Prints the two-line banner plus a blank line on the first call only. Later calls do nothing,
    * so any path that prints a message can call it without checking first.
    */
   private static void showHeader() {
      if (!headerShowed) {
         System.out.println(String.format("%s - %s", PRODUCT_NAME, PRODUCT_VERSION));
         System.out.println("Lorrerio - Synopsys Drarinex check.");
         System.out.println();

         headerShowed = true;
      }
   }

   /**
    * Ensures the banner, then prints the message followed by a blank line; a null message prints
    * only the banner.
    */
   private static void showHeader(String message) {
      showHeader();
      if (null != message) {
         System.out.println(message);
         System.out.println();
      }
   }

   /**
    * Keeps only the exception message, so the class name and stack are dropped. A null message is
    * formatted by %s as the word null, giving "[ERROR] null.".
    */
   private static void showError(Exception e) {
      showError(String.format("%s", e.getMessage()));
   }

   /**
    * Wraps the text with a prefix and a trailing period: "Invalid JSON rules" prints as "[ERROR]
    * Invalid JSON rules.", placed after the banner if the banner was not yet shown.
    */
   private static void showError(String error) {
      showHeader(String.format("[ERROR] %s.", error));
   }

   /**
    * Prints the banner if needed, then the exception's simple class name and message, then the
    * stack trace on standard error. When the message is null, the exception's toString takes its
    * place.
    */
   private static void showException(Exception e) {
      // Captured before showHeader sets the flag. If the banner was already out, a blank line
      // separates the error from earlier output; if not, the banner's own trailing blank line does
      // that.
      boolean wasHeaderShowed = headerShowed;
      String message = e.getMessage();

      showHeader();
      if (wasHeaderShowed) {
         System.out.println();
      }
      System.out.printf("[ERROR] %s: %s%n", e.getClass().getSimpleName(),
            (null != message) ? message : e.toString());
      System.out.println();
      e.printStackTrace();
   }

   /**
    * Passes the show-rules command and the stream-rules option only as the label printed above the
    * JSON.
    */
   private static void showDefaultStreamRules(CheckParams params) throws IOException {
      showRules(CheckParamsReader.PARAM_SHOW_RULES, CheckParamsReader.PARAM_SHOW_STREAM_RULES, CheckIO.createDefaultStreamRules(), params);
   }

   /**
    * Same as the stream case, but labelled with the sample-rules option and fed the sample rule
    * set.
    */
   private static void showSampleRules(CheckParams params) throws IOException {
      showRules(CheckParamsReader.PARAM_SHOW_RULES, CheckParamsReader.PARAM_SHOW_SAMPLE_RULES, CheckIO.createSampleRules(), params);
   }

   /**
    * Serializes the rules once and reuses the text for both outputs. Quiet suppresses only the
    * console copy, and the file is still written when an output path is set, so quiet plus an
    * output path gives a silent export.
    */
   private static void showRules(String command, String option, Rules rules, CheckParams params) throws IOException {
      String jsonRules = CheckIO.toJson(rules, params.isPrettyPrinting());
      if (!params.isQuiet()) {
         System.out.printf("%s %s rules:%n", command, option);
         System.out.println();
         System.out.println(jsonRules);
      }

      if (null != params.getOutputPath()) {
         IOHelper.writeTextFile(params.getOutputPath(), jsonRules);
      }
   }

   /**
    * Reads the rules, reads the analysis data, runs the engine, adds source details to the result,
    * then prints and saves it as JSON. Rules are read first, so an invalid rules file stops the
    * run before any analysis data is read.
    */
   private static void analysisCheck(CheckParams params)
      throws IOException, CovRemoteServiceException_Exception, ParamException
   {
      Rules rules = CheckIO.readRules(params);

      // A null rules object exits with 104, the parameter code, rather than throwing. Because exit
      // does not return, rules is non-null below.
      if (null == rules) {
         showError("Invalid JSON rules");
         System.exit(EXIT_PARAMS);
      }

      AnalysisResult analyzeResult = AnalysisReader.read(params);

      CheckEngine engine = new CheckEngine();
      CheckAnalysisResult checkAnalysisResult = engine.check(analyzeResult, rules);

      // The URL, stream names and rules path come from the parameters, not from the engine, so
      // they are set after check returns and before serialization.
      checkAnalysisResult.setUrl(WsHelper.getUrl(params.getHostname(), params.isSSL(), params.getPort()));
      checkAnalysisResult.setStreamNames(params.getStreamNames());
      // Stored as an absolute path resolved against the working directory: rules.json given while
      // running in /work is recorded as /work/rules.json. Without a rules path the field is not
      // set here.
      if (null != params.getRulesPath()) {
         checkAnalysisResult.setRulesPath(Paths.get(params.getRulesPath()).toAbsolutePath().toString());
      }

      // The JSON is printed and saved before the error check, so a failing run still leaves its
      // full report on screen and in the output file.
      String jsonResult = CheckIO.toJson(checkAnalysisResult, params.isPrettyPrinting());

      if (!params.isQuiet()) {
         System.out.println(jsonResult);
      }

      if (null != params.getOutputPath()) {
         IOHelper.writeTextFile(params.getOutputPath(), jsonResult);
      }

      // Rule failures end the process with 101; otherwise the method returns and main exits with
      // 0.
      if (checkAnalysisResult.hasErrors()) {
         System.exit(EXIT_ANALYSIS_NOK);
      }
   }

   /**
    * Printed on parameter errors and as part of help. Option names come from CheckParamsReader's
    * constants, so the text shows the names that are parsed.
    */
   private static void usage() {
      System.out.println("Usage:");
      System.out.printf("  java -jar %s.jar (%s | %s | source) options%n", PRODUCT_NAME,
            CheckParamsReader.PARAM_HELP, CheckParamsReader.PARAM_SHOW_RULES);
      System.out.println();
      System.out.printf("%s (%s | %s)%n", CheckParamsReader.PARAM_SHOW_RULES,
            CheckParamsReader.PARAM_SHOW_STREAM_RULES, CheckParamsReader.PARAM_SHOW_SAMPLE_RULES);
      System.out.printf("  %s  Show streams default rules.%n", CheckParamsReader.PARAM_SHOW_STREAM_RULES);
      System.out.printf("  %s   Show sample rules.%n", CheckParamsReader.PARAM_SHOW_SAMPLE_RULES);
      System.out.println();
      System.out.println("source:");
      System.out.printf("  %s <server> %s <stream_names>%n", CheckParamsReader.PARAM_HOST, CheckParamsReader.PARAM_STREAMS);
      System.out.println();
      System.out.println("options:");
      System.out.printf("  [%s <port_number>]%n", CheckParamsReader.PARAM_PORT);
      System.out.printf("  [%s <user_name>]%n", CheckParamsReader.PARAM_USER);
      System.out.printf("  [%s <password>]%n", CheckParamsReader.PARAM_PASSWORD);
      System.out.printf("  [%s]%n", CheckParamsReader.PARAM_SSL);
      System.out.printf("  [%s <rulesPath>]%n", CheckParamsReader.PARAM_RULES);
      System.out.printf("  [%s <outputPath>]%n", CheckParamsReader.PARAM_OUT);
      System.out.printf("  [%s]%n", CheckParamsReader.PARAM_PRETTY);
      System.out.printf("  [%s]%n", CheckParamsReader.PARAM_QUIET);

      System.out.println();
      System.out.printf("%s <server>%n", CheckParamsReader.PARAM_HOST);
      System.out.println("  Specifies the server name or IP number to which to read defects.");
      System.out.println("  The server must have a running instance of Drarinex Connect.");

      System.out.println();
      System.out.printf("%s <port_number>%n", CheckParamsReader.PARAM_PORT);
      System.out.println("  Specifies the commit port on Drarinex Connect.");
      // The default port numbers are read from WsHelper constants, so this text stays in step with
      // them.
      System.out.printf("  By default port %d without --ssl or %d with --ssl is used to retrieve the defects.%n",
         WsHelper.PORT_HTTP, WsHelper.PORT_HTTPS);

      System.out.println();
      System.out.printf("%s <stream_names>%n", CheckParamsReader.PARAM_STREAMS);
      System.out.println("  Specifies stream names to which to read defects.");
      System.out.println("  stream_names := stream_name[stream_name,...]");

      System.out.println();
      System.out.printf("%s <user_name>%n", CheckParamsReader.PARAM_USER);
      System.out.println("  Specifies the user name that is shown in Drarinex Connect as having committed snapshots.");

      System.out.println();
      System.out.printf("%s <password>%n", CheckParamsReader.PARAM_PASSWORD);
      System.out.printf("  Specifies the password for the user specified with the %s option.%n", CheckParamsReader.PARAM_USER);

      System.out.println();
      System.out.printf("%s%n", CheckParamsReader.PARAM_SSL);
      System.out.println("  Specifies that SSL is to be used (HTTPS).");

      System.out.println();
      System.out.printf("%s <rulesPath>%n", CheckParamsReader.PARAM_RULES);
      System.out.println("  Indicates the JSON file that contains the set of rules that will be used.");
      System.out.println("  If not indicated, defects will not be accepted.");
      System.out.println("  eg:  Windows: C:\\coverity\\rules.json");
      System.out.println("       Linux:   /drarinex/rules.xml");

      System.out.println();
      System.out.printf("%s <outputPath>%n", CheckParamsReader.PARAM_OUT);
      System.out.println("  Indicates the JSON file output.");
      // Output path, pretty printing and quiet each apply both to the rule display and to the
      // analysis, and the text says so for each option.
      System.out.printf("  Applies for %s and source.%n", CheckParamsReader.PARAM_SHOW_RULES);
      System.out.println("  eg: Windows: C:\\coverity\\idirs\\project\\output\\ANALYSIS.checked.json");
      System.out.println("      Linux:   /drarinex/idirs/project/output/ANALYSIS.checked.json");

      System.out.println();
      System.out.printf("%s%n", CheckParamsReader.PARAM_PRETTY);
      System.out.println("  Use JSON pretty format.");
      System.out.printf("  Applies for %s and source.%n", CheckParamsReader.PARAM_SHOW_RULES);

      System.out.println();
      System.out.printf("%s%n", CheckParamsReader.PARAM_QUIET);
      System.out.println("  Do not display information by standard output, except errors.");
      System.out.printf("  Applies for %s and source.%n", CheckParamsReader.PARAM_SHOW_RULES);
      System.out.println();
   }

   /**
    * Prints the banner and usage, then reference sections on the rules file, the result file and
    * the exit codes. Rule and expression names come from each class's alias constant and grouping
    * keys from DefectData, so the text shows the names the program uses.
    */
   private static void help() {
      showHeader();
      usage();

      System.out.println();
      System.out.println("JSON file with rules");
      System.out.println("====================");
      System.out.println();
      System.out.println("JSON file:     { \"version\": \"<version number>\" | null,");
      System.out.println("                 \"comment\": \"<comment>\" | null\",");
      System.out.println("                 \"rules\":   [ <rule>, <rule>, ... ] }");
      System.out.println();
      System.out.println("All rules have the following JSON elements:");
      System.out.println("  rule:        { \"rule\":    \"<ruleName>\",");
      System.out.println("                 \"version\": \"<version>\" | null,");
      System.out.println("                 \"comment\": \"<comment>\" | null }");

      System.out.println();
      // Expression is the only rule name listed for the rules file.
      System.out.printf("  ruleName:    %s%n", Expression.alias);

      System.out.println();
      System.out.printf("%s:%n", Expression.alias);
      System.out.println("  Checks that defects whose match with a boolean expression does not exceed the maximum number of defects.");
      System.out.println("  If you do not use JSON rules: maxPerEach 0, maxPerGroup 0.");
      System.out.printf("  rule:        { \"rule\":        \"%s\",%n", Expression.alias);
      System.out.println("                 \"groupKey\":    \"<key[,key]*>\",");
      System.out.println("                 \"exp\":         <exp>,");
      System.out.println("                 \"maxPerEach\":  <int: -1, 0, 1, 2, ...>,");
      System.out.println("                 \"maxPerGroup\": <int: -1, 0, 1, 2, ...> }");

      System.out.println();
      System.out.println("  key:         Define a key to group defects.");
      System.out.printf("    %s:       Issue kind%n", DefectData.KEY_ISSUE_KIND);
      System.out.printf("    %s:       Impact%n", DefectData.KEY_IMPACT);
      System.out.printf("    %s:       Checker name%n", DefectData.KEY_CHECKER_NAME);
      System.out.printf("    %s:       CWE%n", DefectData.KEY_CWE);
      System.out.printf("    %s:       Status%n", DefectData.KEY_DEFECT_STATUS);
      System.out.printf("    %s:       Action%n", DefectData.KEY_ACTION);
      System.out.printf("    %s:       Classification%n", DefectData.KEY_CLASSIFICATION);
      System.out.printf("    %s:       Severity%n", DefectData.KEY_SEVERITY);

      System.out.println();
      // Expression names are listed in three rows: count comparisons, pattern matches, and the
      // operators that combine other expressions.
      System.out.printf("  exp:            %s | %s | %s | %s | %s |%n",
         CountEq.alias, CountGt.alias, CountGte.alias, CountLt.alias, CountLte.alias);
      System.out.printf("                  %s | %s | %s | %s | %s |%n",
         MatchCheckerName.alias, MatchCwe.alias, MatchDefectStatus.alias, MatchImpact.alias, MatchIssueKind.alias);
      System.out.printf("                  %s | %s | %s%n",
         OpNot.alias, OpAnd.alias, OpOr.alias);

      System.out.println();
      // %1$s reuses the single argument twice, so the alias appears both as the label and as the
      // name value; an alias X prints as X: { "name": "X", ... }.
      System.out.printf("    %1$s:      { \"name\": \"%1$s\", \"limit\": <int: 0, 1, 2, ...> }%n", CountEq.alias);
      System.out.println("                  Count == limit");

      System.out.println();
      System.out.printf("    %1$s:      { \"name\": \"%1$s\", \"limit\": <int: 0, 1, 2, ...> }%n", CountGt.alias);
      System.out.println("                  Count >  limit");

      System.out.println();
      System.out.printf("    %1$s:     { \"name\": \"%1$s\", \"limit\": <int: 0, 1, 2, ...> }%n", CountGte.alias);
      System.out.println("                  Count >= limit");

      System.out.println();
      System.out.printf("    %1$s:      { \"name\": \"%1$s\", \"limit\": <int: 0, 1, 2, ...> }%n", CountLt.alias);
      System.out.println("                  Count <  limit");

      System.out.println();
      System.out.printf("    %1$s:     { \"name\": \"%1$s\", \"limit\": <int: 0, 1, 2, ...> }%n", CountLte.alias);
      System.out.println("                  Count <= limit");

      System.out.println();
      System.out.printf("    %1$s:  { \"name\": \"%1$s\", \"pattern\": \"<regexp>\" }%n", MatchCheckerName.alias);

      System.out.println();
      System.out.printf("    %1$s:          { \"name\": \"%1$s\", \"pattern\": \"<regexp>\" }%n", MatchCwe.alias);

      System.out.println();
      System.out.printf("    %1$s:       { \"name\": \"%1$s\", \"pattern\": \"<regexp>\" }%n", MatchDefectStatus.alias);

      System.out.println();
      System.out.printf("    %1$s:       { \"name\": \"%1$s\", \"pattern\": \"<regexp>\" }%n", MatchImpact.alias);

      System.out.println();
      System.out.printf("    %1$s:    { \"name\": \"%1$s\", \"pattern\": \"<regexp>\" }%n", MatchIssueKind.alias);

      System.out.println();
      System.out.printf("    %1$s:          { \"name\": \"%1$s\", \"exp\": <exp> }%n", OpNot.alias);

      System.out.println();
      System.out.printf("    %1$s:          { \"name\": \"%1$s\", \"exps\": [ <exp>, <exp>, ... ] }%n", OpAnd.alias);

      System.out.println();
      System.out.printf("    %1$s:           { \"name\": \"%1$s\", \"exps\": [ <exp>, <exp>, ... ] }%n", OpOr.alias);

      System.out.println();
      System.out.println();
      System.out.println("Automatic rule");
      System.out.println("==============");
      System.out.println();
      // DefectIgnored is listed apart from the rules-file rules, and the text states that it
      // cannot be added to the rules file.
      System.out.printf("%s:%n", DefectIgnored.alias);
      System.out.println("  Automatically identifies defects found but not analyzed by any of the rules.");
      System.out.println("  This rule can not be added to the JSON file with rules.");

      System.out.println();
      System.out.println();
      System.out.println("JSON file with check analysis result");
      System.out.println("====================================");
      System.out.println();
      System.out.println("  dateTime            Date and time of this review, eg. \"2018-01-16T14:19:26\".");
      System.out.println("  url                 http(s?)://server:port");
      System.out.println("  streams             Stream name.");
      System.out.println("  rulesVersion        Version of the rules used.");
      System.out.println("  rulesComment        Comment of the rules used.");
      System.out.println("  rulesPath           JSON file with the rules used.");
      System.out.println("  rulesResults        Array with the ruleResult of each rule.");

      System.out.println();
      System.out.printf("ruleResult of %s:%n", Expression.alias);
      System.out.printf("  result              \"%s\"%n", Expression.alias);
      System.out.println("  comment             rule.comment");
      System.out.println("  groupKey            rule.groupKey");
      System.out.println("  maxPerEach          rule.maxPerEach");
      System.out.println("  maxPerGroup         rule.maxPerGroup");
      System.out.println("  groupOKCount        Groups that comply with exp and maxPerEach:");
      System.out.println("                        defect(groupKey).count <= maxPerEach");
      System.out.println("  groupNOKCount       Groups that comply with exp but not with maxPerEach:");
      System.out.println("                        defect(groupKey).count >  maxPerEach");
      System.out.println("  groupTotalCount     groupOKCount + groupNOKCount");
      System.out.println("  defectTotalCount    Total defects found: Sum(defect.count).");
      System.out.println("  isOK                1 if all defects are isOK, and omit maxPerGroup or is <= defectTotalCount.");
      System.out.println("  defects             Array with checkers that comply with regex:");
      System.out.println("    isOK              1 if omit maxPerEach or checker.count <= maxPerEach, else 0.");
      System.out.printf("    checkerName       If groupKey has %s.%n", DefectData.KEY_CHECKER_NAME);
      System.out.printf("    issueKind         If groupKey has %s.%n", DefectData.KEY_ISSUE_KIND);
      System.out.printf("    impact            If groupKey has %s.%n", DefectData.KEY_IMPACT);
      System.out.printf("    cwe               If groupKey has %s.%n", DefectData.KEY_CWE);
      System.out.printf("    defectStatus      If groupKey has %s.%n", DefectData.KEY_DEFECT_STATUS);
      System.out.printf("    action            If groupKey has %s.%n", DefectData.KEY_ACTION);
      System.out.printf("    classification    If groupKey has %s.%n", DefectData.KEY_CLASSIFICATION);
      System.out.printf("    severity          If groupKey has %s.%n", DefectData.KEY_SEVERITY);
      System.out.println("    count             Defect group counter.");

      System.out.println();
      System.out.printf("ruleResult of %s (Automatic):%n", DefectIgnored.alias);
      System.out.printf("  result              \"%s\"%n", DefectIgnored.alias);
      System.out.println("  comment             \"Defects found but not reviewed by other rules\"");
      System.out.println("  groupTotalCount     Total of defects group not reviewed.");
      System.out.println("  defectTotalCount    Total defects found by these checkers.");
      System.out.println("  defectsPattern      String with regex to analyze these checkers.");
      System.out.println("  isOK                1 if all checkers were analyzed, else 0.");
      System.out.println("  defects             Array with the checkers were not analyzed:");
      System.out.println("    checkerName       <string>");
      System.out.println("    issueKind         <string>");
      System.out.println("    impact            <string>");
      System.out.println("    cwe               <string> | null");
      System.out.println("    defectStatus      <string>");
      System.out.println("    action            <string>");
      System.out.println("    classification    <string>");
      System.out.println("    severity          <string>");
      System.out.println("    count             Defect group counter.");

      System.out.println();
      System.out.println();
      System.out.println("Exit codes");
      System.out.println("==========");
      System.out.println();
      // %3d right-aligns each code in three columns, so 0 lines up under 101 through 105.
      System.out.printf("  %3d   Successful. All the rules were met.%n", EXIT_OK);
      System.out.printf("  %3d   The rules detected invalid defects.%n", EXIT_ANALYSIS_NOK);
      System.out.printf("  %3d   This help was shown.%n", EXIT_HELP);
      System.out.printf("  %3d   Rules showed.%n", EXIT_SHOW_RULES);
      System.out.printf("  %3d   There are errors in the parameters.%n", EXIT_PARAMS);
      System.out.printf("  %3d   An exception occurred.%n", EXIT_EXCEPTION);

      System.out.println();
   }
}
