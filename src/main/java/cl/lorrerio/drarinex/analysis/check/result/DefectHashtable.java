/*
 * Groups DefectItem objects under a key built from groupKey, and returns an item only when it
 * opens a new group, so callers can list each group once.
 */
package cl.lorrerio.drarinex.analysis.check.result;

import java.util.Hashtable;

public class DefectHashtable extends Hashtable<String, DefectItem>
{
	private static final long serialVersionUID = -2383270417509096752L;

	public DefectItem put(DefectItem defect, String groupKey)
	{
		String key = defect.getKey(groupKey);
		DefectItem defectItem = get(key);
		if (null == defectItem)
		{
			defect.clearFields(groupKey);
			put(key, defect);
			return defect;
		}
		defectItem.addCount(defect.getCount());
		return null;
	}
}
