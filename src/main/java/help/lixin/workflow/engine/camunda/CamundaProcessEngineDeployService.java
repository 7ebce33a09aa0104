package help.lixin.workflow.engine.camunda;

import help.lixin.workflow.dto.ProcessDefinitionDeployResult;
import help.lixin.workflow.engine.api.IProcessEngineDeployService;
import help.lixin.workflow.instance.ProcessDefinition;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.model.bpmn.Bpmn;
import org.camunda.bpm.model.bpmn.BpmnModelInstance;

/**
 * Deploys a definition to the embedded engine as the plainest process it allows: start, an
 * asynchronous continuation, end. The continuation lets the start call return, and its
 * transaction commit, before the instance ends.
 */
public class CamundaProcessEngineDeployService implements IProcessEngineDeployService {

    private final RepositoryService repositoryService;

    public CamundaProcessEngineDeployService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public ProcessDefinitionDeployResult deploy(ProcessDefinition processDefinition) throws Exception {
        // The definition's id is the process key.
        BpmnModelInstance modelInstance = Bpmn.createExecutableProcess(processDefinition.getId())
                .name(processDefinition.getName())
                .startEvent()
                .camundaAsyncAfter()
                .endEvent()
                .done();
        org.camunda.bpm.engine.repository.ProcessDefinition deployed = repositoryService.createDeployment()
                .name(processDefinition.getName())
                .addModelInstance(processDefinition.getId() + ".bpmn", modelInstance)
                .deployWithResult()
                .getDeployedProcessDefinitions()
                .get(0);

        ProcessDefinitionDeployResult result = new ProcessDefinitionDeployResult();
        result.setId(deployed.getId());
        result.setName(deployed.getName());
        result.setKey(deployed.getKey());
        result.setVersion(deployed.getVersion());
        return result;
    }
}
