/*
 * Holds paging and filter values for listing definitions. QueryProcessInstanceDto and the request
 * types inherit it unchanged, so every field here also serves as an instance filter.
 */
package help.lixin.workflow.dto;

/**
 * Filters and paging of a definition list; a null filter is not applied. Times are compared with
 * the create time, as "yyyy-MM-dd HH:mm:ss".
 */
public class QueryProcessDefinitionDto {

    /**
     * Primitives with defaults, so a request that sets no paging gets the first page of 10 rows
     * rather than null.
     */
    private int pageNum = 1;

    private int pageSize = 10;

    private String processDefinitionKey;

    private String processDefinitionName;

    /**
     * Boxed, unlike the paging fields, so a filter the request leaves out stays null and is not
     * applied.
     */
    private Integer processDefinitionVersion;

    /**
     * The meaning depends on the list: for definitions it is the in-use flag, and for instances it
     * is the run status.
     */
    private Integer status;

    /**
     * Both times are plain strings and nothing here parses them, so a malformed value or a begin
     * time after the end time is not rejected here.
     */
    private String beginTime;

    private String endTime;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }

    public Integer getProcessDefinitionVersion() {
        return processDefinitionVersion;
    }

    public void setProcessDefinitionVersion(Integer processDefinitionVersion) {
        this.processDefinitionVersion = processDefinitionVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
