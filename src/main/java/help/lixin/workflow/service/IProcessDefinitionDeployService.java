/*
 * Service contract that deploys raw definition text and manages the stored definition rows: paged
 * listing, fetch by id, and update.
 */
package help.lixin.workflow.service;

import help.lixin.workflow.dto.ProcessDefinitionDeployResult;
import help.lixin.workflow.dto.QueryProcessDefinitionDto;
import help.lixin.workflow.model.ProcessDefinition;
import help.lixin.workflow.web.EnginePageResponse;

/**
 * 流程定义部署
 *
 */
public interface IProcessDefinitionDeployService {

    ProcessDefinitionDeployResult deploy(String body) throws Exception;


    EnginePageResponse<ProcessDefinition> list(QueryProcessDefinitionDto dto);


    ProcessDefinition selectById(Long processDefinitionId);


    /**
     * Returns the number of affected rows.
     */
    int updateProcessDefinition(ProcessDefinition processDefinition);
}
