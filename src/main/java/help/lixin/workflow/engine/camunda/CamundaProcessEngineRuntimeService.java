/*
 * Adapts the embedded Camunda RuntimeService to IProcessEngineRuntimeService, which WorkflowConfig
 * injects into ProcessRuntimeService. Only the two start methods transform anything: they turn the
 * engine's instance into a ProcessInstance row. Every other method passes its arguments to the
 * same-named engine method and returns its result unchanged.
 */
package help.lixin.workflow.engine.camunda;

import help.lixin.workflow.engine.api.IProcessEngineRuntimeService;
import help.lixin.workflow.model.ProcessInstance;

import java.util.Collection;
import java.util.Map;

import org.camunda.bpm.engine.RuntimeService;

/**
 * Runs instances on the embedded engine's runtime service; the second argument of a start is the
 * engine's business key.
 */
public class CamundaProcessEngineRuntimeService implements IProcessEngineRuntimeService {

    /**
     * The engine service injected by CamundaEngineConfig; every call in this class goes through
     * it.
     */
    private final RuntimeService runtimeService;

    public CamundaProcessEngineRuntimeService(RuntimeService runtimeService) {
        this.runtimeService = runtimeService;
    }

    @Override
    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey, Map<String, Object> vars) {
        // By key, the engine starts the latest deployed version. Deployed processes continue
        // asynchronously after the start event, so the returned instance is normally not yet
        // ended.
        return toProcessInstance(runtimeService.startProcessInstanceByKey(processDefinitionKey, businessKey, vars));
    }

    @Override
    public ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey, Map<String, Object> vars) {
        // Starts exactly the version the engine id names, so older versions stay startable after
        // the same key is redeployed.
        return toProcessInstance(runtimeService.startProcessInstanceById(processDefinitionId, businessKey, vars));
    }

    /**
     * Maps the engine's instance onto the row to be stored; id and the user fields are the
     * caller's.
     */
    private ProcessInstance toProcessInstance(org.camunda.bpm.engine.runtime.ProcessInstance engineInstance) {
        // Only engine-known fields are set here. status, processStatus and processErrorLog also
        // stay null for the caller to fill before storing.
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setProcessInstanceId(engineInstance.getProcessInstanceId());
        processInstance.setProcessDefinitionId(engineInstance.getProcessDefinitionId());
        processInstance.setBusinessKey(engineInstance.getBusinessKey());
        processInstance.setRootProcessInstanceId(engineInstance.getRootProcessInstanceId());
        // This mapping is the only place suspended and ended get a value, because ProcessInstance
        // excludes both columns from updates.
        processInstance.setSuspended(engineInstance.isSuspended());
        processInstance.setEnded(engineInstance.isEnded());
        return processInstance;
    }

    @Override
    public void deleteProcessInstance(String processInstanceId, String deleteReason) {
        // Acts on the engine only; the stored instance row is not touched here.
        runtimeService.deleteProcessInstance(processInstanceId, deleteReason);
    }

    @Override
    public Map<String, Object> getVariables(String executionId) {
        // Includes variables visible from parent scopes. The Local variants read only this
        // execution's own scope.
        return runtimeService.getVariables(executionId);
    }

    @Override
    public Map<String, Object> getVariablesLocal(String executionId) {
        return runtimeService.getVariablesLocal(executionId);
    }

    @Override
    public Map<String, Object> getVariables(String executionId, Collection<String> variableNames) {
        // Same as above, but limited to the given variable names.
        return runtimeService.getVariables(executionId, variableNames);
    }

    @Override
    public Map<String, Object> getVariablesLocal(String executionId, Collection<String> variableNames) {
        return runtimeService.getVariablesLocal(executionId, variableNames);
    }

    @Override
    public Object getVariable(String executionId, String variableName) {
        return runtimeService.getVariable(executionId, variableName);
    }

    @Override
    public void setVariables(String executionId, Map<String, ?> variables) {
        // The non-local setters write a variable in the scope where it already exists, or on the
        // process instance if it exists nowhere. The Local setters always write on this execution.
        runtimeService.setVariables(executionId, variables);
    }

    @Override
    public void setVariable(String executionId, String variableName, Object value) {
        runtimeService.setVariable(executionId, variableName, value);
    }

    @Override
    public void setVariableLocal(String executionId, String variableName, Object value) {
        runtimeService.setVariableLocal(executionId, variableName, value);
    }

    @Override
    public void setVariablesLocal(String executionId, Map<String, ?> variables) {
        runtimeService.setVariablesLocal(executionId, variables);
    }

    @Override
    public void removeVariable(String executionId, String variableName) {
        runtimeService.removeVariable(executionId, variableName);
    }

    @Override
    public void removeVariableLocal(String executionId, String variableName) {
        runtimeService.removeVariableLocal(executionId, variableName);
    }

    @Override
    public void removeVariables(String executionId, Collection<String> variableNames) {
        runtimeService.removeVariables(executionId, variableNames);
    }

    @Override
    public void removeVariablesLocal(String executionId, Collection<String> variableNames) {
        runtimeService.removeVariablesLocal(executionId, variableNames);
    }

    @Override
    public void suspendProcessInstanceById(String processInstanceId) {
        // Suspension happens in the engine only. The suspended flag stored at start is not
        // updated, since updates never write that column.
        runtimeService.suspendProcessInstanceById(processInstanceId);
    }

    @Override
    public void suspendProcessInstanceByProcessDefinitionId(String processDefinitionId) {
        runtimeService.suspendProcessInstanceByProcessDefinitionId(processDefinitionId);
    }

    @Override
    public void suspendProcessInstanceByProcessDefinitionKey(String processDefinitionKey) {
        // By key, instances of every deployed version of that key are suspended, not only the
        // latest.
        runtimeService.suspendProcessInstanceByProcessDefinitionKey(processDefinitionKey);
    }
}
