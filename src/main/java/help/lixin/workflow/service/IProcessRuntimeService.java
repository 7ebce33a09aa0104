package help.lixin.workflow.service;

import help.lixin.workflow.model.ProcessInstance;

import java.util.Collection;
import java.util.Map;

/**
 * 流程执行
 *
 */
public interface IProcessRuntimeService {

    /**
     * Overloads without an id or vars delegate to the four-argument form.
     */
    ProcessInstance startProcessInstanceByKey(String processDefinitionKey);


    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey);


    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, Object> vars);


    ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey, Map<String, Object> vars);


    ProcessInstance startProcessInstanceById(String processDefinitionId);


    ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey);


    ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, Object> vars);


    ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey, Map<String, Object> vars);


    /**
     * Delete an existing, running process instance.
     *
     * @param processInstanceId the id of an existing process instance.
     */
    void deleteProcessInstance(String processInstanceId, String deleteReason);

    /**
     * Gives access to all variables visible from the given execution. Key's are the variable names.
     */
    Map<String, Object> getVariables(String executionId);

    /**
     * Gives access to all variables local to the given execution scope.
     * Key's are the variable names.
     */
    Map<String, Object> getVariablesLocal(String executionId);

    /**
     * Same as {@link #getVariables(String)}, only a selection of the variables are returned.
     */
    Map<String, Object> getVariables(String executionId, Collection<String> variableNames);

    /**
     * Same as {@link #getVariablesLocal(String)}, only a selection of the variables are returned.
     */
    Map<String, Object> getVariablesLocal(String executionId, Collection<String> variableNames);

    /**
     * Returns the value for the given variable name in the given execution's scope.
     */
    Object getVariable(String executionId, String variableName);

    /**
     * Sets variables on the given execution.
     */
    void setVariables(String executionId, Map<String, ? extends Object> variables);

    /**
     * Sets the variable on the given execution.
     */
    void setVariable(String executionId, String variableName, Object value);

    /**
     * Sets a variable local to the given execution.
     */
    void setVariableLocal(String executionId, String variableName, Object value);

    /**
     * Sets the variables local to the given execution.
     */
    void setVariablesLocal(String executionId, Map<String, ? extends Object> variables);


    /**
     * Removes the variable from the given execution.
     */
    void removeVariable(String executionId, String variableName);

    /**
     * Removes the variable from the given execution scope (not searching parent scopes).
     */
    void removeVariableLocal(String executionId, String variableName);

    /**
     * Removes the given set of variables from the given execution scope (including parent scopes).
     */
    void removeVariables(String executionId, Collection<String> variableNames);

    /**
     * Removes the given set of variables from the given execution scope (not searching parent scopes).
     */
    void removeVariablesLocal(String executionId, Collection<String> variableNames);


    /**
     * Suspends the process instance with the id specified.
     *
     * @param processInstanceId id of process instance to suspend.
     */
    void suspendProcessInstanceById(String processInstanceId);

    /**
     * Suspends the process instances of the process definition with the id specified.
     *
     * @param processDefinitionId id of process definition to suspend.
     */
    void suspendProcessInstanceByProcessDefinitionId(String processDefinitionId);


    /**
     * Suspends the process instances of the process definition with the key specified.
     *
     * @param processDefinitionKey key of process definition to suspend.
     */
    void suspendProcessInstanceByProcessDefinitionKey(String processDefinitionKey);


}
