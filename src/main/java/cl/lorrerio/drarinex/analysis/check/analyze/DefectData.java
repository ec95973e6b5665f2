/*
 * Holds one defect's descriptive fields and an occurrence count, filled from a web-service merged
 * defect or copied from another instance. getKey turns a comma-separated list of three-letter
 * field tokens into a positional format string, so a record can be keyed by any chosen subset of
 * its fields. clearFields nulls the fields that a group key leaves out, and addCount grows the
 * count.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import cl.lorrerio.drarinex.analysis.check.rules.Expression;

import com.drarinex.ws.v9.DefectStateAttributeValueDataObj;
import com.drarinex.ws.v9.MergedDefectDataObj;

public class DefectData {

	// Group key parts, @see getKey
	public static final String KEY_CHECKER_NAME = "chk";
	public static final String KEY_ISSUE_KIND = "ikd";
	public static final String KEY_IMPACT = "imp";
	public static final String KEY_CWE = "cwe";
	public static final String KEY_DEFECT_STATUS = "stt";
	public static final String KEY_ACTION = "act";
	public static final String KEY_CLASSIFICATION = "cla";
	public static final String KEY_SEVERITY = "sev";
	// Key index, @see getKey
	public static final int INDEX_INVALID = 0;
	/**
	 * These indices equal each field's argument position in getKey's String.format call, from
	 * checkerName first to severity eighth; changing either side alone breaks the keys.
	 */
	public static final int INDEX_CHECKER_NAME = 1;
	public static final int INDEX_ISSUE_KIND = 2;
	public static final int INDEX_IMPACT = 3;
	public static final int INDEX_CWE = 4;
	public static final int INDEX_DEFECT_STATUS = 5;
	public static final int INDEX_ACTION = 6;
	public static final int INDEX_CLASSIFICATION = 7;
	public static final int INDEX_SEVERITY = 8;

	/**
	 * Defect-state attribute names recognized in the constructor; matching is exact and
	 * case-sensitive.
	 */
	private static final String ATTR_DEFECT_STATUS = "DefectStatus";
	private static final String ATTR_ACTION = "Action";
	private static final String ATTR_CLASSIFICATION = "Classification";
	private static final String ATTR_SEVERITY = "Severity";

	private String checkerName;
	private String issueKind;
	private String impact;
	private String cwe;
	private String defectStatus;
	private String action;
	private String classification;
	private String severity;
	/**
	 * Occurrence count, set from the web service and increased by addCount.
	 */
	private long count;

	// -------------------------------------------------------------------------
	public DefectData() {
		super();
	}

	// -------------------------------------------------------------------------
	public DefectData(String checkerName) {
		// All other fields stay null and count stays 0.
		super();
		this.checkerName = checkerName;
	}

	// -------------------------------------------------------------------------
	public DefectData(DefectData other) {
		super();
		this.checkerName = other.checkerName;
		this.issueKind = other.issueKind;
		this.impact = other.impact;
		this.cwe = other.cwe;
		this.defectStatus = other.defectStatus;
		this.action = other.action;
		this.classification = other.classification;
		this.severity = other.severity;
		this.count = other.count;
	}

	// -------------------------------------------------------------------------
	public DefectData(MergedDefectDataObj mergedDefect) {
		this.checkerName = mergedDefect.getCheckerName();
		this.issueKind = mergedDefect.getDisplayIssueKind();
		this.impact = mergedDefect.getDisplayImpact();
		// CWE becomes its toString text, or null when the service gives none.
		this.cwe = null == mergedDefect.getCwe() ? null : mergedDefect.getCwe().toString();
		// The count goes through intValue before being stored as a long, so it is limited to int
		// range.
		this.count = mergedDefect.getOccurrenceCount().intValue();
		// Only the four known attributes are copied and others are ignored; if a name repeats, the
		// last value wins. Fields without a matching attribute stay null.
		for (DefectStateAttributeValueDataObj attr : mergedDefect.getDefectStateAttributeValues()) {
			String attrName = attr.getAttributeDefinitionId().getName();
			if (ATTR_DEFECT_STATUS.compareTo(attrName) == 0) {
				defectStatus = attr.getAttributeValueId().getName();
			}
			else if (ATTR_ACTION.compareTo(attrName) == 0) {
				action = attr.getAttributeValueId().getName();
			}
			else if (ATTR_CLASSIFICATION.compareTo(attrName) == 0) {
				classification = attr.getAttributeValueId().getName();
			}
			else if (ATTR_SEVERITY.compareTo(attrName) == 0) {
				severity = attr.getAttributeValueId().getName();
			}
		}
	}

	// -------------------------------------------------------------------------
	public String getKey() {
		// Delegates with Expression.GROUP_KEY_ALL_FIELDS as the group key.
		return getKey(Expression.GROUP_KEY_ALL_FIELDS);
	}

	// -------------------------------------------------------------------------
	public String getKey(String groupKey) {
		// For example, group key "chk,imp" becomes "%1$s,%3$s" and yields a key like
		// "NULL_RETURNS,High". Null fields print as "null", and parts follow the order given in
		// the group key, so "imp,chk" gives "%3$s,%1$s".
		return String.format(keyFormat2Format(groupKey), checkerName, issueKind, impact, cwe, defectStatus, action, classification, severity);
	}

	// -------------------------------------------------------------------------
	public String getCheckerName() {
		return checkerName;
	}

	// -------------------------------------------------------------------------
	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	// -------------------------------------------------------------------------
	public String getIssueKind() {
		return issueKind;
	}

	// -------------------------------------------------------------------------
	public void setIssueKind(String issueKind) {
		this.issueKind = issueKind;
	}

	// -------------------------------------------------------------------------
	public String getImpact() {
		return impact;
	}

	// -------------------------------------------------------------------------
	public void setImpact(String impact) {
		this.impact = impact;
	}

	// -------------------------------------------------------------------------
	public String getCwe() {
		return cwe;
	}

	// -------------------------------------------------------------------------
	public void setCwe(String cwe) {
		this.cwe = cwe;
	}

	// -------------------------------------------------------------------------
	public String getDefectStatus() {
		return defectStatus;
	}

	// -------------------------------------------------------------------------
	public void setDefectStatus(String defectStatus) {
		this.defectStatus = defectStatus;
	}

	// -------------------------------------------------------------------------
	public String getAction() {
		return action;
	}

	// -------------------------------------------------------------------------
	public void setAction(String action) {
		this.action = action;
	}

	// -------------------------------------------------------------------------
	public String getClassification() {
		return classification;
	}

	// -------------------------------------------------------------------------
	public void setClassification(String classification) {
		this.classification = classification;
	}

	// -------------------------------------------------------------------------
	public String getSeverity() {
		return severity;
	}

	// -------------------------------------------------------------------------
	public void setSeverity(String severity) {
		this.severity = severity;
	}

	// -------------------------------------------------------------------------
	public long getCount() {
		return count;
	}

	// -------------------------------------------------------------------------
	public void setCount(long count) {
		this.count = count;
	}

	// -------------------------------------------------------------------------
	public void addCount(long count) {
		this.count += count;
	}

	// -------------------------------------------------------------------------
	public void clearFields(String groupKey) {
		// Uses substring tests, so a token counts as present anywhere in the group key regardless
		// of separators or order. For example, "chk,cwe" keeps checkerName and cwe and nulls the
		// other six fields; count is never touched.
		if (!groupKey.contains(KEY_CHECKER_NAME)) {
			checkerName = null;
		}
		if (!groupKey.contains(KEY_ISSUE_KIND)) {
			issueKind = null;
		}
		if (!groupKey.contains(KEY_IMPACT)) {
			impact = null;
		}
		if (!groupKey.contains(KEY_CWE)) {
			cwe = null;
		}
		if (!groupKey.contains(KEY_DEFECT_STATUS)) {
			defectStatus = null;
		}
		if (!groupKey.contains(KEY_ACTION)) {
			action = null;
		}
		if (!groupKey.contains(KEY_CLASSIFICATION)) {
			classification = null;
		}
		if (!groupKey.contains(KEY_SEVERITY)) {
			severity = null;
		}
	}

	// -------------------------------------------------------------------------
	private String keyFormat2Format(String keyFormat) {
		// Splits on bare commas without trimming, so "chk, imp" yields " imp", which key2Index
		// does not recognize.
		String[] parts = keyFormat.split(",");
		StringBuilder buffer = new StringBuilder();
		boolean notFirst = false;
		for (String part : parts) {
			if (notFirst) {
				buffer.append(',');
			}
			else {
				notFirst = true;
			}
			// %%%d$s produces a literal percent sign, the index and $s, so index 3 gives %3$s.
			buffer.append(String.format("%%%d$s", key2Index(part)));
		}
		return buffer.toString();
	}

	// -------------------------------------------------------------------------
	private int key2Index(String key) {
		// Comparison is exact and case-sensitive; any unrecognized token returns INDEX_INVALID
		// (0), which corresponds to no field.
		if (0 == key.compareTo(KEY_CHECKER_NAME)) {
			return INDEX_CHECKER_NAME;
		}
		// ----------
		if (0 == key.compareTo(KEY_ISSUE_KIND)) {
			return INDEX_ISSUE_KIND;
		}
		// ----------
		if (0 == key.compareTo(KEY_IMPACT)) {
			return INDEX_IMPACT;
		}
		// ----------
		if (0 == key.compareTo(KEY_CWE)) {
			return INDEX_CWE;
		}
		// ----------
		if (0 == key.compareTo(KEY_DEFECT_STATUS)) {
			return INDEX_DEFECT_STATUS;
		}
		// ----------
		if (0 == key.compareTo(KEY_ACTION)) {
			return INDEX_ACTION;
		}
		// ----------
		if (0 == key.compareTo(KEY_CLASSIFICATION)) {
			return INDEX_CLASSIFICATION;
		}
		// ----------
		if (0 == key.compareTo(KEY_SEVERITY)) {
			return INDEX_SEVERITY;
		}
		// ----------
		return INDEX_INVALID;
	}

	// -------------------------------------------------------------------------
}
