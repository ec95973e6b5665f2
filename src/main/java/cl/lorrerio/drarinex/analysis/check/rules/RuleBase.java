/*
 * Contract that every rule follows: a rule carries an optional version and comment, checks its own
 * settings through validate, and turns an AnalysisResult into a RuleResultBase through eval.
 */
package cl.lorrerio.drarinex.analysis.check.rules;

import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisResult;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;

/**
 * Base of every rule. In JSON the subtype label goes in "rule", beside version and comment.
 */
public abstract class RuleBase
{
	//-----------------------------------------------------------------------------
	// Consts
	//-----------------------------------------------------------------------------
	public static final String alias = "rule";

	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected String version;
	protected String comment;

	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public RuleBase()
	{
	}
	/**
	 * Stores both values unchecked; the no-argument constructor leaves both null.
	 */
	public RuleBase(String version, String comment)
	{
		this.version = version;
		this.comment = comment;
	}

	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public String getAlias()
	{
		// Returns RuleBase.alias, the constant "rule"; a static field cannot be overridden, so a
		// subclass must override this method to report another value.
		return alias;
	}

	/**
	 * Throws ParamException naming the rule's position, $.rules[ruleIndex].
	 */
	public abstract void validate(int ruleIndex) throws ParamException;

	public abstract RuleResultBase eval(AnalysisResult analyzeResult);
}
