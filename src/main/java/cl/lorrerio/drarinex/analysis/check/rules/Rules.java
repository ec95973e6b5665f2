package cl.lorrerio.drarinex.analysis.check.rules;

import java.util.ArrayList;

/**
 * A rules file: { "version", "comment", "rules": [ ... ] }.
 */
public class Rules
{
	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------
	private String version;
	private String comment;
	private ArrayList<RuleBase> rules = new ArrayList<RuleBase>();

	//-----------------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------------
	/**
	 * Used when reading JSON, so a file without "rules" still gives an empty list.
	 */
	public Rules()
	{
	}
	public Rules(String version, String comment)
	{
		this.version = version;
		this.comment = comment;
	}

	//-----------------------------------------------------------------------------
	// Public methods
	//-----------------------------------------------------------------------------
	public String getVersion()
	{
		return version;
	}
	public String getComment()
	{
		return comment;
	}
	public ArrayList<RuleBase> getRules()
	{
		return rules;
	}
}
