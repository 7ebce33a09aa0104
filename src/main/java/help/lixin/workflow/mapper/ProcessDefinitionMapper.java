/*
 * MyBatis-Plus mapper for sys_process_definition rows. BaseMapper supplies row-level CRUD, and two
 * added queries find one deployed definition or list many.
 */
package help.lixin.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import help.lixin.workflow.dto.QueryProcessDefinitionDto;
import help.lixin.workflow.model.ProcessDefinition;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface ProcessDefinitionMapper extends BaseMapper<ProcessDefinition> {


    /**
     * Only rows with status 1 are considered; the deploy service treats a hit as a body that was
     * already deployed.
     */
    @Select(" SELECT * FROM  sys_process_definition  WHERE process_definition_key = #{processDefinitionkey}  AND process_definition_hash = #{processDefinitionHash}  AND status = 1 ")
    ProcessDefinition query(@Param("processDefinitionkey") String processDefinitionkey, @Param("processDefinitionHash") String processDefinitionHash);


    /**
     * Called after PageHelper.startPage, so the query returns one page and the Page object carries
     * the total.
     */
    List<ProcessDefinition> queryList(QueryProcessDefinitionDto dto);
}
