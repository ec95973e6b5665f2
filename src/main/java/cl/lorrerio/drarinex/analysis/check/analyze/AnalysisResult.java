/*
 * Holds the DefectDatas collection that AnalysisReader fills; the constructor always creates it
 * non-null.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

public class AnalysisResult {

	public DefectDatas defects;

	// -------------------------------------------------------------------------
	public AnalysisResult() {
		super();
		defects = new DefectDatas();
	}

	// -------------------------------------------------------------------------
}
