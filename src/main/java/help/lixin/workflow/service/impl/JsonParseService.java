/*
 * Parses JSON definition text into a ProcessDefinition with Jackson and tags the result as json.
 */
package help.lixin.workflow.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import help.lixin.workflow.instance.ProcessDefinition;
import help.lixin.workflow.service.IProcessDefinitionParseService;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 解析json
 *
 */
public class JsonParseService implements IProcessDefinitionParseService {

    public static final String SUPPORT_TYPE = "json";

    @Override
    public Pair<String, ProcessDefinition> parse(String json) throws Exception {

        // A new mapper is built on each call and configured before use, so no settings are shared
        // between calls.
        ObjectMapper jsonMapper = new ObjectMapper();
        // 忽略 json 字符串中不识别的属性
        jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Malformed JSON throws here, and the exception reaches the caller because parse declares
        // Exception.
        ProcessDefinition pipelineDefinition = jsonMapper.readValue(json, new TypeReference<ProcessDefinition>() {
        });
        return Pair.of(SUPPORT_TYPE, pipelineDefinition);
    }

    @Override
    public String supportType() {
        return SUPPORT_TYPE;
    }


}
