package cl.lorrerio.drarinex.analysis.check.result;

/**
 * Result of an Expression rule: the threshold result plus the rule's groupKey.
 */
public class ExpressionResult extends AggrBaseResult
{
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected String groupKey;

	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public void setGroupKey(String groupKey)
	{
		this.groupKey = groupKey;
	}
}
