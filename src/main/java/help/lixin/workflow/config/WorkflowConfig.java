/*
 * Declares the default workflow services, each created only when the application has not defined
 * its own, so any of them can be replaced by declaring a bean. Data moves through them in layers:
 * the instance service wraps the instance mapper, and both status callbacks wrap that single
 * instance service. The deploy service combines engine deployment, parsing and the definition
 * mapper, while the runtime service combines id generation, the engine runtime and the instance
 * mapper. The engine services and mappers are not declared in this class, so the context must
 * provide them.
 */
package help.lixin.workflow.config;

import help.lixin.workflow.engine.api.IProcessEngineDeployService;
import help.lixin.workflow.engine.api.IProcessEngineRuntimeService;
import help.lixin.workflow.mapper.ProcessDefinitionMapper;
import help.lixin.workflow.mapper.ProcessInstanceMapper;
import help.lixin.workflow.service.IProcessDefinitionDeployService;
import help.lixin.workflow.service.IProcessDefinitionParseService;
import help.lixin.workflow.service.IProcessExecuteCompleteCallback;
import help.lixin.workflow.service.IProcessExecuteFailCallback;
import help.lixin.workflow.service.IProcessInstanceService;
import help.lixin.workflow.service.IProcessRuntimeService;
import help.lixin.workflow.service.IdentifierGeneratorService;
import help.lixin.workflow.service.impl.DefaultIdentifierGeneratorService;
import help.lixin.workflow.service.impl.MarkProcessExecuteCompleteCallback;
import help.lixin.workflow.service.impl.MarkProcessExecuteFailCallback;
import help.lixin.workflow.service.impl.ProcessDefinitionDeployService;
import help.lixin.workflow.service.impl.ProcessInstanceService;
import help.lixin.workflow.service.impl.ProcessRuntimeService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WorkflowConfig {

    /**
     * The check is by type, so any IdentifierGeneratorService elsewhere in the context stops this
     * default from being created.
     */
    @Bean
    @ConditionalOnMissingBean
    public IdentifierGeneratorService identifierGeneratorService() {
        return new DefaultIdentifierGeneratorService();
    }

    /**
     * The check is by name only, so a custom fail callback under a different name is created
     * alongside this one instead of replacing it; the complete callback below works the same way.
     */
    @Bean
    @ConditionalOnMissingBean(name = "markProcessExecuteFailCallback")
    public IProcessExecuteFailCallback markProcessExecuteFailCallback(IProcessInstanceService processInstanceService) {
        return new MarkProcessExecuteFailCallback(processInstanceService);
    }

    @Bean
    @ConditionalOnMissingBean(name = "markProcessExecuteCompleteCallback")
    public IProcessExecuteCompleteCallback markProcessExecuteCompleteCallback(IProcessInstanceService processInstanceService) {
        return new MarkProcessExecuteCompleteCallback(processInstanceService);
    }

    @Bean
    @ConditionalOnMissingBean
    public IProcessInstanceService processInstanceService(ProcessInstanceMapper processInstanceMapper) {
        return new ProcessInstanceService(processInstanceMapper);
    }

    @Bean
    @ConditionalOnMissingBean
    public IProcessDefinitionDeployService processDefinitionDeployService(
            IProcessEngineDeployService processEngineDeployService,
            IProcessDefinitionParseService processDefinitionParseService,
            ProcessDefinitionMapper processDefinitionMapper
    ) {
        return new ProcessDefinitionDeployService(
                processEngineDeployService,
                processDefinitionParseService,
                processDefinitionMapper
        );
    }

    /**
     * Takes the instance mapper directly instead of IProcessInstanceService, so this bean does not
     * depend on the instance service bean.
     */
    @Bean
    @ConditionalOnMissingBean
    public IProcessRuntimeService processRuntimeService(
            IdentifierGeneratorService identifierGeneratorService,
            IProcessEngineRuntimeService processEngineRuntimeService,
            ProcessInstanceMapper processInstanceMapper
    ) {
        return new ProcessRuntimeService(
                identifierGeneratorService,
                processEngineRuntimeService,
                processInstanceMapper
        );
    }

}
