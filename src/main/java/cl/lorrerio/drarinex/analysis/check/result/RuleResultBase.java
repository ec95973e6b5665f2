/*
 * Common result of one rule: pass/fail status, comment, group and defect totals, and the grouped
 * defects. putDefect feeds both a lookup table and a list: the table finds an existing group by
 * key, and the list keeps each group once, in first-seen order. Subclasses add rule-specific
 * fields.
 */
package cl.lorrerio.drarinex.analysis.check.result;

import cl.lorrerio.drarinex.analysis.check.rules.RuleBase;

public class RuleResultBase
{
	//-----------------------------------------------------------------------------
	// Const
	//-----------------------------------------------------------------------------
	public static final String alias = "rule";
	/**
	 * Status uses 1 for pass and 0 for fail; a new result holds 0, so it reads as failing until
	 * setIsOK is called.
	 */
	public static final int IS_OK = 1;
	public static final int IS_NOK = 0;
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	private int isOK;
	private String comment;
	private long groupTotalCount;
	private long defectTotalCount;
	/**
	 * Gson leaves transient fields out, so this lookup table is not written to JSON and only
	 * defects is; both hold the same DefectItem objects.
	 */
	private transient DefectHashtable defectHashtable = new DefectHashtable();
	private DefectList defects = new DefectList();

	//-----------------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------------
	public RuleResultBase()
	{
	}
	public RuleResultBase(RuleBase rule)
	{
		this();
	}
	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public int getIsOK()
	{
		return isOK;
	}
	public void setIsOK(int status)
	{
		isOK = status;
	}
	public String getComment()
	{
		return comment;
	}
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	public long getGroupTotalCount()
	{
		return groupTotalCount;
	}
	public void setGroupTotalCount(long groupTotalCount)
	{
		this.groupTotalCount = groupTotalCount;
	}
	public long getDefectTotalCount()
	{
		return defectTotalCount;
	}
	public void setDefectTotalCount(long defectTotalCount)
	{
		this.defectTotalCount = defectTotalCount;
	}
	public void putDefect(DefectItem defectItem, String groupKey)
	{
		// The table returns the item only when its key is new, so the list gains each group once.
		// Later items with that key add their count to the stored object, which the list shares,
		// so the list sees the running total.
		defectItem = defectHashtable.put(defectItem, groupKey);
		if (null != defectItem) defects.add(defectItem);
	}
	public DefectList getDefects()
	{
		return defects;
	}
}
