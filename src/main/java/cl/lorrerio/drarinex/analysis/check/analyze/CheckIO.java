/*
 * Loads, builds and serializes rule sets and check results as JSON with Gson. readRules uses a
 * rules file when a path is given, otherwise built-in stream defaults when a host is set, and then
 * validates the outcome. createRulesGson and createCheckAnalysisResultGson register runtime
 * subtype adapters, so polymorphic rules, boolean expressions and rule results are written and
 * read with a type label. createDefaultStreamRules and createSampleRules build rule sets in code
 * that toJson can print.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import cl.lorrerio.drarinex.analysis.check.helper.IOHelper;
import cl.lorrerio.drarinex.analysis.check.result.CheckAnalysisResult;
import cl.lorrerio.drarinex.analysis.check.result.DefectIgnoredResult;
import cl.lorrerio.drarinex.analysis.check.result.ExpressionResult;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;
import cl.lorrerio.drarinex.analysis.check.rules.Expression;
import cl.lorrerio.drarinex.analysis.check.rules.RuleBase;
import cl.lorrerio.drarinex.analysis.check.rules.Rules;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;

public class CheckIO {

	/**
	 * Version stamped on the built-in rule sets and on every rule they contain.
	 */
	private static String DEFAULT_VERSION = "1.0.0";
	private static String DEFAULT_COMMENT_STREAM = "streams default rules";
	private static String DEFAULT_COMMENT_SAMPLE = "sample rules";

	// -------------------------------------------------------------------------
	public static Rules readRules(CheckParams params) throws IOException, ParamException {
		// Stays null when neither a rules path nor a host is set, and validate turns that into a
		// ParamException.
		Rules result = null;
		String path = params.getRulesPath();
		// A rules file takes precedence over the host-based defaults; the file is read whole and
		// parsed into Rules with the subtype-aware Gson.
		if (null != path) {
			String json = IOHelper.readTextFile(path);
			Gson gson = createRulesGson(false);
			result = gson.fromJson(json, Rules.class);
		}
		else if (null != params.getHostname()) {
			result = createDefaultStreamRules();
		}
		validate(result);
		return result;
	}

	// -------------------------------------------------------------------------
	public static Rules createDefaultStreamRules() {
		Rules result = new Rules(DEFAULT_VERSION, DEFAULT_COMMENT_STREAM);
		ArrayList<RuleBase> rules = result.getRules();
		// Common rules are added first, so the stream-specific expression below is appended after
		// them.
		addDefaultCommonRules(rules);
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Defects are not allowed", new MatchCheckerName(".*")));
		return result;
	}

	// -------------------------------------------------------------------------
	public static Rules createSampleRules() {
		// The expressions built here cover every BoolBase subtype registered in createRulesGson,
		// so serializing this set shows each type label at least once.
		Rules result = new Rules(DEFAULT_VERSION, DEFAULT_COMMENT_SAMPLE);
		ArrayList<RuleBase> rules = result.getRules();
		addDefaultCommonRules(rules);
		rules.add(new Expression(1, 5, DEFAULT_VERSION, "Only 1 case for each defect is allowed, maximum 5 per group", new CountEq(1)));
		rules.add(new Expression(3, 8, DEFAULT_VERSION, "Allows 2 to 3 cases for each defect, maximum 5 per group", new CountGt(1)));
		rules.add(new Expression(3, 8, DEFAULT_VERSION, "Allows 1 to 3 cases for each defect, maximum 8 per group", new CountGte(1)));
		rules.add(new Expression(3, 8, DEFAULT_VERSION, "Allows maximum of 2 cases for each defect, maximum 8 per group", new CountLt(3)));
		rules.add(new Expression(3, 8, DEFAULT_VERSION, "Allows maximum of 3 cases for each defect, maximum 8 per group", new CountLte(3)));
		// The doubled backslash in the Java literal leaves a single backslash before the dot in
		// the stored pattern string, and that string is what gets serialized.
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "NULLs not allowed, except FB.*NULL*", new MatchCheckerName("^(?!FB\\.).*NULL.*")));
		rules.add(new Expression(3, -1, DEFAULT_VERSION, "3 Dead Code and 3 Unused Value are allowed", new MatchCheckerName("^(DEADCODE|UNUSED_VALUE)$")));
		rules.add(new Expression(-1, 5, DEFAULT_VERSION, "5 Dead Code and Unused Value in total are allowed", new MatchCheckerName("^(DEADCODE|UNUSED_VALUE)$")));
		rules.add(new Expression(2, 10, DEFAULT_VERSION, "2 for each FB and 10 in total are allowed", new MatchCheckerName("^FB\\..*")));
		// The same negated checker-name match is reused with three different limit pairs, with -1
		// appearing in either position.
		rules.add(new Expression(4, -1, DEFAULT_VERSION, "4 defects are allowed for each checker name other than NULL and XSS", new OpNot(new MatchCheckerName(".*(NULL|XSS).*"))));
		rules.add(new Expression(-1, 7, DEFAULT_VERSION, "7 defects in total are allowed for each checker name other than NULL and XSS", new OpNot(new MatchCheckerName(".*(NULL|XSS).*"))));
		rules.add(new Expression(3, 10, DEFAULT_VERSION, "3 defects for each checker name and 10 in total are allowed for other than NULL and XSS", new OpNot(new MatchCheckerName(".*(NULL|XSS).*"))));
		rules.add(new Expression(2, 5, DEFAULT_VERSION, "Up to 2 CWE defects 396, 561, 404, 185 are allowed, maximum 5 per group", new MatchCwe("^(396|561|404|185)$")));
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Does not allow new defects", new MatchDefectStatus("New")));
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Defects with impact High or Medium are not allowed", new MatchImpact("High|Medium")));
		rules.add(new Expression(1, 7, DEFAULT_VERSION, "Allows 1 case for each low impact defect, maximum 7 per group", new MatchImpact("Low")));
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Security defects are not allowed", new MatchIssueKind("Security|Various")));
		// OpAnd and OpOr are filled through chained add calls, each call adding one
		// sub-expression.
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Security defects with high or medium impact are not allowed", new OpAnd().add(new MatchIssueKind("Security|Various")).add(new MatchImpact("High|Medium"))));
		rules.add(new Expression(0, 0, DEFAULT_VERSION, "Security or high impact defects are not allowed", new OpOr().add(new MatchIssueKind("Security|Various")).add(new MatchImpact("High"))));
		return result;
	}

	// -------------------------------------------------------------------------
	public static String toJson(Rules rules, boolean isPrettyPrinting) {
		// Rules must be serialized with the same adapters used for reading so the subtype labels
		// are written. Any rule or expression class not registered in createRulesGson makes
		// RuntimeTypeAdapterFactory throw a JsonParseException.
		return createRulesGson(isPrettyPrinting).toJson(rules);
	}

	// -------------------------------------------------------------------------
	public static String toJson(CheckAnalysisResult checkAnalysisResult, boolean isPrettyPrinting) {
		return createCheckAnalysisResultGson(isPrettyPrinting).toJson(checkAnalysisResult);
	}

	// -------------------------------------------------------------------------
	private static void addDefaultCommonRules(ArrayList<RuleBase> rules) {
	}

	// -------------------------------------------------------------------------
	private static Gson createRulesGson(boolean isPrettyPrinting) {
		// RuntimeTypeAdapterFactory writes a property named by RuleBase.alias holding each
		// subtype's label and reads it back to pick the class. Expression is the only rule subtype
		// registered, so a rule object with any other label cannot be parsed.
		RuntimeTypeAdapterFactory<RuleBase> ruleTypeAdapterFactory = RuntimeTypeAdapterFactory.of(RuleBase.class, RuleBase.alias) //
				.registerSubtype(Expression.class, Expression.alias);
		// Every BoolBase implementation that may appear in a rules file, nested or not, must be
		// registered here. The property name is BoolBase.alias, and each label comes from the
		// subclass's own alias.
		RuntimeTypeAdapterFactory<BoolBase> expressionTypeAdapterFactory = RuntimeTypeAdapterFactory.of(BoolBase.class, BoolBase.alias) //
				.registerSubtype(CountEq.class, CountEq.alias) //
				.registerSubtype(CountLt.class, CountLt.alias) //
				.registerSubtype(CountLte.class, CountLte.alias) //
				.registerSubtype(CountGt.class, CountGt.alias) //
				.registerSubtype(CountGte.class, CountGte.alias) //
				.registerSubtype(MatchCheckerName.class, MatchCheckerName.alias) //
				.registerSubtype(MatchCwe.class, MatchCwe.alias) //
				.registerSubtype(MatchDefectStatus.class, MatchDefectStatus.alias) //
				.registerSubtype(MatchImpact.class, MatchImpact.alias) //
				.registerSubtype(MatchIssueKind.class, MatchIssueKind.alias) //
				.registerSubtype(OpAnd.class, OpAnd.alias) //
				.registerSubtype(OpNot.class, OpNot.alias) //
				.registerSubtype(OpOr.class, OpOr.alias) //
		;
		// Both factories go on one builder because rules nest expressions, so a single Gson must
		// handle both hierarchies.
		ArrayList<RuntimeTypeAdapterFactory<?>> typeAdapterFactories = new ArrayList<RuntimeTypeAdapterFactory<?>>();
		typeAdapterFactories.add(ruleTypeAdapterFactory);
		typeAdapterFactories.add(expressionTypeAdapterFactory);
		return createGson(typeAdapterFactories, isPrettyPrinting);
	}

	// -------------------------------------------------------------------------
	private static Gson createCheckAnalysisResultGson(boolean isPrettyPrinting) {
		// Check results are polymorphic too, so each RuleResultBase is written with a label
		// property named by RuleResultBase.alias.
		RuntimeTypeAdapterFactory<RuleResultBase> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(RuleResultBase.class, RuleResultBase.alias) //
				.registerSubtype(DefectIgnoredResult.class, DefectIgnoredResult.alias) //
				.registerSubtype(ExpressionResult.class, Expression.alias);
		return createGson(runtimeTypeAdapterFactory, isPrettyPrinting);
	}

	// -------------------------------------------------------------------------
	private static <T> Gson createGson(RuntimeTypeAdapterFactory<T> runtimeTypeAdapterFactory, boolean isPrettyPrinting) {
		// Pretty printing only changes whitespace; the registered adapters and the JSON structure
		// are the same either way.
		GsonBuilder builder = new GsonBuilder().registerTypeAdapterFactory(runtimeTypeAdapterFactory);
		Gson result;
		if (isPrettyPrinting) {
			result = builder.setPrettyPrinting().create();
		}
		else {
			result = builder.create();
		}
		return result;
	}

	// -------------------------------------------------------------------------
	private static Gson createGson(ArrayList<RuntimeTypeAdapterFactory<?>> typeAdapterFactories, boolean isPrettyPrinting) {
		// Works like the single-factory overload but registers a list of factories on one builder,
		// in list order.
		GsonBuilder builder = new GsonBuilder();
		for (RuntimeTypeAdapterFactory<?> typeAdapterFactory : typeAdapterFactories) {
			builder.registerTypeAdapterFactory(typeAdapterFactory);
		}
		Gson result;
		if (isPrettyPrinting) {
			result = builder.setPrettyPrinting().create();
		}
		else {
			result = builder.create();
		}
		return result;
	}

	// -------------------------------------------------------------------------
	private static void validate(Rules result) throws ParamException {
		if (null == result) {
			throw new ParamException("There are not rules");
		}
		ArrayList<RuleBase> rules = result.getRules();
		// Checks rules in order and stops at the first problem. A null entry, such as a JSON null
		// in the rules array, throws with its index (for example $.rules[2]); otherwise each rule
		// validates itself with that index.
		int length = rules.size();
		for (int i = 0; i < length; i++) {
			RuleBase rule = rules.get(i);
			if (null == rule) {
				throw new ParamException(String.format("Invalid rule format $.rules[%d]", i));
			}
			rule.validate(i);
		}
	}
}
