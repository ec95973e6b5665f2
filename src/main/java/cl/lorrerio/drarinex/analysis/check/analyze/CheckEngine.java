/*
 * Runs each rule of a Rules set against one AnalysisResult. It collects every rule's result, plus
 * the rule set's version and comment, into a CheckAnalysisResult.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import cl.lorrerio.drarinex.analysis.check.result.CheckAnalysisResult;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;
import cl.lorrerio.drarinex.analysis.check.rules.DefectIgnored;
import cl.lorrerio.drarinex.analysis.check.rules.RuleBase;
import cl.lorrerio.drarinex.analysis.check.rules.Rules;

public class CheckEngine {

	// -------------------------------------------------------------------------
	public CheckEngine() {
		super();
	}

	// -------------------------------------------------------------------------
	public CheckAnalysisResult check(AnalysisResult analyzeResult, Rules rules) {
		CheckAnalysisResult result = new CheckAnalysisResult();
		result.setRulesVersion(rules.getVersion());
		result.setRulesComment(rules.getComment());
		// A DefectIgnored rule built from the same rules is appended to the Rules list itself, so
		// it is evaluated last and stays in that list after check returns.
		DefectIgnored ruleOther = new DefectIgnored(rules);
		rules.getRules().add(ruleOther);
		for (RuleBase rule : rules.getRules()) {
			RuleResultBase evalResult = rule.eval(analyzeResult);
			result.getRulesResults().add(evalResult);
		}
		return result;
	}

	// -------------------------------------------------------------------------
}
