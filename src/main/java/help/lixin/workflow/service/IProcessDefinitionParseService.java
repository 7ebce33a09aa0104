/*
 * Turns raw definition text into a pair of a format tag and the parsed definition.
 */
package help.lixin.workflow.service;

import help.lixin.workflow.instance.ProcessDefinition;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 解析流程定义
 *
 */
public interface IProcessDefinitionParseService {

    Pair<String, ProcessDefinition> parse(String body) throws Exception;

    /**
     * An implementation that does not override this reports no type.
     */
    default String supportType() {
        return null;
    }
}
