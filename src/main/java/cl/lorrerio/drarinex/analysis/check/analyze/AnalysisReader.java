/*
 * Connects to the defect web service using the host, SSL flag, port and credentials from
 * CheckParams. It fetches the merged defects for the configured stream names and wraps each one as
 * a DefectData inside a fresh AnalysisResult. Web-service and I/O failures propagate to the
 * caller.
 */
package cl.lorrerio.drarinex.analysis.check.analyze;

import com.drarinex.webservices.WsHelper;
import com.drarinex.ws.v9.CovRemoteServiceException_Exception;
import com.drarinex.ws.v9.MergedDefectDataObj;
import com.drarinex.ws.v9.MergedDefectsPageDataObj;

import java.io.IOException;

public class AnalysisReader {

	// -------------------------------------------------------------------------
	public AnalysisReader() {
		super();
	}

	// -------------------------------------------------------------------------
	public static AnalysisResult read(CheckParams params) throws IOException, CovRemoteServiceException_Exception {
		AnalysisResult result = new AnalysisResult();
		WsHelper ws = new WsHelper(params.getHostname(), params.isSSL(), params.getPort(), params.getUsername(), params.getPassword());
		String streamNames = params.getStreamNames();
		MergedDefectsPageDataObj defects = null;
		// Without stream names no request is made, and the result stays empty rather than failing.
		if (null != streamNames) {
			defects = ws.getDefectsForStream(streamNames);
		}
		if (null != defects) {
			for (MergedDefectDataObj mergedDefect : defects.getMergedDefects()) {
				result.defects.put(new DefectData(mergedDefect));
			}
		}
		return result;
	}
}
