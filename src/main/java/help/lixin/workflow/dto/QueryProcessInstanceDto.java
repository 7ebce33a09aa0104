package help.lixin.workflow.dto;

/**
 * Filters and paging of an instance list: the definition's key, name and version, and status as
 * the run status (0 running, 1 completed, 2 failed).
 */
public class QueryProcessInstanceDto extends QueryProcessDefinitionDto {
}
