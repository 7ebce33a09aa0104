/*
 * Deploys a workflow definition while avoiding repeat engine deployments, and gives paged and
 * single-row access to the stored definitions. deploy parses the raw text, derives a hash from
 * that text, and looks up a stored row using the definition's id as key together with the hash.
 * Only when no row matches does it call the engine and insert a row built from the engine's
 * result. The parser, engine deploy service and mapper are injected through the constructor and
 * never replaced.
 */
package help.lixin.workflow.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import help.lixin.workflow.dto.ProcessDefinitionDeployResult;
import help.lixin.workflow.dto.QueryProcessDefinitionDto;
import help.lixin.workflow.engine.api.IProcessEngineDeployService;
import help.lixin.workflow.instance.ProcessDefinition;
import help.lixin.workflow.mapper.ProcessDefinitionMapper;
import help.lixin.workflow.service.IProcessDefinitionDeployService;
import help.lixin.workflow.service.IProcessDefinitionParseService;
import help.lixin.workflow.util.Md5Crypt;
import help.lixin.workflow.web.EnginePageResponse;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.transaction.annotation.Transactional;

/**
 * 部署流程定义
 *
 */
public class ProcessDefinitionDeployService implements IProcessDefinitionDeployService {


    private final IProcessDefinitionParseService processDefinitionParseService;

    private final IProcessEngineDeployService processEngineDeployService;

    private final ProcessDefinitionMapper processDefinitionMapper;


    public ProcessDefinitionDeployService(
            IProcessEngineDeployService processEngineDeployService,
            IProcessDefinitionParseService processDefinitionParseService,
            ProcessDefinitionMapper processDefinitionMapper) {
        this.processEngineDeployService = processEngineDeployService;
        this.processDefinitionParseService = processDefinitionParseService;
        this.processDefinitionMapper = processDefinitionMapper;
    }

    @Override
    @Transactional
    public ProcessDefinitionDeployResult deploy(String workflowDefinition) throws Exception {
        // 解析数据
        Pair<String, ProcessDefinition> processDefinitionPair = processDefinitionParseService.parse(workflowDefinition);
        // The format tag reported by the parser, for example json, is stored with the row.
        String bodyFormat = processDefinitionPair.getKey();
        ProcessDefinition processDefinition = processDefinitionPair.getValue();
        // The definition's own id serves as the key in the lookup.
        String processDefinitionKey = processDefinition.getId();
        String processDefinitionName = processDefinition.getName();
        // The hash is computed over the raw text as received, not over the parsed object, so the
        // lookup compares exact text rather than parsed content.
        String processDefinitionHash = Md5Crypt.md5Crypt(workflowDefinition);
        // 查询是否已经有了
        help.lixin.workflow.model.ProcessDefinition queryProcessDefinitionResult = processDefinitionMapper.query(processDefinitionKey, processDefinitionHash);
        // Example: posting the same text twice under one key deploys it once. The second call
        // finds the stored row and returns its id, name, key and version.
        if (null == queryProcessDefinitionResult) {
            // 部署到引擎
            ProcessDefinitionDeployResult deploy = processEngineDeployService.deploy(processDefinition);
            // 存储DB
            help.lixin.workflow.model.ProcessDefinition entity = new help.lixin.workflow.model.ProcessDefinition();
            // Id, name, key and version come from the engine's result, not from the parsed text,
            // so the row records what the engine reported.
            entity.setProcessDefinitionId(deploy.getId());
            entity.setProcessDefinitionName(deploy.getName());
            entity.setProcessDefinitionKey(deploy.getKey());
            entity.setProcessDefinitionVersion(deploy.getVersion());
            // The raw body is kept with its format and hash, which lets a later deploy of
            // identical text match this row.
            entity.setProcessDefinitionBody(workflowDefinition);
            entity.setProcessDefinitionFormat(bodyFormat);
            entity.setProcessDefinitionHash(processDefinitionHash);
            processDefinitionMapper.insert(entity);
            // The engine's result is returned unchanged.
            return deploy;
        } else {
            // On a hit, the result is rebuilt from the stored row and nothing is sent to the
            // engine.
            ProcessDefinitionDeployResult result = new ProcessDefinitionDeployResult();
            result.setId(queryProcessDefinitionResult.getProcessDefinitionId());
            result.setName(queryProcessDefinitionResult.getProcessDefinitionName());
            result.setKey(queryProcessDefinitionResult.getProcessDefinitionKey());
            result.setVersion(queryProcessDefinitionResult.getProcessDefinitionVersion());
            return result;
        }
    }




    @Override
    @Transactional(readOnly = true)
    public EnginePageResponse<help.lixin.workflow.model.ProcessDefinition> list(QueryProcessDefinitionDto dto) {
        try {
            // startPage binds paging to the current thread and applies it to the next mapper
            // query. The list returned by queryList is ignored because page collects the rows and
            // the total.
            Page page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());
            processDefinitionMapper.queryList(dto);
            // Example: pageNum 2 and pageSize 10 with 35 matches give records 11 to 20 and a total
            // of 35.
            return EnginePageResponse.<help.lixin.workflow.model.ProcessDefinition>newBuilder()
                    .pageCurrent(page.getPageNum())
                    .pageSize(page.getPageSize())
                    .total(page.getTotal())
                    .records(page.getResult())
                    .build();
        } finally {
            // Cleared in finally so the paging state cannot carry over to a later query on the
            // same thread, even when the query throws.
            PageHelper.clearPage();
        }
    }

    @Override
    @Transactional
    public help.lixin.workflow.model.ProcessDefinition selectById(Long processDefinitionId) {
        // Returns null when no row has this id.
        return processDefinitionMapper.selectById(processDefinitionId);
    }

    @Override
    @Transactional
    public int updateProcessDefinition(help.lixin.workflow.model.ProcessDefinition processDefinition) {
        // updateById matches on the entity's primary key and returns the number of rows changed, 0
        // when none matched.
        return processDefinitionMapper.updateById(processDefinition);
    }
}
