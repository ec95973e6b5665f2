/*
 * Unit tests for reading, validating and evaluating rules without a server: rules are either
 * written to a temp file and read through CheckIO, or built in code and passed to CheckEngine over
 * a hand-made AnalysisResult. The cases cover validation messages, a JSON round trip, how the two
 * limits set isOK, grouping by groupKey, what each expression kind selects, and the DefectIgnored
 * result that follows the expressions.
 */
package cl.lorrerio.drarinex.analysis.check.rules;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisResult;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckEngine;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckIO;
import cl.lorrerio.drarinex.analysis.check.analyze.CheckParamsReader;
import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;
import cl.lorrerio.drarinex.analysis.check.result.AggrBaseResult;
import cl.lorrerio.drarinex.analysis.check.result.DefectIgnoredResult;
import cl.lorrerio.drarinex.analysis.check.result.DefectItem;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;
import cl.lorrerio.drarinex.analysis.check.rules.expression.BoolBase;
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules as the check joins them: CheckIO reads and validates, CheckEngine evaluates each
 * Expression and then DefectIgnored.
 */
public class RulesTest {

	/**
	 * Not static, so each test method gets its own directory and rules.json never leaks between
	 * tests.
	 */
	@TempDir
	Path dir;

	// -------------------------------------------------------------------------
	private Rules readRules(String json) throws Exception {
		// Host and streams are passed only because the parameter reader requires them; readRules
		// then reads and validates the file named by --rules.
		Path path = Files.writeString(dir.resolve("rules.json"), json);
		return CheckIO.readRules(CheckParamsReader.read(new String[] { "--host", "h", "--streams", "s", "--rules", path.toString() }));
	}

	// -------------------------------------------------------------------------
	private static DefectData defect(AnalysisResult analysis, String checkerName, String impact, long count) {
		// Adds one defect with the given checker, impact and count; the other attributes stay
		// unset unless a test sets them afterwards.
		DefectData defect = new DefectData(checkerName);
		defect.setImpact(impact);
		defect.setCount(count);
		analysis.defects.put(defect);
		return defect;
	}

	// -------------------------------------------------------------------------
	private static ArrayList<RuleResultBase> check(AnalysisResult analysis, Expression... expressions) {
		// The engine appends a DefectIgnored result after the expressions, so result i belongs to
		// expression i and the last one is DefectIgnored.
		Rules rules = new Rules("1", "test");
		for (Expression expression : expressions) {
			rules.getRules().add(expression);
		}
		return new CheckEngine().check(analysis, rules).getRulesResults();
	}

	// -------------------------------------------------------------------------
	@Test
	public void invalidRulesAreRejected() {
		// A valid rule used as a prefix, so the failing rule sits at index 1 and the message must
		// report $.rules[1].
		String valid = "{\"rule\":\"expression\",\"maxPerEach\":0,\"exp\":{\"name\":\"countEq\"}},";
		String[][] cases = {
			{ "expression: maxPerEach and maxPerGroup both can not be negative for rule $.rules[0]", "{\"rule\":\"expression\",\"exp\":{\"name\":\"countEq\"}}" },
			{ "expression: missing exp for rule $.rules[0]", "{\"rule\":\"expression\",\"maxPerEach\":0}" },
			{ "expression: invalid keyformat for rule $.rules[0]: 'chk,xyz'", "{\"rule\":\"expression\",\"maxPerEach\":0,\"groupKey\":\"chk,xyz\",\"exp\":{\"name\":\"countEq\"}}" },
			{ "and: missing exps or empty for rule $.rules[1]", valid + "{\"rule\":\"expression\",\"maxPerEach\":0,\"exp\":{\"name\":\"and\",\"exps\":[]}}" },
			{ "or: missing exps or empty for rule $.rules[0]", "{\"rule\":\"expression\",\"maxPerEach\":0,\"exp\":{\"name\":\"or\"}}" },
			{ "not: missing exp for rule $.rules[0]", "{\"rule\":\"expression\",\"maxPerEach\":0,\"exp\":{\"name\":\"not\"}}" },
			{ "impact: missing pattern for rule $.rules[0]", "{\"rule\":\"expression\",\"maxPerEach\":0,\"exp\":{\"name\":\"impact\"}}" },
		};
		for (String[] c : cases) {
			ParamException e = assertThrows(ParamException.class, () -> readRules("{\"rules\":[" + c[1] + "]}"));
			assertEquals(c[0], e.getMessage());
		}
	}

	// -------------------------------------------------------------------------
	@Test
	public void sampleRulesReadBack() throws Exception {
		// Serialising the sample rules, reading them back and serialising again must give the same
		// string.
		String json = CheckIO.toJson(CheckIO.createSampleRules(), false);
		assertEquals(json, CheckIO.toJson(readRules(json), false));
		// A file without "rules" yields an empty list, not null.
		assertTrue(readRules("{\"version\":\"1\"}").getRules().isEmpty());
	}

	// -------------------------------------------------------------------------
	@Test
	public void limitsDecideIsOK() {
		// X has 2 defects and Y 5, so the total is 7; a limit of -1 turns that limit off.
		AnalysisResult analysis = new AnalysisResult();
		defect(analysis, "X", null, 2);
		defect(analysis, "Y", null, 5);
		// maxPerEach compares each group's count, so with 3 Y's 5 fails and X's 2 passes;
		// maxPerGroup compares the total 7, so 6 fails and 7 passes; the group counts follow only
		// maxPerEach.
		long[][] cases = {
			// maxPerEach, maxPerGroup, isOK, groupOKCount, groupNOKCount
			{ 3, -1, 0, 1, 1 },
			{ 5, -1, 1, 2, 0 },
			{ -1, 6, 0, 2, 0 },
			{ -1, 7, 1, 2, 0 },
			{ 5, 6, 0, 2, 0 },
			{ 3, 7, 0, 1, 1 },
			{ 5, 7, 1, 2, 0 },
		};
		for (long[] c : cases) {
			AggrBaseResult result = (AggrBaseResult)check(analysis, new Expression(c[0], c[1], null, null, new MatchCheckerName(".*"))).get(0);
			long[] actual = { c[0], c[1], result.getIsOK(), result.getGroupOKCount(), result.getGroupNOKCount() };
			assertArrayEquals(c, actual);
			assertEquals(7, result.getDefectTotalCount());
		}
	}

	// -------------------------------------------------------------------------
	@Test
	public void groupKeyMergesCountsAndClearsOtherFields() {
		AnalysisResult analysis = new AnalysisResult();
		defect(analysis, "A", "High", 2);
		defect(analysis, "B", "High", 1);
		defect(analysis, "C", "Low", 1);
		defect(analysis, "A", "High", 4);
		// With groupKey "imp", defects are grouped by impact: High is 2+1+4 = 7, which exceeds 5
		// and fails, while Low is 1 and passes.
		Expression expression = new Expression(5, -1, null, null, new MatchCheckerName(".*"));
		expression.setGroupKey("imp");
		AggrBaseResult result = (AggrBaseResult)check(analysis, expression).get(0);
		assertEquals(2, result.getGroupTotalCount());
		assertEquals(1, result.getGroupNOKCount());
		for (DefectItem item : result.getDefects()) {
			// checkerName is not part of the key, so merged items leave it null.
			assertNull(item.getCheckerName());
			assertEquals("High".equals(item.getImpact()) ? 7 : 1, item.getCount());
			assertEquals("High".equals(item.getImpact()) ? RuleResultBase.IS_NOK : RuleResultBase.IS_OK, item.getIsOK());
		}
	}

	// -------------------------------------------------------------------------
	@Test
	public void expressionKindsSelectDefects() {
		AnalysisResult analysis = new AnalysisResult();
		DefectData nullReturns = defect(analysis, "NULL_RETURNS", "Medium", 2);
		nullReturns.setIssueKind("Quality");
		nullReturns.setCwe("476");
		nullReturns.setDefectStatus("New");
		DefectData xss = defect(analysis, "XSS", "High", 1);
		xss.setIssueKind("Security");
		xss.setDefectStatus("Triaged");
		BoolBase[] exps = {
			new MatchCheckerName("XSS"), new MatchCwe("476"), new MatchDefectStatus("New"), new MatchImpact("High"), new MatchIssueKind("Quality"),
			new CountEq(2), new CountGt(1), new CountGte(1), new CountLt(2), new CountLte(2),
			new OpNot(new MatchCheckerName("XSS")),
			new OpAnd().add(new MatchIssueKind("Security")).add(new MatchImpact("High")),
			new OpAnd().add(new MatchIssueKind("Security")).add(new MatchImpact("Medium")),
			new OpOr().add(new MatchCwe("476")).add(new MatchImpact("High")),
			// A missing CWE matches ".*" alone.
			new MatchCwe("(.*)"), new MatchCwe(".*"),
		};
		// Total defect counts per expression, with NULL_RETURNS counting 2 and XSS 1: for example
		// CountGte(1) matches both for 3, CountLt(2) matches only XSS for 1, and the
		// Security-and-Medium AND matches none for 0.
		long[] matched = { 1, 2, 2, 1, 2, 2, 2, 3, 1, 3, 2, 1, 0, 3, 2, 3 };
		Expression[] expressions = new Expression[exps.length];
		for (int i = 0; i < exps.length; i++) {
			// maxPerGroup 100 is well above the total of 3, so the limits never affect these
			// counts.
			expressions[i] = new Expression(-1, 100, null, null, exps[i]);
		}
		ArrayList<RuleResultBase> results = check(analysis, expressions);
		long[] actual = new long[exps.length];
		for (int i = 0; i < exps.length; i++) {
			actual[i] = results.get(i).getDefectTotalCount();
		}
		assertArrayEquals(matched, actual);
		// Every defect is matched by at least one expression, so DefectIgnored passes and has no
		// pattern.
		DefectIgnoredResult ignored = (DefectIgnoredResult)results.get(exps.length);
		assertEquals(RuleResultBase.IS_OK, ignored.getIsOK());
		assertNull(ignored.getDefectsPattern());
	}

	// -------------------------------------------------------------------------
	@Test
	public void defectIgnoredListsUnmatchedDefects() {
		AnalysisResult analysis = new AnalysisResult();
		defect(analysis, "A.B", null, 2);
		defect(analysis, "C", null, 1);
		defect(analysis, "D", null, 4);
		ArrayList<RuleResultBase> results = check(analysis, new Expression(-1, 10, null, null, new MatchCheckerName("D")));
		DefectIgnoredResult ignored = (DefectIgnoredResult)results.get(1);
		assertEquals(RuleResultBase.IS_NOK, ignored.getIsOK());
		// Only D is matched, so A.B and C are the ignored groups, with 2 + 1 = 3 defects.
		assertEquals(2, ignored.getGroupTotalCount());
		assertEquals(3, ignored.getDefectTotalCount());
		Pattern pattern = Pattern.compile(ignored.getDefectsPattern());
		assertTrue(pattern.matcher("A.B").matches());
		assertTrue(pattern.matcher("C").matches());
		// The pattern escapes the dot in "A.B", so "AxB" does not match it.
		assertFalse(pattern.matcher("AxB").matches());
		assertFalse(pattern.matcher("D").matches());
	}
}
