/*
 * Stand-in for the Drarinex Connect DefectService (v9), written from the calls that
 * cov-analysis-check makes; it is not the server's code. It answers getMergedDefectsForStreams
 * from the streams of a JSON data file.
 */
package com.drarinex.stub;

import com.drarinex.ws.v9.AttributeDefinitionIdDataObj;
import com.drarinex.ws.v9.AttributeValueIdDataObj;
import com.drarinex.ws.v9.CovRemoteServiceException;
import com.drarinex.ws.v9.CovRemoteServiceException_Exception;
import com.drarinex.ws.v9.DefectService;
import com.drarinex.ws.v9.DefectStateAttributeValueDataObj;
import com.drarinex.ws.v9.MergedDefectDataObj;
import com.drarinex.ws.v9.MergedDefectFilterSpecDataObj;
import com.drarinex.ws.v9.MergedDefectsPageDataObj;
import com.drarinex.ws.v9.PageSpecDataObj;
import com.drarinex.ws.v9.SnapshotScopeSpecDataObj;
import com.drarinex.ws.v9.StreamIdDataObj;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

@WebService(endpointInterface = "com.drarinex.ws.v9.DefectService", targetNamespace = "http://ws.drarinex.com/v9",
        serviceName = "DefectServiceService", portName = "DefectServicePort")
public class DefectServiceImpl implements DefectService {

    /**
     * One defect of the data file. attributes holds the triage values by attribute name
     * (DefectStatus, Action, Classification, Severity).
     */
    public static class Defect {
        String checkerName;
        String issueKind;
        String impact;
        Long cwe;
        Integer occurrenceCount;
        Map<String, String> attributes;
    }

    /**
     * Defects by stream name.
     */
    private final Map<String, List<Defect>> streams;

    public DefectServiceImpl(final Map<String, List<Defect>> streams) {
        this.streams = streams;
    }

    /**
     * The filter, the page and the snapshot scope are ignored: every defect of every stream is
     * returned. A stream that is not in the data ends in a CovRemoteServiceException fault.
     */
    @Override
    public MergedDefectsPageDataObj getMergedDefectsForStreams(final List<StreamIdDataObj> streamIds,
            final MergedDefectFilterSpecDataObj filterSpec, final PageSpecDataObj pageSpec,
            final SnapshotScopeSpecDataObj snapshotScope) throws CovRemoteServiceException_Exception {
        MergedDefectsPageDataObj page = new MergedDefectsPageDataObj();
        for (StreamIdDataObj streamId : streamIds) {
            List<Defect> defects = streams.get(streamId.getName());
            if (null == defects) {
                throw new CovRemoteServiceException_Exception(
                        String.format("No stream found for name '%s'", streamId.getName()), new CovRemoteServiceException());
            }
            for (Defect defect : defects) {
                page.getMergedDefects().add(toMergedDefect(defect));
            }
        }
        return page;
    }

    private static MergedDefectDataObj toMergedDefect(final Defect defect) {
        MergedDefectDataObj merged = new MergedDefectDataObj();
        merged.setCheckerName(defect.checkerName);
        merged.setDisplayIssueKind(defect.issueKind);
        merged.setDisplayImpact(defect.impact);
        merged.setCwe(defect.cwe);
        merged.setOccurrenceCount(defect.occurrenceCount);
        if (null != defect.attributes) {
            for (Map.Entry<String, String> attribute : defect.attributes.entrySet()) {
                AttributeDefinitionIdDataObj definition = new AttributeDefinitionIdDataObj();
                definition.setName(attribute.getKey());
                AttributeValueIdDataObj value = new AttributeValueIdDataObj();
                value.setName(attribute.getValue());
                DefectStateAttributeValueDataObj attributeValue = new DefectStateAttributeValueDataObj();
                attributeValue.setAttributeDefinitionId(definition);
                attributeValue.setAttributeValueId(value);
                merged.getDefectStateAttributeValues().add(attributeValue);
            }
        }
        return merged;
    }
}
