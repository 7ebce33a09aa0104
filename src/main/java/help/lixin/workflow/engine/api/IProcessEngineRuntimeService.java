/*
 * Engine-side runtime operations: starting process instances from a definition key or id, deleting
 * or suspending instances, and reading, writing and removing variables of an execution. Instances,
 * definitions and executions are all addressed by engine string ids, unlike the Long row ids used
 * by the database services.
 */
package help.lixin.workflow.engine.api;

import help.lixin.workflow.model.ProcessInstance;

import java.util.Collection;
import java.util.Map;

/**
 * 引擎流程操作接口
 *
 */
public interface IProcessEngineRuntimeService {


    /**
     * The business key is handed to the engine as given; the row created outside the engine is
     * tied to the instance by the "businessId" variable in vars.
     */
    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey, Map<String, Object> vars);


    /**
     * Starts from a definition named by its engine id rather than by its key; vars carry the
     * businessId link in the same way.
     */
    ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey, Map<String, Object> vars);


    /**
     * The reason text is passed to the engine together with the deletion.
     */
    void deleteProcessInstance(String processInstanceId, String deleteReason);


    Map<String, Object> getVariables(String executionId);

    Map<String, Object> getVariablesLocal(String executionId);

    Map<String, Object> getVariables(String executionId, Collection<String> variableNames);

    Map<String, Object> getVariablesLocal(String executionId, Collection<String> variableNames);

    Object getVariable(String executionId, String variableName);

    void setVariables(String executionId, Map<String, ? extends Object> variables);

    void setVariable(String executionId, String variableName, Object value);

    void setVariableLocal(String executionId, String variableName, Object value);

    void setVariablesLocal(String executionId, Map<String, ? extends Object> variables);


    void removeVariable(String executionId, String variableName);


    void removeVariableLocal(String executionId, String variableName);

    void removeVariables(String executionId, Collection<String> variableNames);


    void removeVariablesLocal(String executionId, Collection<String> variableNames);


    /**
     * Suspension comes at three widths: one instance, every instance of one definition id, or
     * every instance of one definition key.
     */
    void suspendProcessInstanceById(String processInstanceId);


    void suspendProcessInstanceByProcessDefinitionId(String processDefinitionId);


    void suspendProcessInstanceByProcessDefinitionKey(String processDefinitionKey);
}
