/*
 * MyBatis-Plus mapper for process instance rows, adding a detail lookup and a filtered list to
 * BaseMapper's CRUD.
 */
package help.lixin.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import help.lixin.workflow.dto.ProcessInstanceDto;
import help.lixin.workflow.dto.QueryProcessInstanceDto;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.model.ProcessInstanceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface ProcessInstanceMapper extends BaseMapper<ProcessInstance> {


    /**
     * Returns a DTO rather than the entity; the id is the database row id.
     */
    ProcessInstanceDto getProcessInstance(@Param("processInstanceId") Long processInstanceId);


    List<ProcessInstanceInfo> queryList(QueryProcessInstanceDto dto);
}
