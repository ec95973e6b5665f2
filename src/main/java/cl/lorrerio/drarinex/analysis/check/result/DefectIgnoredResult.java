/*
 * Result of the defectIgnored rule: the usual rule fields plus a regex that names the checkers of
 * defects no expression rule matched.
 */
package cl.lorrerio.drarinex.analysis.check.result;

public class DefectIgnoredResult extends RuleResultBase
{
	//-----------------------------------------------------------------------------
	// Const
	//-----------------------------------------------------------------------------
	public static final String alias = "defectIgnored";
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected String defectsPattern;
	
	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public String getDefectsPattern()
	{
		return defectsPattern;
	}
	/**
	 * DefectIgnored.eval sets this to a regex of the form ^(a|b)$ built from the leftover checker
	 * names; it stays null when every defect was matched.
	 */
	public void setDefectsPattern(String defectsPattern)
	{
		this.defectsPattern = defectsPattern;
	}
}
