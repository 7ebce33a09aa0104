package help.lixin.workflow.vo;

import help.lixin.workflow.dto.QueryProcessInstanceDto;

/**
 * Query parameters of the instance list.
 */
public class QueryProcessInstanceRequest extends QueryProcessInstanceDto {
}
