/*
 * Base for rules that check counts against two limits: maxPerEach for each group and maxPerGroup
 * for the sum over all groups, as Expression.eval applies them. Both start at PER_IGNORE (-1),
 * which turns the limit off, and the four-argument constructor sets both. validate requires at
 * least one limit to be active.
 */
package cl.lorrerio.drarinex.analysis.check.rules;

import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;

public abstract class AggrBase extends RuleBase
{
	//-----------------------------------------------------------------------------
	// Consts
	//-----------------------------------------------------------------------------
	public static final long PER_IGNORE = -1;
	
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected long maxPerEach = PER_IGNORE;
	protected long maxPerGroup = PER_IGNORE;
	
	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public AggrBase()
	{
		super();
	}
	/**
	 * Limits are stored as given; range checks happen only in validate.
	 */
	public AggrBase(long maxPerEach, long maxPerGroup, String version, String comment)
	{
		super(version, comment);
		this.maxPerEach = maxPerEach;
		this.maxPerGroup = maxPerGroup;
	}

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

	//-----------------------------------------------------------------------------
	// Overriden from RuleBase
	//-----------------------------------------------------------------------------
	@Override
	public void validate(int ruleIndex) throws ParamException
	{
		// Any value at or below -1 counts as ignored, not only -1 itself: maxPerEach -3 with
		// maxPerGroup -1 throws, while maxPerEach 0 with maxPerGroup -1 passes.
		if (maxPerEach <= PER_IGNORE && maxPerGroup <= PER_IGNORE)
		{
			throw new ParamException(String.format("%s: maxPerEach and maxPerGroup both can not be negative for rule $.rules[%d]", getAlias(), ruleIndex));
		}
	}
}
