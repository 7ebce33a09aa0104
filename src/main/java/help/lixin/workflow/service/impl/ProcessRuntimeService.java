/*
 * Starts process instances through the engine runtime service and stores each started instance
 * through the mapper; all other methods pass variable, delete and suspend calls straight to the
 * engine service. Both four-argument start methods follow the same steps: draw a fresh number from
 * the identifier generator, add it as a string to the start variables under
 * WorkflowConstants.BUSINESS_ID, start the engine instance, stamp the current UserContext user
 * when there is one, and insert the returned instance with that number as its id. The shorter
 * start overloads only fill in defaults and forward to them, and the class-level @Transactional
 * wraps every public method in a Spring transaction.
 */
package help.lixin.workflow.service.impl;

import help.lixin.authorize.user.context.User;
import help.lixin.authorize.user.context.UserContext;
import help.lixin.workflow.constant.WorkflowConstants;
import help.lixin.workflow.engine.api.IProcessEngineRuntimeService;
import help.lixin.workflow.mapper.ProcessInstanceMapper;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.service.IProcessRuntimeService;
import help.lixin.workflow.service.IdentifierGeneratorService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * the default implementation of IProcessRuntimeService
 *
 */
@Transactional
public class ProcessRuntimeService implements IProcessRuntimeService {
	
    /**
     * Engine-side runtime API that every method calls; the variable, delete and suspend methods
     * are pure delegation to it.
     */
    private final IProcessEngineRuntimeService processEngineRuntimeService;
    /**
     * Used only by the two four-argument start methods, to persist the started instance.
     */
    private final ProcessInstanceMapper processInstanceMapper;
    /**
     * Supplies the number that becomes both the business-id variable and the stored record's id.
     */
    private final IdentifierGeneratorService identifierGeneratorService;

    public ProcessRuntimeService(IdentifierGeneratorService identifierGeneratorService,
                                 IProcessEngineRuntimeService processEngineRuntimeService,
                                 ProcessInstanceMapper processInstanceMapper) {
    	this.identifierGeneratorService=identifierGeneratorService;
        this.processEngineRuntimeService = processEngineRuntimeService;
        this.processInstanceMapper = processInstanceMapper;
    }

    @Override
    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey) {
        // An empty string, not null, stands for the missing business key on this path.
        return startProcessInstanceByKey(processDefinitionKey, "");
    }

    @Override
    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey) {
        // Null variables are replaced by a fresh map in the four-argument overload.
        return startProcessInstanceByKey(processDefinitionKey, businessKey, null);
    }

    @Override
    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, Object> variables) {
        return startProcessInstanceByKey(processDefinitionKey, "", variables);
    }

    @Override
    public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, String businessKey,
			Map<String, Object> variables) {

        // As on the by-id path, the identifier travels as the "businessId" variable and becomes this
        // record's id, so that the complete and fail callbacks find the record; updateBy is not set.
        long businessId=identifierGeneratorService.nextId().longValue();
        // Null becomes a new mutable map, while a map supplied by the caller is changed in place;
        // such a map must therefore accept put, and afterwards it holds the business-id entry.
        if (null == variables) {
            variables = new HashMap<>();
        }
        // The number is stored as its decimal string, so 42 becomes "42".
        variables.put(WorkflowConstants.BUSINESS_ID, String.valueOf(businessId));
        // The business id has to be in the map before this call so that it is present when the
        // instance starts.
        ProcessInstance processInstance = processEngineRuntimeService.startProcessInstanceByKey(processDefinitionKey, businessKey, variables);
        User user = UserContext.getUser();
        // Without a logged-in user, createBy keeps whatever the engine-returned object already
        // holds.
        if (null != user) {
            processInstance.setCreateBy(String.valueOf(user.getUserId()));
        }
        // Replaces the engine's id with the generated number, so the row's key equals the
        // business-id variable.
        processInstance.setId(businessId);
        // The insert runs after the engine start; a runtime exception here rolls back the
        // transaction opened by @Transactional and reaches the caller.
        processInstanceMapper.insert(processInstance);
        return processInstance;
    }

    @Override
    public ProcessInstance startProcessInstanceById(String processDefinitionId) {
        return startProcessInstanceById(processDefinitionId, "");
    }

    @Override
    public ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey) {
        return startProcessInstanceById(processDefinitionId, businessKey, null);
    }

    @Override
    public ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, Object> variables) {
    	// Passes null as the business key, whereas the by-key counterpart passes an empty string.
    	return startProcessInstanceById(processDefinitionId, null, variables);
    }
    
	@Override
	public ProcessInstance startProcessInstanceById(String processDefinitionId, String businessKey,
			Map<String, Object> variables) {
		
		// Generated before the engine call for the same reason as on the by-key path.
		long businessId=identifierGeneratorService.nextId().longValue();
		if (null == variables) {
			variables = new HashMap<>();
		}
		/** 业务id*/
		variables.put(WorkflowConstants.BUSINESS_ID, String.valueOf(businessId));
		ProcessInstance processInstance = processEngineRuntimeService.startProcessInstanceById(processDefinitionId,businessKey,variables);
        User user = UserContext.getUser();
        if (null != user) {
            processInstance.setCreateBy(String.valueOf(user.getUserId()));
            // Unlike the by-key path, updateBy is also set to the creating user.
            processInstance.setUpdateBy(String.valueOf(user.getUserId()));
        }
        processInstance.setId(businessId);
        processInstanceMapper.insert(processInstance);
        return processInstance;
	}


    @Override
    public void deleteProcessInstance(String processInstanceId, String deleteReason) {
        // Only the engine is told; this method leaves the row inserted at start untouched.
        processEngineRuntimeService.deleteProcessInstance(processInstanceId,deleteReason);
    }

    /**
     * Variable reads and writes go straight to the engine; nothing is cached or recorded in this
     * class.
     */
    @Override
    public Map<String, Object> getVariables(String executionId) {
        return processEngineRuntimeService.getVariables(executionId);
    }

    @Override
    public Map<String, Object> getVariablesLocal(String executionId) {
        return processEngineRuntimeService.getVariablesLocal(executionId);
    }

    @Override
    public Map<String, Object> getVariables(String executionId, Collection<String> variableNames) {
        return processEngineRuntimeService.getVariables(executionId,variableNames);
    }

    @Override
    public Map<String, Object> getVariablesLocal(String executionId, Collection<String> variableNames) {
        return processEngineRuntimeService.getVariablesLocal(executionId,variableNames);
    }

    @Override
    public Object getVariable(String executionId, String variableName) {
        return processEngineRuntimeService.getVariable(executionId,variableName);
    }

    @Override
    public void setVariables(String executionId, Map<String, ?> variables) {
        processEngineRuntimeService.setVariables(executionId,variables);
    }

    @Override
    public void setVariable(String executionId, String variableName, Object value) {
        processEngineRuntimeService.setVariable(executionId,variableName,value);
    }

    @Override
    public void setVariableLocal(String executionId, String variableName, Object value) {
        processEngineRuntimeService.setVariableLocal(executionId,variableName,value);
    }

    @Override
    public void setVariablesLocal(String executionId, Map<String, ?> variables) {
        processEngineRuntimeService.setVariablesLocal(executionId,variables);
    }

    @Override
    public void removeVariable(String executionId, String variableName) {
        processEngineRuntimeService.removeVariable(executionId,variableName);
    }

    @Override
    public void removeVariableLocal(String executionId, String variableName) {
        processEngineRuntimeService.removeVariableLocal(executionId,variableName);
    }

    @Override
    public void removeVariables(String executionId, Collection<String> variableNames) {
        processEngineRuntimeService.removeVariables(executionId,variableNames);
    }

    @Override
    public void removeVariablesLocal(String executionId, Collection<String> variableNames) {
        processEngineRuntimeService.removeVariablesLocal(executionId,variableNames);
    }

    @Override
    public  void suspendProcessInstanceById(String processInstanceId) {
        // Suspension is handled by the engine alone; the stored instance record is not updated
        // here.
        processEngineRuntimeService.suspendProcessInstanceById(processInstanceId);
    }

    @Override
    public void suspendProcessInstanceByProcessDefinitionId(String processDefinitionId) {
        processEngineRuntimeService.suspendProcessInstanceByProcessDefinitionId(processDefinitionId);
    }

    @Override
    public void suspendProcessInstanceByProcessDefinitionKey(String processDefinitionKey) {
        processEngineRuntimeService.suspendProcessInstanceByProcessDefinitionKey(processDefinitionKey);
    }
}
