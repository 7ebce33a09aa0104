/*
 * Wraps any payload in a code, message and data envelope. success() is the only factory here, and
 * it always sets 200 and "success".
 */
package help.lixin.workflow.web;

/**
 * A response of the service: code 200 and the data on success.
 */
public class EngineResponse<T> {

    /**
     * A primitive int, so a response built without success() carries code 0, not 200.
     */
    private int code;

    private String msg;

    private T data;

    public static <T> EngineResponse<T> success(T data) {
        EngineResponse<T> response = new EngineResponse<>();
        response.setCode(200);
        response.setMsg("success");
        response.setData(data);
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
