/*
 * Contract for handing a parsed process definition to the workflow engine and receiving its
 * deployment result.
 */
package help.lixin.workflow.engine.api;

import help.lixin.workflow.dto.ProcessDefinitionDeployResult;
import help.lixin.workflow.instance.ProcessDefinition;

/**
 * 引擎流程定义部署
 *
 */
public interface IProcessEngineDeployService {

    ProcessDefinitionDeployResult deploy(ProcessDefinition processDefinition) throws Exception;

}
