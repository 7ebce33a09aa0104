/*
 * Turns YAML text into a ProcessDefinition with Jackson's YAML-backed ObjectMapper and tags the
 * result with the "yaml" type that supportType also reports, so a caller can choose this parser by
 * type.
 */
package help.lixin.workflow.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import help.lixin.workflow.instance.ProcessDefinition;
import help.lixin.workflow.service.IProcessDefinitionParseService;

import org.apache.commons.lang3.tuple.Pair;

/**
 * parse process definition from yaml text
 *
 */
public class YamlParseService implements IProcessDefinitionParseService {
    public final static String SUPPORT_TYPE = "yaml";

    @Override
    public Pair<String, ProcessDefinition> parse(String yaml) throws Exception {
        // A new mapper is created on each call, so parse keeps no shared state; any Jackson parse
        // or mapping error propagates as the declared Exception.
        ObjectMapper yamlMapper = new ObjectMapper(new YAMLFactory());
        ProcessDefinition pipelineDefinition =
                yamlMapper.readValue(yaml, new TypeReference<ProcessDefinition>() {
                });
        return Pair.of(SUPPORT_TYPE, pipelineDefinition);
    }

    @Override
    public String supportType() {
        return SUPPORT_TYPE;
    }
}
