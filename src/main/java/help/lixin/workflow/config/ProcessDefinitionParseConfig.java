/*
 * Registers a JSON parser and a YAML parser. Each one is skipped if a bean with that exact name
 * already exists. It then builds a composite parser from every IProcessDefinitionParseService in
 * the context, keyed by the value each one returns from supportType(). The composite is @Primary,
 * so code that injects IProcessDefinitionParseService by type receives the composite, not either
 * single parser.
 */
package help.lixin.workflow.config;

import help.lixin.workflow.service.IProcessDefinitionParseService;
import help.lixin.workflow.service.impl.JsonParseService;
import help.lixin.workflow.service.impl.ProcessDefinitionParseService;
import help.lixin.workflow.service.impl.YamlParseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class ProcessDefinitionParseConfig {

    @Bean
    @ConditionalOnMissingBean(name = "jsonParseService")
    public IProcessDefinitionParseService jsonParseService() {
        return new JsonParseService();
    }

    @Bean
    @ConditionalOnMissingBean(name = "yamlParseService")
    public IProcessDefinitionParseService yamlParseService() {
        return new YamlParseService();
    }

    @Primary
    @Bean
    @ConditionalOnMissingBean(name = "processDefinitionParseService")
    public IProcessDefinitionParseService processDefinitionParseService(List<IProcessDefinitionParseService> processDefinitionParseServices) {
        Map<String, IProcessDefinitionParseService> processDefinitionParseServiceMap = new HashMap<>();

        for (IProcessDefinitionParseService processDefinitionParseService : processDefinitionParseServices) {
            // Keys come from supportType(), not from bean names; if two parsers report the same
            // type, the later one in the list replaces the earlier one.
            processDefinitionParseServiceMap.put(processDefinitionParseService.supportType(), processDefinitionParseService);
        }

        return new ProcessDefinitionParseService(processDefinitionParseServiceMap);
    }
}
