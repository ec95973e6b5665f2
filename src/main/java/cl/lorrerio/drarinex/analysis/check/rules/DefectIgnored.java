/*
 * Finds the defects that no Expression rule's exp accepts and reports them as one failing result.
 * It copies every analysed defect into a working list, and each Expression removes the defects its
 * expression accepts. What remains is stored grouped by all fields, and the leftover checker names
 * are joined into an anchored alternation regex. The rule list is held by reference and read only
 * when eval runs, so the other rules must be in it by then.
 */
package cl.lorrerio.drarinex.analysis.check.rules;

import cl.lorrerio.drarinex.analysis.check.analyze.AnalysisResult;
import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;
import cl.lorrerio.drarinex.analysis.check.result.DefectIgnoredResult;
import cl.lorrerio.drarinex.analysis.check.result.DefectItem;
import cl.lorrerio.drarinex.analysis.check.result.RuleResultBase;

import java.util.ArrayList;

public class DefectIgnored extends RuleBase
{
	//-----------------------------------------------------------------------------
	// Consts
	//-----------------------------------------------------------------------------
	public static final String alias = "defectIgnored";
	
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	protected transient Rules rules;
	
	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public DefectIgnored(Rules rules)
	{
		super();
		this.rules = rules;
		comment = "Defects found but not reviewed by other rules";
	}

	//-----------------------------------------------------------------------------
	// Overriden from RuleBase
	//-----------------------------------------------------------------------------
	@Override
	public void validate(int ruleIndex)
	{
	}

	@Override
	public RuleResultBase eval(AnalysisResult analyzeResult)
	{
		DefectIgnoredResult result = new DefectIgnoredResult();
		ArrayList<DefectData> defectsNotAnalyzed = new ArrayList<DefectData>();
		long totalDefectCount = 0;
		// Working copy, so removing matched defects leaves the analysis result untouched.
		for (DefectData item : analyzeResult.defects.values())
		{
			defectsNotAnalyzed.add(item);
		}
		// Only Expression rules take part; other rule types, including this one, are skipped by
		// the instanceof test.
		for (RuleBase rule : rules.getRules())
		{
			if (rule instanceof Expression)
			{
				Expression ruleExp = (Expression)rule;
				int length = defectsNotAnalyzed.size();
				for (int i = 0; i < length; i++)
				{
					DefectData defect = defectsNotAnalyzed.get(i);
					if (ruleExp.getExp().eval(defect))
					{
						// Removing shifts the next defect into slot i, so i and length step back
						// to test that slot again. For [A,B,C] with A matching at i=0, B moves to
						// 0, i becomes -1 and then 0 after the increment, and length drops to 2.
						defectsNotAnalyzed.remove(i);
						i--;
						length--;
					}
				}
			}
		}
		boolean notFirst = false;
		StringBuilder buffer = new StringBuilder();
		for (DefectData defect : defectsNotAnalyzed)
		{
			result.putDefect(new DefectItem(defect, RuleResultBase.IS_NOK), Expression.GROUP_KEY_ALL_FIELDS);
			// Each dot becomes \. so a checker name such as a.b matches its literal dot in the
			// pattern; checkers a.b and c give ^(a\.b|c)$.
			String checker = defect.getCheckerName().replaceAll("\\.", "\\\\.");
			if (notFirst)
			{
				buffer.append('|').append(checker);
			}
			else
			{
				buffer.append('^').append('(').append(checker);
				notFirst = true;
			}
			totalDefectCount += defect.getCount();
		}
		// With nothing left the rule passes, and defectsPattern and groupTotalCount stay unset, so
		// they read null and 0; defectTotalCount is still set, to 0.
		result.setIsOK(0 == defectsNotAnalyzed.size() ? RuleResultBase.IS_OK : RuleResultBase.IS_NOK);
		result.setComment(comment);
		if (0 < defectsNotAnalyzed.size())
		{
			result.setDefectsPattern(buffer.append(')').append('$').toString());
			result.setGroupTotalCount(defectsNotAnalyzed.size());
		}
		result.setDefectTotalCount(totalDefectCount);
		return result;
	}
}
