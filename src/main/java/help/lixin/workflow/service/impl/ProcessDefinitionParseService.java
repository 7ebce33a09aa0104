/*
 * Picks a parser from the first character of the definition text and delegates to it. Text
 * starting with { goes to the json parser; anything else goes to the yaml one.
 */
package help.lixin.workflow.service.impl;

import help.lixin.workflow.instance.ProcessDefinition;
import help.lixin.workflow.service.IProcessDefinitionParseService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 解析流程定义
 *
 */
public class ProcessDefinitionParseService implements IProcessDefinitionParseService {

    private static final String JSON_PREFIX = "{";

    /**
     * The constructor replaces this map; its keys must be the parsers' SUPPORT_TYPE strings.
     */
    private Map<String, IProcessDefinitionParseService> processDefinitionParseServiceMap = new HashMap<>();

    public ProcessDefinitionParseService(Map<String, IProcessDefinitionParseService> processDefinitionParseServiceMap) {
        this.processDefinitionParseServiceMap = processDefinitionParseServiceMap;
    }

    @Override
    public Pair<String, ProcessDefinition> parse(String body) throws Exception {
        String supportType = YamlParseService.SUPPORT_TYPE;
        // No trimming is done, so leading whitespace before { routes the text to yaml. A null body
        // throws NullPointerException.
        if (body.startsWith(JSON_PREFIX)) {
            supportType = JsonParseService.SUPPORT_TYPE;
        }
        // If no parser is registered under the chosen type, get returns null and the next line
        // throws NullPointerException.
        IProcessDefinitionParseService targetProcessDefinitionParseService = processDefinitionParseServiceMap.get(supportType);
        return targetProcessDefinitionParseService.parse(body);

    }
}
