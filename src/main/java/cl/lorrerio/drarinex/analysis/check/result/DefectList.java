/*
 * Typed list that holds the DefectItem groups of one rule result.
 */
package cl.lorrerio.drarinex.analysis.check.result;

import java.util.ArrayList;

public class DefectList extends ArrayList<DefectItem>
{
	private static final long serialVersionUID = 7787724766563000712L;
}
