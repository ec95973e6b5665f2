/*
 * Defect data copied into a rule result together with its own pass/fail status, so each group in a
 * rule's output can be marked separately. Expression.eval starts items as IS_OK and downgrades
 * groups over maxPerEach, while DefectIgnored marks every item IS_NOK.
 */
package cl.lorrerio.drarinex.analysis.check.result;

import cl.lorrerio.drarinex.analysis.check.analyze.DefectData;

public class DefectItem extends DefectData
{
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	private int isOK;

	//-----------------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------------
	public DefectItem()
	{
		super();
	}
	/**
	 * Takes its defect data from the given DefectData through super(defect), then sets the status
	 * from the caller.
	 */
	public DefectItem(DefectData defect, int isOK)
	{
		super(defect);
		this.isOK = isOK;
	}

	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public int getIsOK()
	{
		return isOK;
	}
	public void setIsOK(int isOK)
	{
		this.isOK = isOK;
	}

}
