package help.lixin.workflow.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an instance of the engine definition with the given id, with the given variables.
 */
public class StartProcessInstanceByIdRequest {

    private String processDefinitionId;

    private Map<String, Object> vars = new HashMap<>();

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public Map<String, Object> getVars() {
        return vars;
    }

    public void setVars(Map<String, Object> vars) {
        this.vars = vars;
    }
}
