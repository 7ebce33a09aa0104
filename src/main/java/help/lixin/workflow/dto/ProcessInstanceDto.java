package help.lixin.workflow.dto;

import help.lixin.workflow.model.ProcessInstanceInfo;

/**
 * One instance row with its definition's key, name and version.
 */
public class ProcessInstanceDto extends ProcessInstanceInfo {
}
