/*
 * Registers the Camunda-backed deploy and runtime adapters that WorkflowConfig's services depend
 * on. It also registers the engine plugin that forwards an instance's end and failure to the
 * callback beans. The two adapters give way to any existing bean of their type, but the plugin
 * bean has no condition and is always added.
 */
package help.lixin.workflow.engine.camunda;

import help.lixin.workflow.engine.api.IProcessEngineDeployService;
import help.lixin.workflow.engine.api.IProcessEngineRuntimeService;
import help.lixin.workflow.service.IProcessExecuteCompleteCallback;
import help.lixin.workflow.service.IProcessExecuteFailCallback;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.impl.cfg.ProcessEnginePlugin;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The engine side of the workflow services, on the embedded engine; the plugin is picked up by
 * the engine's own configuration.
 */
@Configuration
public class CamundaEngineConfig {

    @Bean
    @ConditionalOnMissingBean
    public IProcessEngineDeployService processEngineDeployService(RepositoryService repositoryService) {
        return new CamundaProcessEngineDeployService(repositoryService);
    }

    @Bean
    @ConditionalOnMissingBean
    public IProcessEngineRuntimeService processEngineRuntimeService(RuntimeService runtimeService) {
        return new CamundaProcessEngineRuntimeService(runtimeService);
    }

    /**
     * The ObjectProviders are read each time an event fires, not here. The plugin can therefore be
     * built before the callback beans exist, and it still sees every callback bean of each type.
     */
    @Bean
    public ProcessEnginePlugin processExecuteCallbackPlugin(
            ObjectProvider<IProcessExecuteCompleteCallback> completeCallbacks,
            ObjectProvider<IProcessExecuteFailCallback> failCallbacks
    ) {
        return new ProcessExecuteCallbackPlugin(completeCallbacks, failCallbacks);
    }
}
