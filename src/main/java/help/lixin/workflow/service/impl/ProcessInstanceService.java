/*
 * Records the outcome of process instances in the database and serves paged and detail reads of
 * them. Both status updates write a status and an error log to the row whose id matches, using an
 * entity plus an UpdateWrapper. Success sets status 1 with an empty log; failure sets status 2
 * with the given text. The class-level @Transactional runs each public method in a transaction
 * unless the method overrides it.
 */
package help.lixin.workflow.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import help.lixin.workflow.dto.ProcessInstanceDto;
import help.lixin.workflow.dto.QueryProcessInstanceDto;
import help.lixin.workflow.mapper.ProcessInstanceMapper;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.model.ProcessInstanceInfo;
import help.lixin.workflow.service.IProcessInstanceService;
import help.lixin.workflow.web.EnginePageResponse;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程实例管理服务
 *
 */
@Transactional
public class ProcessInstanceService implements IProcessInstanceService {


    private final ProcessInstanceMapper processInstanceMapper;


    public ProcessInstanceService(ProcessInstanceMapper processInstanceMapper) {
        this.processInstanceMapper = processInstanceMapper;
    }

    @Override
    public void markInstanceComplete(Long processInstanceId) {
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setId(processInstanceId);
        processInstance.setProcessStatus(1);
        // The empty string overwrites any error text left by an earlier failure.
        processInstance.setProcessErrorLog("");
        UpdateWrapper<ProcessInstance> updateWrapper = new UpdateWrapper<>();
        // The WHERE clause comes from the wrapper, so only the row with this id is updated; the
        // entity supplies the SET values.
        updateWrapper.eq("id", processInstanceId);
        processInstanceMapper.update(processInstance, updateWrapper);
    }

    /**
     * 在新事务中将流程实例标记为失败
     *
     * @param processInstanceId 流程id
     * @param errorLog          异常
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void markInstanceFail(Long processInstanceId, String errorLog) {
        // REQUIRES_NEW suspends the caller's transaction, so this update commits even if that
        // transaction later rolls back.
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setId(processInstanceId);
        // Status 2 records failure, in contrast to the 1 written on completion.
        processInstance.setProcessStatus(2);
        processInstance.setProcessErrorLog(errorLog);
        UpdateWrapper<ProcessInstance> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", processInstanceId);
        processInstanceMapper.update(processInstance, updateWrapper);
    }

    @Override
    @Transactional(readOnly = true)
    public EnginePageResponse<ProcessInstanceInfo> list(QueryProcessInstanceDto dto) {
        try {
            // Same PageHelper pattern as the definition list: paging applies to the next query and
            // is cleared in finally.
            Page page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());
            processInstanceMapper.queryList(dto);
            return EnginePageResponse.<ProcessInstanceInfo>newBuilder()
                    .pageCurrent(page.getPageNum())
                    .pageSize(page.getPageSize())
                    .total(page.getTotal())
                    .records(page.getResult())
                    .build();
        } finally {
            PageHelper.clearPage();
        }
    }

    @Override
    public ProcessInstanceDto getProcessInstance(Long processInstanceId) {
        // Runs under the class-level read-write transaction. Returns whatever the mapper yields,
        // which is null when no instance matches.
        return processInstanceMapper.getProcessInstance(processInstanceId);
    }
}
