/*
 * Rule that selects defects with a boolean expression, groups them by the field codes in groupKey
 * and checks the groups against the limits inherited from AggrBase. validate must pass before
 * eval, because eval calls exp without a null check. eval returns an ExpressionResult carrying
 * each group's status, the OK and NOK group counts, and the totals.
 */
package cl.lorrerio.drarinex.analysis.check.rules;

import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisResult;
import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.analyze.ParamException;
import cl.lorrerio.drarinex.analysis.check.result.DefectItem;
import cl.lorrerio.drarinex.analysis.check.result.ExpressionResult;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;
import cl.lorrerio.drarinex.analysis.check.rules.expression.BoolBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Expression extends AggrBase
{
	//-----------------------------------------------------------------------------
	// Consts
	//-----------------------------------------------------------------------------
	public static final String alias = "expression";
	/**
	 * Accepts one to eight comma-separated codes from this fixed set, such as "chk,sev"; a code
	 * may repeat, while a trailing comma, a space or any other code fails the match.
	 */
	public static final String GROUP_KEY_REGEX = "^(ikd|imp|chk|cwe|stt|act|cla|sev)(,(ikd|imp|chk|cwe|stt|act|cla|sev)){0,7}$";
	/**
	 * Default grouping, all eight codes. DefectIgnored also uses it, so its leftovers are grouped
	 * by every field.
	 */
	public static final String GROUP_KEY_ALL_FIELDS = "ikd,imp,chk,cwe,stt,act,cla,sev";
	public static final String GROUP_KEY_CHECKERNAME = "%s";

	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	private String groupKey = GROUP_KEY_ALL_FIELDS;
	private BoolBase exp;

	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public Expression()
	{
		super();
	}

	public Expression(long maxPerEach, long maxPerGroup, String version, String comment, BoolBase exp)
	{
		super(maxPerEach, maxPerGroup, version, comment);
		this.exp = exp;
		groupKey = GROUP_KEY_ALL_FIELDS;
	}

	//-----------------------------------------------------------------------------
	// Overriden from RuleBase
	//-----------------------------------------------------------------------------
	@Override
	public String getAlias()
	{
		return alias;
	}

	//-----------------------------------------------------------------------------
	// Methods
	//-----------------------------------------------------------------------------
	public String getGroupKey()
	{
		return groupKey;
	}
	public void setGroupKey(String keyFormat)
	{
		this.groupKey = keyFormat;
	}
	
	public BoolBase getExp()
	{
		return exp;
	}
	public void setExp(BoolBase exp)
	{
		this.exp = exp;
	}
	
	//-----------------------------------------------------------------------------
	// Overriden from RuleBase
	//-----------------------------------------------------------------------------
	@Override
	public void validate(int ruleIndex) throws ParamException
	{
		super.validate(ruleIndex);
		if (null == groupKey)
		{
			throw new ParamException(String.format("%s: missing keyformat for rule $.rules[%d]", getAlias(), ruleIndex));
		}
		if (null == exp)
		{
			throw new ParamException(String.format("%s: missing exp for rule $.rules[%d]", getAlias(), ruleIndex));
		}
		// The group key must match the whole pattern, hence matches(); exp is validated only after
		// the limits and the group key have passed.
		Pattern pattern = Pattern.compile(Expression.GROUP_KEY_REGEX);
		Matcher matcher = pattern.matcher(groupKey);
		if (!matcher.matches()) throw new ParamException(String.format("%s: invalid keyformat for rule $.rules[%d]: '%s'", getAlias(), ruleIndex, groupKey));
		exp.validate(ruleIndex);
	}
	
	@Override
	public RuleResultBase eval(AnalysisResult analyzeResult)
	{
		ExpressionResult result = new ExpressionResult();
		int groupOKCount = 0;
		int groupNOKCount = 0;
		long defectTotalCount = 0;
		// Every defect the expression accepts goes into the result under groupKey. Defects that
		// share a key collapse into one item whose count is summed, and each new item starts as
		// IS_OK.
		for (DefectData defect : analyzeResult.defects.values())
		{
			if (exp.eval(defect))
			{
				result.putDefect(new DefectItem(defect, RuleResultBase.IS_OK), groupKey);
			}
		}
		for (DefectItem defect : result.getDefects())
		{
			long defectCount = defect.getCount();
			// A group fails when its summed count is above maxPerEach; a limit of -1 or below
			// turns this check off, and a limit of 0 fails any group with a count above 0.
			if (maxPerEach > PER_IGNORE && defectCount > maxPerEach)
			{
				defect.setIsOK(RuleResultBase.IS_NOK);
				groupNOKCount++;
			}
			else groupOKCount++;
			defectTotalCount += defectCount; 
		}
		// With only maxPerGroup active, the sum over all groups must not exceed it; with only
		// maxPerEach active, no group may fail; with both active, both must hold. For example,
		// with maxPerEach 2 and maxPerGroup 5, groups counted 3 and 1 give one failed group and a
		// total of 4, so the result is NOK. When both limits are off the result is NOK, a pair
		// that validate rejects.
		if (maxPerEach <= PER_IGNORE)
		{
			if (maxPerGroup <= PER_IGNORE) result.setIsOK(RuleResultBase.IS_NOK);
			else result.setIsOK(defectTotalCount <= maxPerGroup ? RuleResultBase.IS_OK : RuleResultBase.IS_NOK);
		}
		else
		{
			if (maxPerGroup <= PER_IGNORE) result.setIsOK(0 == groupNOKCount ? RuleResultBase.IS_OK : RuleResultBase.IS_NOK);
			else result.setIsOK(0 == groupNOKCount  && defectTotalCount <= maxPerGroup ? RuleResultBase.IS_OK : RuleResultBase.IS_NOK);
		}
		result.setGroupKey(groupKey);
		result.setComment(comment);
		result.setMaxPerEach(maxPerEach);
		result.setMaxPerGroup(maxPerGroup);
		result.setGroupOKCount(groupOKCount);
		result.setGroupNOKCount(groupNOKCount);
		// The group total is the number of distinct keys found, not the number of defects; the
		// defect total sums their counts.
		result.setGroupTotalCount(groupOKCount + groupNOKCount);
		result.setDefectTotalCount(defectTotalCount);
		return result;
	}
}
