/*
 * Merges defects by key: the first defect for a key is stored, and later ones only add their count
 * to it.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import java.util.Hashtable;

public class DefectDatas extends Hashtable<String, DefectData>
{
	private static final long serialVersionUID = 1764611711122123951L;

	public void put(DefectData defect)
	{
		String key = defect.getKey();
		DefectData defectInResult = get(key);
		if (null == defectInResult) put(key, defect);
		else defectInResult.addCount(defect.getCount());
	}
}
