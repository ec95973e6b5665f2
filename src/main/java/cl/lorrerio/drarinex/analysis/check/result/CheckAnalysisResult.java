/*
 * Top-level record of one check run: when it ran, the source and rule-set descriptions, and the
 * result of each rule in order, which hasErrors scans for failures. The constructor stamps the
 * creation time and starts an empty result list. Callers fill that list through getRulesResults or
 * replace it with setRulesResults.
 */
package cl.lorrerio.drarinex.analysis.check.result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CheckAnalysisResult
{
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	private String dateTime;
	private String url;
	private String streamNames;
	private String rulesVersion;
	private String rulesComment;
	private String rulesPath;
	private ArrayList<RuleResultBase> rulesResults;
	
	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public CheckAnalysisResult()
	{
		Calendar date = Calendar.getInstance();
		// Uses the JVM's default time zone and whole seconds, and leaves the zone out of the text,
		// so the stamp reads as local time of the machine that ran the check.
		dateTime = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(date.getTime());
		rulesResults = new ArrayList<RuleResultBase>();
	}
	
	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public String getDateTime()
	{
		return dateTime;
	}
	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getStreamNames()
	{
		return streamNames;
	}
	public void setStreamNames(String streamNames)
	{
		this.streamNames = streamNames;
	}
	public String getRulesVersion()
	{
		return rulesVersion;
	}
	public void setRulesVersion(String rulesVersion)
	{
		this.rulesVersion = rulesVersion;
	}
	public String getRulesComment()
	{
		return rulesComment;
	}
	public void setRulesComment(String rulesComment)
	{
		this.rulesComment = rulesComment;
	}
	public String getRulesPath()
	{
		return rulesPath;
	}
	public void setRulesPath(String rulesPath)
	{
		this.rulesPath = rulesPath;
	}
	public ArrayList<RuleResultBase> getRulesResults()
	{
		return rulesResults;
	}
	public void setRulesResults(ArrayList<RuleResultBase> rulesResults)
	{
		this.rulesResults = rulesResults;
	}
	public boolean hasErrors()
	{
		for (RuleResultBase checkResult : rulesResults)
		{
			// Any status other than IS_OK counts as an error, so a result still holding its
			// default 0 fails the run; an empty list returns false.
			if (RuleResultBase.IS_OK != checkResult.getIsOK()) return true;
		}
		return false;
	}
}
