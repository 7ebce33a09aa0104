/*
 * Carries one page of engine query results: the records, the overall total, the page size and the
 * current page number. Instances are usually made through newBuilder. Its Builder starts from the
 * same defaults as the fields (no records, total 0, page size 10, page 1) and copies its values
 * into a new object in build. Swagger annotations describe each field for the API documentation.
 */
package help.lixin.workflow.web;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collections;
import java.util.List;

/**
 *  引擎返回的分页对象
 *
 */
@ApiModel(value = "分页对象", description = "分页对象Page")
public class EnginePageResponse<T> {

    /**
     * Starts as the immutable empty list, so getRecords returns null only after setRecords(null).
     */
    @ApiModelProperty("分页结果集")
    private List<T> records = Collections.emptyList();
    @ApiModelProperty("总数")
    private long total = 0;
    @ApiModelProperty("每页显示条数,默认:10")
    private long pageSize = 10;
    @ApiModelProperty("当前页,默认:1")
    private long pageCurrent = 1;

    /**
     * Returns a raw Builder; the element type comes only from the variable it is assigned to.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder<T> {
        protected  List<T> records = Collections.emptyList();
        protected long total = 0;
        protected long pageSize = 10;
        protected long pageCurrent = 1;

        public Builder<T> records(List<T> records) {
            // A null list is ignored and the previous value stays (empty by default), unlike
            // setRecords, which stores null as given.
            if (null != records) {
                this.records = records;
            }
            return this;
        }

        public Builder<T> total(long total) {
            this.total = total;
            return this;
        }

        public Builder<T> pageSize(long pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> pageCurrent(long pageCurrent) {
            this.pageCurrent = pageCurrent;
            return this;
        }

        /**
         * Each call creates a new response but shares the builder's list reference, so later
         * changes to that list show in every response built from it.
         */
        public EnginePageResponse<T> build() {
            EnginePageResponse<T> enginePageResponse = new EnginePageResponse<>();
            enginePageResponse.setPageCurrent(pageCurrent);
            enginePageResponse.setTotal(total);
            enginePageResponse.setPageSize(pageSize);
            enginePageResponse.setRecords(records);
            return enginePageResponse;
        }
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        // Stores the reference without copying it and accepts null.
        this.records = records;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(long pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    @Override
    public String toString() {
        return "EnginePageResponse{" +
                "records=" + records +
                ", total=" + total +
                ", pageSize=" + pageSize +
                ", pageCurrent=" + pageCurrent +
                '}';
    }
}
