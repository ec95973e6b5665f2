/*
 * Result fields for aggregate rules: the two limits the rule ran with, and how many groups passed
 * or failed them, added to the status, totals and defect list of RuleResultBase.
 */
package cl.lorrerio.drarinex.analysis.check.result;

public class AggrBaseResult extends RuleResultBase
{
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected long maxPerEach;
	protected long maxPerGroup;
	/**
	 * The setters store values unchanged, and nothing here checks that the OK and NOK counts add
	 * up to the group total kept in RuleResultBase.
	 */
	protected long groupOKCount;
	protected long groupNOKCount;
	
	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public long getMaxPerEach()
	{
		return maxPerEach;
	}
	public void setMaxPerEach(long maxPerEach)
	{
		this.maxPerEach = maxPerEach;
	}
	public long getMaxPerGroup()
	{
		return maxPerGroup;
	}
	public void setMaxPerGroup(long maxPerGroup)
	{
		this.maxPerGroup = maxPerGroup;
	}
	public long getGroupOKCount()
	{
		return groupOKCount;
	}
	public void setGroupOKCount(long groupOKCount)
	{
		this.groupOKCount = groupOKCount;
	}
	public long getGroupNOKCount()
	{
		return groupNOKCount;
	}
	public void setGroupNOKCount(long groupNOKCount)
	{
		this.groupNOKCount = groupNOKCount;
	}
}
