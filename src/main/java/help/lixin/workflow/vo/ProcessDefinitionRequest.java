package help.lixin.workflow.vo;

import help.lixin.workflow.dto.QueryProcessDefinitionDto;

/**
 * Query parameters of the definition list.
 */
public class ProcessDefinitionRequest extends QueryProcessDefinitionDto {
}
